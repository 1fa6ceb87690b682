package com.renrolia.ads;

import android.app.Activity;

/**
 * An ad network as AdManager uses it: a banner and an interstitial.
 */
public interface AdProvider {
   void preload(Activity activity);

   void attachBanner();

   void prepareInterstitial(Activity activity);

   void onPause();

   void showBanner(Activity activity);

   void hideBanner(Activity activity);

   boolean showInterstitial(Activity activity);
}
