// A stand-in for the Vserv ad SDK's OrmmaView (the WebView of an ORMMA ad), no network.
package com.renrolia.rayxpro.mobi.vserv.org.ormma.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.renrolia.rayxpro.mobi.vserv.android.ads.VservAdController;
import com.renrolia.rayxpro.mobi.vserv.org.ormma.controller.OrmmaRequestHandler;
import com.renrolia.rayxpro.mobi.vserv.org.ormma.controller.OrmmaUtilityController;
import com.renrolia.rayxpro.mobi.vserv.org.ormma.controller.util.OrmmaPlayer;

public class OrmmaView extends WebView {
	public OrmmaPlayer videoPlayer;
	OrmmaPlayer audioPlayer;
	VservAdController vservAdController;
	Activity vservAdManageractivity;
	OrmmaRequestHandler requestHandler;
	final OrmmaUtilityController utilityController = new OrmmaUtilityController();
	float mDensity;
	int contentWidth, contentHeight;
	int adMode;
	boolean loading, injectJsPending, loadError, callbacksDisabled;
	boolean cacheVideo, cacheAudio, isVideo_AudioFullScreen;
	String cacheData;

	public OrmmaView(Context context) {
		super(context);
		mDensity = getResources().getDisplayMetrics().density;
		setWebViewClient(new OrmmaWebViewClient(this));
		setWebChromeClient(new OrmmaChromeClient(this));
	}

	boolean isOrmmaUrl(Uri uri) {
		return "ormma".equals(uri.getScheme());
	}

	void setLoaderInternal(boolean b) {
		loading = b;
	}

	void setInjectJSInternal(boolean b) {
		injectJsPending = b;
	}

	void setLoadErrorInternal(boolean b) {
		loadError = b;
	}

	@SuppressWarnings("unchecked")
	void injectJavaScript(String js) {
		evaluateJavascript(js, new NoOpValueCallback(this));
	}
}
