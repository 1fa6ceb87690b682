package javax.microedition.lcdui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.DeviceScreen;
import javax.microedition.engine.ActivityHolder;

/**
 * The canvas. It shows the game's 320 x 480 screen scaled to its view and maps touches back.
 * Android key codes pass through as they are, but for the soft keys: MENU gives -6 (left), BACK
 * gives -7 (right) and DEL gives -8 (clear).
 */
public abstract class Canvas
{
	final View view;

	protected Canvas()
	{
		view = new CanvasView(ActivityHolder.ms_Activity);
	}

	public abstract void paint(Graphics g);

	public abstract void keyPressed(int keyCode);

	public abstract void keyReleased(int keyCode);

	protected abstract void pointerPressed(int x, int y);

	protected abstract void pointerDragged(int x, int y);

	protected abstract void pointerReleased();

	public abstract void hideNotify();

	public abstract void showNotify();

	public final void repaint()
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
		protected void onDraw(android.graphics.Canvas canvas)
		{
			canvas.save();
			canvas.scale(getWidth() / (float) DeviceScreen.getWidth(), getHeight() / (float) DeviceScreen.getHeight());
			try
			{
				Canvas.this.paint(new Graphics(canvas));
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
			Canvas.this.keyPressed(gameKey(keyCode));
			return true;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event)
		{
			Canvas.this.keyReleased(gameKey(keyCode));
			return true;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			int x = (int) (event.getX() * DeviceScreen.getWidth() / getWidth());
			int y = (int) (event.getY() * DeviceScreen.getHeight() / getHeight());
			switch (event.getActionMasked())
			{
			case MotionEvent.ACTION_DOWN:
				Canvas.this.pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				Canvas.this.pointerDragged(x, y);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				Canvas.this.pointerReleased();
				break;
			}
			return true;
		}
	}
}
