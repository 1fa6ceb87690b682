/*
 * Wraps StartApp's banner and interstitial for AdManager, which calls each method on the UI
 * thread. The banner is not made here: the first showBanner posts a message to a main-thread
 * Handler whose callback is a StartAppBannerHandler given this provider and the activity, and
 * until banner is set, attachBanner and hideBanner do nothing. The interstitial exists only after
 * prepareInterstitial, which creates it before loading it.
 */
package com.renrolia.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.startapp.android.publish.StartAppAd;

/**
 * StartApp's banner and interstitial. The first showBanner builds both on the main thread.
 */
final class StartAppProvider implements AdProvider {
   StartAppBannerView banner;
   StartAppAd interstitial;
   final Activity activity;

   StartAppProvider(Activity activity) {
      this.activity = activity;
   }

   @Override
   public void preload(Activity activity) {
      interstitial.loadAd();
   }

   @Override
   public void attachBanner() {
      // AdManager attaches after every show, so the parent check keeps a banner that is already
      // attached from being added a second time.
      if (banner != null && banner.getParent() == null) {
         activity.addContentView(banner, banner.getLayoutParams());
      }
   }

   @Override
   public void prepareInterstitial(Activity activity) {
      if (interstitial == null) {
         interstitial = new StartAppAd(activity);
      }
      preload(activity);
   }

   @Override
   public void onPause() {
      if (interstitial != null) {
         interstitial.onPause();
      }
   }

   @Override
   public void showBanner(Activity activity) {
      if (banner == null) {
         new Handler(Looper.getMainLooper(), new StartAppBannerHandler(this, activity)).sendEmptyMessage(0);
      } else {
         banner.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public void hideBanner(Activity activity) {
      if (banner != null) {
         banner.setVisibility(View.GONE);
      }
   }

   @Override
   public boolean showInterstitial(Activity activity) {
      return interstitial != null && interstitial.showAd();
   }
}
