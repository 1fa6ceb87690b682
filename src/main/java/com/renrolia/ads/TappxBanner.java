/*
 * Puts Tappx banner and interstitial calls behind AdProvider and receives the banner's ad events.
 * showBanner gets a configured view from the Tappx utility, listens to it and sets the visibility
 * flag. hideBanner detaches that view and clears the field, so attachBanner has nothing to re-add
 * until showBanner runs again. The flag records whether showBanner has run since the last hide,
 * and hideBanner checks it before touching the view.
 */
package com.renrolia.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tappx.ads.AdListener;
import com.tappx.ads.exchange.TAPPXAdView;
import com.tappx.ads.exchange.Utils;

public final class TappxBanner implements AdProvider, AdListener {
   private final String adUnitId;
   private TAPPXAdView banner = null;
   Activity activity;
   private boolean bannerVisible = false;

   TappxBanner(Activity activity, String adUnitId) {
      this.adUnitId = adUnitId;
      this.activity = activity;
   }

   @Override
   public final void onLoadFinished() {
   }

   @Override
   public final void preload(Activity activity) {
      throw new UnsupportedOperationException("Not supported yet.");
   }

   @Override
   public final void attachBanner() {
      // A banner that still has a parent is not added again, since Android rejects adding a view
      // that already has one.
      if(this.banner != null) {
         if(this.banner.getParent() == null) {
            this.activity.addContentView(this.banner, this.banner.getLayoutParams());
            this.banner.setVisibility(View.VISIBLE);
         }
      }
   }

   @Override
   public final void prepareInterstitial(Activity activity) {
      throw new UnsupportedOperationException("Not supported yet.");
   }

   @Override
   public final void onPause() {
   }

   @Override
   public final void showBanner(Activity activity) {
      // The current view is handed to the utility, and whatever it returns replaces the field.
      this.banner = Utils.BannerConfigureAndShowAtTop(activity, this.banner, this.adUnitId);
      this.banner.setAdListener(this);
      this.bannerVisible = true;
   }

   @Override
   public final void hideBanner(Activity activity) {
      // After a hide the field is null, so without this check a second hide would dereference
      // null.
      if(this.bannerVisible) {
         this.banner.setVisibility(View.INVISIBLE);
         this.banner.refreshDrawableState();
         ViewGroup parent;
         if((parent = (ViewGroup)this.banner.getParent()) != null) {
            parent.removeView(this.banner);
         }

         this.banner = null;
         this.bannerVisible = false;
      }

   }

   @Override
   public final boolean showInterstitial(Activity activity) {
      // Reports true every time; the utility's outcome is not inspected.
      Utils.InterstitialConfigureAndShow(activity, this.adUnitId);
      return true;
   }

}
