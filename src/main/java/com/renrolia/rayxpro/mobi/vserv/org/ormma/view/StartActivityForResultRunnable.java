/*
 * Deferred task that starts the given intent for a result, with request code 0, from the view's
 * stored activity.
 */
package com.renrolia.rayxpro.mobi.vserv.org.ormma.view;

import android.content.Intent;

final class StartActivityForResultRunnable implements Runnable {
	StartActivityForResultRunnable(final OrmmaView view, final Intent in) {
		ormmaView = view;
		intent = in;
	}

	public final void run() {
		 ormmaView.vservAdManageractivity.startActivityForResult(intent,0);
	}

	private final Intent intent;
	private OrmmaView ormmaView;
}
