package javax.microedition.b;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.b_2;
import javax.microedition.engine.ActivityHolder;

/**
 * The canvas. It shows the game's 320 x 480 screen scaled to its view and maps touches back.
 * Android key codes pass through as they are, but for the soft keys: MENU gives -6 (left), BACK
 * gives -7 (right) and DEL gives -8 (clear).
 */
public abstract class d
{
	final View view;

	protected d()
	{
		view = new CanvasView(ActivityHolder.ms_Activity);
	}

	/** paint */
	public abstract void a(q g);

	/** key pressed */
	public abstract void a(int keyCode);

	/** key released */
	public abstract void b(int keyCode);

	/** pointer pressed */
	protected abstract void a(int x, int y);

	/** pointer dragged */
	protected abstract void b(int x, int y);

	/** pointer released */
	protected abstract void d();

	/** hide notify */
	public abstract void b();

	/** show notify */
	public abstract void c();

	/** repaint */
	public final void e()
	{
		view.postInvalidate();
	}

	static int gameKey(int keyCode)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_MENU:
			return -6;
		case KeyEvent.KEYCODE_BACK:
			return -7;
		case KeyEvent.KEYCODE_DEL:
			return -8;
		default:
			return keyCode;
		}
	}

	private final class CanvasView extends View
	{
		CanvasView(Context context)
		{
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			canvas.save();
			canvas.scale(getWidth() / (float) b_2.a(), getHeight() / (float) b_2.b());
			try
			{
				d.this.a(new q(canvas));
			}
			catch (RuntimeException e)
			{
				// As on MIDP, a paint that fails while the game thread changes screens only loses
				// that frame; the next repaint draws the new screen.
			}
			canvas.restore();
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			d.this.a(gameKey(keyCode));
			return true;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event)
		{
			d.this.b(gameKey(keyCode));
			return true;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			int x = (int) (event.getX() * b_2.a() / getWidth());
			int y = (int) (event.getY() * b_2.b() / getHeight());
			switch (event.getActionMasked())
			{
			case MotionEvent.ACTION_DOWN:
				d.this.a(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				d.this.b(x, y);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				d.this.d();
				break;
			}
			return true;
		}
	}
}
