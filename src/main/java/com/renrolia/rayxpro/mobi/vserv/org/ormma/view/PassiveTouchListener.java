/*
 * Touch listener that claims every touch by returning true, so the view's own touch handling never
 * runs.
 */
package com.renrolia.rayxpro.mobi.vserv.org.ormma.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class PassiveTouchListener implements OnTouchListener {
	PassiveTouchListener(final OrmmaView view) {
	}

	public final boolean onTouch(View v, MotionEvent event) {
		return true;

	}
}
