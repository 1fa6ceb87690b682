package javax.microedition.midlet;

import javax.microedition.engine.ActivityHolder;

/**
 * The MIDlet: the engine starts, pauses and destroys it with the activity.
 */
public abstract class MIDlet
{
	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	/** Ends the activity that runs this MIDlet. */
	public final void notifyDestroyed()
	{
		ActivityHolder.ms_Activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				ActivityHolder.ms_Activity.finish();
			}
		});
	}
}
