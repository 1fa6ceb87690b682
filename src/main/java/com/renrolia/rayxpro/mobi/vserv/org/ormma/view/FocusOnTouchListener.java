/*
 * Touch listener that gives the touched view focus on press or release when it lacks focus, then
 * returns false so normal touch handling still runs.
 */
package com.renrolia.rayxpro.mobi.vserv.org.ormma.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class FocusOnTouchListener implements OnTouchListener {
	FocusOnTouchListener(final OrmmaView view) {
	}

	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if (!v.hasFocus()) {
				v.requestFocus();
			}
			break;
		}
		return false;
	}
}
