/*
 * Deferred task that starts the given intent through the ad view's context each time it runs.
 */
package com.renrolia.rayxpro.mobi.vserv.org.ormma.view;

import android.content.Intent;

final class StartActivityRunnable implements Runnable {
	StartActivityRunnable(final OrmmaView view, final Intent in) {
		ormmaView = view;
		intent = in;
	}

	public final void run() {
		 ormmaView.getContext().startActivity(intent);
	}

	private final Intent intent;
	private OrmmaView ormmaView;
}
