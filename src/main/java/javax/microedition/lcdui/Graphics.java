package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import javax.microedition.DeviceScreen;

/**
 * Graphics over an android.graphics.Canvas, in the game's screen coordinates.
 */
public final class Graphics
{
	private final Canvas canvas;
	private final Paint paint = new Paint();
	private int clipSave;

	Graphics(Canvas canvas)
	{
		this.canvas = canvas;
		clipSave = canvas.save();
		paint.setColor(0xFF000000);
	}

	/** Sets the RGB colour. */
	public void setColor(int rgb)
	{
		paint.setColor(0xFF000000 | rgb);
	}

	/** Fills a rectangle. */
	public void fillRect(int x, int y, int w, int h)
	{
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/** Draws a rectangle's outline, w + 1 by h + 1 pixels. */
	public void drawRect(int x, int y, int w, int h)
	{
		fillRect(x, y, w + 1, 1);
		fillRect(x, y + h, w + 1, 1);
		fillRect(x, y, 1, h + 1);
		fillRect(x + w, y, 1, h + 1);
	}

	/** Sets the clip, replacing the last one. */
	public void setClip(int x, int y, int w, int h)
	{
		canvas.restoreToCount(clipSave);
		clipSave = canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	/** Draws an image with its top-left corner at x, y (the anchors used, 0 and 20, are both top-left). */
	public void drawImage(Image image, int x, int y, int anchor)
	{
		canvas.drawBitmap(image.bitmap, x, y, null);
	}

	/** Draws full-width ARGB rows over what is there, with their alpha. */
	public void drawRGB(int[] argb, int y, int height)
	{
		canvas.drawBitmap(Bitmap.createBitmap(argb, DeviceScreen.getWidth(), height, Bitmap.Config.ARGB_8888), 0, y, null);
	}
}
