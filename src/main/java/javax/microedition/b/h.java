package javax.microedition.b;

import javax.microedition.engine.ActivityHolder;

/**
 * The display: it shows the current canvas in the activity.
 */
public final class h
{
	private static h display;
	private static javax.microedition.d.b owner;
	private d current;

	/** The display of the MIDlet. */
	public static h a(javax.microedition.d.b midlet)
	{
		if (display == null || owner != midlet)
		{
			display = new h();
			owner = midlet;
		}
		return display;
	}

	/** The number of colours the screen shows. */
	public static int c()
	{
		return 1 << 24;
	}

	/** The canvas shown now, or null. */
	public d a()
	{
		return current;
	}

	/** Makes the canvas current: shows it in the activity and tells it it is shown. */
	public void a(d canvas)
	{
		current = canvas;
		ActivityHolder.ms_Activity.setContentView(canvas.view);
		canvas.view.requestFocus();
		canvas.c();
	}
}
