package javax.microedition.b;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import javax.microedition.b_2;

/**
 * Graphics over an android.graphics.Canvas, in the game's screen coordinates.
 */
public final class q
{
	private final Canvas canvas;
	private final Paint paint = new Paint();
	private int clipSave;

	q(Canvas canvas)
	{
		this.canvas = canvas;
		clipSave = canvas.save();
		paint.setColor(0xFF000000);
	}

	/** Sets the RGB colour. */
	public void a(int rgb)
	{
		paint.setColor(0xFF000000 | rgb);
	}

	/** Fills a rectangle. */
	public void b(int x, int y, int w, int h)
	{
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/** Draws a rectangle's outline, w + 1 by h + 1 pixels. */
	public void c(int x, int y, int w, int h)
	{
		b(x, y, w + 1, 1);
		b(x, y + h, w + 1, 1);
		b(x, y, 1, h + 1);
		b(x + w, y, 1, h + 1);
	}

	/** Sets the clip, replacing the last one. */
	public void a(int x, int y, int w, int h)
	{
		canvas.restoreToCount(clipSave);
		clipSave = canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	/** Draws an image with its top-left corner at x, y (the anchors used, 0 and 20, are both top-left). */
	public void a(r image, int x, int y, int anchor)
	{
		canvas.drawBitmap(image.bitmap, x, y, null);
	}

	/** Draws full-width ARGB rows over what is there, with their alpha. */
	public void a(int[] argb, int y, int height)
	{
		canvas.drawBitmap(Bitmap.createBitmap(argb, b_2.a(), height, Bitmap.Config.ARGB_8888), 0, y, null);
	}
}
