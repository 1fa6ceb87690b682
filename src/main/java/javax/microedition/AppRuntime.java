package javax.microedition;

import android.os.PowerManager;

/**
 * Process-wide engine settings: the power manager and wake lock ActivityMain sets up, and the
 * asset folders AssetClassLoader tries after the bare name.
 */
public final class AppRuntime
{
	public static PowerManager powerManager;
	public static PowerManager.WakeLock wakeLock;
	public static String[] pathPrefixes = {""};
	public static int prefixIndex = 0;
	public static String fallbackPrefix = "";
}
