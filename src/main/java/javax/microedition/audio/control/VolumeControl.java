/*
 * Adds a volume setter to Player that takes and returns an integer level.
 */
package javax.microedition.audio.control;

import javax.microedition.audio.Player;

public interface VolumeControl extends Player
{
	public int	setVolume(int level);
}
