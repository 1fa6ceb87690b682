/*
 * WebView client that routes link clicks and reacts to the outcome of page loads for the ad view
 * whose fields it reads and writes. Links the view recognises as ORMMA requests go to its request
 * handler, and other links open through system intents. When a page finishes, it records the view
 * size in density-independent units and initialises the utility controller. While the view's
 * loading flag is set, it clears the flag and signals readiness to the page; in modes other than 0
 * it first caches the ad through the controller. Load and SSL errors are reported to the
 * controller.
 */
package com.renrolia.rayxpro.mobi.vserv.org.ormma.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OrmmaWebViewClient extends WebViewClient {
	private OrmmaView ormmaView;
	OrmmaWebViewClient(OrmmaView view) {
		super();
		ormmaView=view;
	}
	
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Parsed once so the fallback in the catch block can reuse it.
		Uri uri = Uri.parse(url);
		try {
			// A handler and an ORMMA URL are both needed; otherwise the link leaves the view
			// through an intent.
			if (ormmaView.requestHandler != null && ormmaView.isOrmmaUrl(uri)) {
				ormmaView.requestHandler.handleRequest(url);
			} else {
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse(url));
					// The new-task flag lets startActivity work even when the view's context is
					// not an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ormmaView.getContext().startActivity(intent);

				} else if (url.startsWith("mailto:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ormmaView.getContext().startActivity(intent);

				} else {

					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ormmaView.getContext().startActivity(intent);
				}
			}
		} catch (Exception e) {
			// Any failure above, including no app to handle the intent, is retried as a plain view
			// intent; if that also fails, returning false lets the WebView load the URL itself.
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ormmaView.getContext().startActivity(intent);
			} catch (Exception e1) {
				return false;
			}

		}
		// True tells the WebView the URL was handled here and must not be loaded in the view.
		return true;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		try {
			// Pixels divided by density give dp; for example, 480 px at density 1.5 gives 320.
			ormmaView.contentHeight = (int) (ormmaView.getHeight() / ormmaView.mDensity);
			ormmaView.contentWidth = (int) (ormmaView.getWidth() / ormmaView.mDensity);
			ormmaView.utilityController.init(ormmaView.mDensity);
			if (ormmaView.adMode == 0) {
				// The loading flag makes this run once per load, because later page-finished
				// callbacks find it cleared.
				if (ormmaView.loading) {
					ormmaView.setLoaderInternal(false);
					ormmaView.injectJavaScript("ORMMAReady11();");
				}
			} else {
				if (ormmaView.loading) {
					ormmaView.setLoaderInternal(false);
					// With callbacks disabled, nothing is cached and no readiness script is sent.
					if (!ormmaView.callbacksDisabled) {
						if (ormmaView.cacheVideo) { 
							ormmaView.cacheVideo = false;
							if (ormmaView.videoPlayer != null) {
								// The type is first stored as other, then removed and replaced by
								// cacheData for full-screen ads or by video otherwise; the
								// full-screen flag is reset in both branches.
								ormmaView.vservAdController.storeCacheAdView();
								ormmaView.vservAdController.storeCacheAdType("other");
								ormmaView.vservAdController.storeCacheImpressionHeader();
								ormmaView.vservAdController.removeCacheAdType();
								if(ormmaView.isVideo_AudioFullScreen){
									ormmaView.isVideo_AudioFullScreen = false;
									ormmaView.vservAdController.storeCacheAdType(ormmaView.cacheData);
								}else{
									ormmaView.isVideo_AudioFullScreen = false;
									ormmaView.vservAdController.storeCacheAdType("video");
								}
								ormmaView.vservAdController.storeCachePlayer(ormmaView.videoPlayer);
								
								// cacheData is cleared after use so it does not carry into the
								// next load.
								ormmaView.cacheData = null;
							}
							
						} else if (ormmaView.cacheAudio) { 
							ormmaView.cacheAudio = false;
							if (ormmaView.audioPlayer != null) {
								ormmaView.vservAdController.storeCacheAdView();
								ormmaView.vservAdController.storeCacheAdType("other");
								ormmaView.vservAdController.storeCacheImpressionHeader();
								// Unlike the video branch, the player is stored before the type is
								// replaced.
								ormmaView.vservAdController.storeCachePlayer(ormmaView.audioPlayer);
								ormmaView.vservAdController.removeCacheAdType();
								if(ormmaView.isVideo_AudioFullScreen){
									ormmaView.isVideo_AudioFullScreen = false;
									ormmaView.vservAdController.storeCacheAdType(ormmaView.cacheData);
								}else{
								ormmaView.isVideo_AudioFullScreen = false;
								ormmaView.vservAdController.storeCacheAdType("audio");
								}
								
								ormmaView.cacheData = null;
							}
						} else { 
							// Plain ads keep the type other.
							ormmaView.vservAdController.storeCacheAdView();
							ormmaView.vservAdController.storeCacheAdType("other");
							ormmaView.vservAdController.storeCacheImpressionHeader();
						}
						// The post-action URL is passed on only when the utility controller has
						// one.
						if (ormmaView.utilityController.cachePostActionUrl != null) {
							ormmaView.vservAdController.storePostActionUrl(ormmaView.utilityController.cachePostActionUrl);
						}
						ormmaView.vservAdController.storeCacheDownloadNetworkUrl();
						ormmaView.vservAdController.storeCacheADOrientation();
						// Sent last, after all cache state has been stored.
						ormmaView.injectJavaScript("ORMMAReady12();");
					}
				}
			}
		} catch (Exception e) {
			// Any exception is only logged, and the steps after it are skipped.
			e.printStackTrace();
		}
		
		
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// With callbacks enabled, the view is marked as failed and the controller, if present,
		// shows its skip page; the default handling runs in every case.
		if(!ormmaView.callbacksDisabled){
		ormmaView.setLoadErrorInternal(true);
			if(ormmaView.vservAdController!=null)
		ormmaView.vservAdController.showSkipPage_onpageFinished();
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// The controller hears of the error before the default handling, which cancels the load.
		if (ormmaView.vservAdController != null) {
			ormmaView.vservAdController.onReceiveError();
		}
		super.onReceivedSslError(view, handler, error);
	}

}
