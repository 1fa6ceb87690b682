package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.engine.ActivityHolder;

/**
 * An image over a Bitmap.
 */
public final class Image
{
	final Bitmap bitmap;

	private Image(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	/** Loads one of the game's files through the activity's class loader. */
	public static Image createImage(String path) throws IOException
	{
		InputStream in = ActivityHolder.ms_Activity.getClassLoader().getResourceAsStream(path);
		if (in == null)
			throw new IOException(path);
		try
		{
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null)
				throw new IOException(path);
			return new Image(bitmap);
		}
		finally
		{
			in.close();
		}
	}

	/** Makes an image, with alpha, from ARGB pixels. */
	public static Image createRGBImage(int[] argb, int w, int h)
	{
		return new Image(Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888));
	}

	public int getWidth()
	{
		return bitmap.getWidth();
	}

	public int getHeight()
	{
		return bitmap.getHeight();
	}

	/** Reads the top-left w x h pixels into out, scan values a row. */
	public void getRGB(int[] out, int scan, int w, int h)
	{
		bitmap.getPixels(out, 0, scan, 0, 0, w, h);
	}
}
