package javax.microedition.b;

import android.graphics.Paint;

/**
 * A font of one of the MIDP sizes: 8 (small) or 16 (large).
 */
public final class m
{
	private final Paint.FontMetricsInt metrics;

	private m(int size)
	{
		Paint paint = new Paint();
		paint.setTextSize(size == 16 ? 24 : 14);
		metrics = paint.getFontMetricsInt();
	}

	public static m a(int size)
	{
		return new m(size);
	}

	/** height */
	public int a()
	{
		return metrics.descent - metrics.ascent;
	}

	/** baseline */
	public int b()
	{
		return -metrics.ascent;
	}
}
