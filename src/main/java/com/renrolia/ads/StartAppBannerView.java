/*
 * A StartApp SDK Banner made for the given activity; load asks the banner to fetch its ad.
 */
package com.renrolia.ads;

import android.app.Activity;

import com.startapp.android.publish.banner.Banner;

/**
 * The StartApp banner that StartAppBannerHandler builds.
 */
final class StartAppBannerView extends Banner {
   StartAppBannerView(StartAppBannerHandler handler, Activity activity) {
      super(activity);
   }

   void load() {
      loadAd();
   }
}
