/*
 * Plays an audio stream through Android's MediaPlayer. The constructor copies the stream to a
 * private file whose extension follows the MIME type, then prepares a player on that file.
 * Looping, volume, play and pause calls pass straight to that player. An int state field is set by
 * play, pause, release and the setState methods and read back by getState. Each method except
 * release uses the prepared player without a null check.
 */
package javax.microedition.audio;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.audio.control.VolumeControl;
import javax.microedition.engine.ActivityHolder;

public final class SoundPlayer implements VolumeControl, PlayerProvider, Playback  
{
	private MediaPlayer	player;

	private String		mimeType;
	private int			state;	
	/**
	 * Shared by all instances. It advances only after a successful prepare and wraps from 19 back
	 * to 0, so temp file names cycle through 20 slots.
	 */
	private static int fileCounter = 0;

	//Constructors
	public SoundPlayer(InputStream stream, String type) throws IOException, PlayerException
	{
		FileOutputStream			fos;

		byte[]						data;
		int							length;
		String						fn;
		
		mimeType = type;
		
		if(stream == null) throw new NullPointerException();
		// The extension comes from the first matching substring of the MIME type; unmatched types
		// throw PlayerException before any player is created.
		if(mimeType.indexOf("mid") != -1) fn = "temp" + fileCounter + ".mid";
		else if(mimeType.indexOf("mpeg") != -1) fn = "temp" + fileCounter + ".mp3";
		else if(mimeType.indexOf("amr") != -1) fn = "temp" + fileCounter + ".amr";
		else if(mimeType.indexOf("wav") != -1) fn = "temp" + fileCounter + ".wav";
		else if(mimeType.indexOf("ogg") != -1) fn = "temp" + fileCounter + ".ogg";
		else throw new PlayerException();
	
		// MediaPlayer is given a file path, so the stream is first copied into the app's files
		// directory, private to the app.
		fos = ActivityHolder.ms_Activity.openFileOutput(fn, Activity.MODE_PRIVATE);
		
		data = new byte[256];
		try
		{
			while((length = stream.read(data)) > 0) fos.write(data, 0, length);
			fos.flush();
		} finally
		{
			fos.close();
		}
		 
		try
		{   
			player = new MediaPlayer();
			player.setDataSource(ActivityHolder.ms_Activity.getApplication().getFilesDir().getAbsolutePath() + File.separator  + fn);  
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.prepare();
			fileCounter++;
			if(fileCounter >= 20)
				fileCounter = 0;
		} catch(Exception e)
		{
			// Any setup failure, including prepare, releases the player and surfaces as
			// PlayerException with its cause.
			if(player != null) player.release();
			throw (PlayerException) new PlayerException().initCause(e);
		}
	}
	
	//PlayerProvider
	@Override
	public final Player getPlayer(){return this;}
	
	
	//Playback
	@Override
	public final void setLooping(int loop)
	{
		// Only 1 turns looping off. Any other value, such as 0 or -1, makes the track loop.
		player.setLooping(loop == 1 ? false : true);
	}

	//VolumeControl
	@Override
	public final int setVolume(int level)
	{
		float	floatLevel;
		
		// Scales 0..100 to MediaPlayer's 0.0..1.0, so 50 gives 0.5 on both channels. The level is
		// returned exactly as passed in.
		floatLevel = ((float)level) / 100;
		player.setVolume(floatLevel, floatLevel);
		return level;
	}



	//Playback
	@Override
	public final void release()
	{
		if(player != null)
		{
			player.release();
		}		
		// State is reset to 0 whether or not a player existed.
		state = 0;
	}

	@Override
	public final long	getPosition()
	{
		// Milliseconds from MediaPlayer, widened to long.
		return player.getCurrentPosition();
	}

	@Override
	public final int	getState()
	{
		// Reports 300 instead of 400 once the player is no longer playing, for example after the
		// track ends by itself.
		if(state == 400 && !player.isPlaying())
		{ 
			return 300;
		}
		else return state;
	}
	@Override
	public final void setStateReady(){state = 300;}
	@Override
	public final void setStateStopped(){state = 200;}

	@Override
	public final void play()
	{
		// Calling play while already playing rewinds to the start instead of calling start again.
		if(player.isPlaying()) player.seekTo(0);
		else player.start();
		state = 400;
	}

	@Override
	public final void pause()
	{
		if(player.isPlaying())
		{
			player.pause();
			// Rewinding after the pause makes the next play start from the beginning. The
			// one-second sleep blocks the calling thread.
			player.seekTo(0);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// State becomes 200 even when nothing was playing.
		state = 200;
	}
}
