package javax.microedition.engine;

import android.app.Activity;
import android.view.Menu;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Joins the activity to the engine: it creates the MIDlet and passes the activity's life cycle on
 * to it.
 */
public final class ActivityHolder
{
	public static Activity ms_Activity;
	private static MIDlet midlet;

	/** Creates the MIDlet by name through the activity's class loader. */
	public static void InitEngine(Activity activity, String className) throws Exception
	{
		ms_Activity = activity;
		midlet = (MIDlet) activity.getClassLoader().loadClass(className).newInstance();
	}

	public static void doResume()
	{
		if (midlet != null)
			midlet.startApp();
	}

	public static void doPause()
	{
		if (midlet != null)
		{
			midlet.pauseApp();
			Canvas current = Display.getDisplay(midlet).getCurrent();
			if (current != null)
				current.hideNotify();
		}
	}

	/**
	 * Destroys the MIDlet only while its own activity is being destroyed: the relaunching first
	 * instance of ActivityMain is destroyed after StarterActivity has started the engine.
	 */
	public static void doNotifyDestroyed()
	{
		if (midlet != null && ms_Activity.isDestroyed())
		{
			midlet.destroyApp(true);
			midlet = null;
		}
	}

	/** Puts the engine's commands into the Android menu; the game adds none. */
	public static void setMenu(Menu menu)
	{
		if (menu != null)
			menu.clear();
	}
}
