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
      StartAppProvider provider = this.host;
      Activity target = this.activity;
      provider.banner = new StartAppBannerView(this, target);
      // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the banner spans the full
      // width.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
      target.addContentView(provider.banner, params);
      provider.interstitial = new StartAppAd(target);
      MetaData.getInstance().getAdInformationConfig();
      // Loading starts only after the banner is attached and the interstitial exists.
      provider.banner.load();
      provider.preload(provider.activity);
      return true;
   }
}
