/*
 * Returning true marks each touch as handled, so the view's own touch handling never runs; the
 * constructor ignores its argument.
 */
package com.renrolia.rayxpro.mobi.vserv.org.ormma.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class InertTouchListener implements OnTouchListener {
	InertTouchListener(final OrmmaView view) {
	}

	// Consumes every touch event
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
