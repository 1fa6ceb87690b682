/*
 * Controls looping, playing, pausing, position and state of audio, and supplies its Player through
 * PlayerProvider.
 */
package javax.microedition.audio;

public interface Playback extends PlayerProvider  
{
	public void setLooping(int looping);

	public void release();
	public long getPosition( );
	public int  getState();
	public void setStateReady();
	public void setStateStopped();

	public void play() ;
	public void pause();
}
