/*
 * Sets up ads when a Handler message arrives: a new banner view is added full-width to the
 * activity, an interstitial object is created for the provider, the banner starts loading and the
 * provider preloads.
 */
package com.renrolia.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.model.MetaData;

final class StartAppBannerHandler implements Handler.Callback {
   final StartAppProvider host;
   final Activity activity;

   StartAppBannerHandler(StartAppProvider host, Activity activity) {
      this.host = host;
      this.activity = activity;
   }

   @Override
   public final boolean handleMessage(Message message) {
      host.banner = new StartAppBannerView(this, activity);
      // The banner spans the full width.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      activity.addContentView(host.banner, params);
      host.interstitial = new StartAppAd(activity);
      MetaData.getInstance().getAdInformationConfig();
      host.banner.load();
      // Preloading uses the provider's own activity field, not the activity held by this handler.
      host.preload(host.activity);
      // Returning true marks the message as handled.
      return true;
   }
}
