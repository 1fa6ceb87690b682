package javax.microedition;

/**
 * The screen the game draws on, and the input mode (1 means no touch).
 */
public final class DeviceScreen
{
	public static int inputMode = 0;

	public static int getWidth()
	{
		return 320;
	}

	public static int getHeight()
	{
		return 480;
	}
}
