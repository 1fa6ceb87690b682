/*
 * Chrome client for the ad view that reacts to page progress once for each script injection
 * flagged as pending.
 */
package com.renrolia.rayxpro.mobi.vserv.org.ormma.view;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class OrmmaChromeClient extends WebChromeClient {

	private OrmmaView ormmaView;
	OrmmaChromeClient(OrmmaView view) {
		super();
		ormmaView=view;
	}
	
	@Override
	public boolean onJsAlert(WebView webView, String url, String message,
			JsResult result) {
		// Returning false leaves the alert to the WebView's default handling.
		return false;
	}

	@Override
	public void onProgressChanged(WebView v, int p) {
		// The pending flag is cleared on the first progress report, so the skip page is requested
		// at most once per injection, and only in ad mode 0 with a controller.
		if (ormmaView.injectJsPending) {
			ormmaView.setInjectJSInternal(false);
			if (ormmaView.adMode == 0 && ormmaView.vservAdController != null)
				ormmaView.vservAdController.showSkipPage_onpageFinished();
		}
	}
}
