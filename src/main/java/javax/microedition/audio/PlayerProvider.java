/*
 * Hands out the Player object behind an audio source.
 */
package javax.microedition.audio;

public interface PlayerProvider
{
	public Player getPlayer();
}
