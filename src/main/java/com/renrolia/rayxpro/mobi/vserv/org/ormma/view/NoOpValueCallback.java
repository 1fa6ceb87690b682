/*
 * Value callback that discards whatever value it receives; the constructor keeps nothing.
 */
package com.renrolia.rayxpro.mobi.vserv.org.ormma.view;

import android.webkit.ValueCallback;

final class NoOpValueCallback implements ValueCallback {
	NoOpValueCallback(OrmmaView view) {
	}

	public final void onReceiveValue(Object value) {
	}
}
