package javax.microedition.lcdui;

import javax.microedition.engine.ActivityHolder;
import javax.microedition.midlet.MIDlet;

/**
 * The display: it shows the current canvas in the activity.
 */
public final class Display
{
	private static Display display;
	private static MIDlet owner;
	private Canvas current;

	/** The display of the MIDlet. */
	public static Display getDisplay(MIDlet midlet)
	{
		if (display == null || owner != midlet)
		{
			display = new Display();
			owner = midlet;
		}
		return display;
	}

	/** The number of colours the screen shows. */
	public static int numColors()
	{
		return 1 << 24;
	}

	/** The canvas shown now, or null. */
	public Canvas getCurrent()
	{
		return current;
	}

	/** Makes the canvas current: shows it in the activity and tells it it is shown. */
	public void setCurrent(Canvas canvas)
	{
		current = canvas;
		ActivityHolder.ms_Activity.setContentView(canvas.view);
		canvas.view.requestFocus();
		canvas.showNotify();
	}
}
