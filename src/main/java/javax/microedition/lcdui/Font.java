package javax.microedition.lcdui;

import android.graphics.Paint;

/**
 * A font of one of the MIDP sizes: 8 (small) or 16 (large).
 */
public final class Font
{
	private final Paint.FontMetricsInt metrics;

	private Font(int size)
	{
		Paint paint = new Paint();
		paint.setTextSize(size == 16 ? 24 : 14);
		metrics = paint.getFontMetricsInt();
	}

	public static Font getFont(int size)
	{
		return new Font(size);
	}

	public int getHeight()
	{
		return metrics.descent - metrics.ascent;
	}

	public int getBaselinePosition()
	{
		return -metrics.ascent;
	}
}
