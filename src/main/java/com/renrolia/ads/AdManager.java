package com.renrolia.ads;

import android.app.Activity;

import com.renrolia.rayxpro.R;

/**
 * The game's ads, called from the game thread and done on the UI thread. Banners come from the
 * two providers in turn; the menu ad is StartApp's interstitial and the loading ad Tappx's.
 */
public final class AdManager {
   static Activity activity;
   static StartAppProvider startApp;
   static TappxBanner tappx;
   private static AdProvider shownBanner;
   private static int bannerCount;

   static void setUp(Activity current) {
      activity = current;
      startApp = new StartAppProvider(current);
      tappx = new TappxBanner(current, current.getString(R.string.tappx_key));
      shownBanner = null;
   }

   /** Hides the banner that is shown. */
   public static void hide() {
      activity.runOnUiThread(() -> {
         if (shownBanner != null) {
            shownBanner.hideBanner(activity);
            shownBanner = null;
         }
      });
   }

   public static void showBanner() {
      activity.runOnUiThread(() -> {
         AdProvider provider = bannerCount++ % 2 == 0 ? startApp : tappx;
         provider.showBanner(activity);
         provider.attachBanner();
         shownBanner = provider;
      });
   }

   public static void showMenuAd() {
      activity.runOnUiThread(() -> {
         startApp.prepareInterstitial(activity);
         startApp.showInterstitial(activity);
      });
   }

   public static void showLoadingAd() {
      activity.runOnUiThread(() -> tappx.showInterstitial(activity));
   }
}
