package javax.microedition;

/**
 * The screen the game draws on, and the input mode (1 means no touch).
 */
public final class b_2
{
	public static int r = 0;

	public static int a()
	{
		return 320;
	}

	public static int b()
	{
		return 480;
	}
}
