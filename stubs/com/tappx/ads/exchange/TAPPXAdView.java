// Stand-in for the Tappx SDK's banner view: no network and no real ad, a solid strip with the
// word AD.
package com.tappx.ads.exchange;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.tappx.ads.AdListener;

public class TAPPXAdView extends TextView {
   AdListener listener;

   public TAPPXAdView(Context context) {
      super(context);
      setText("AD");
      setGravity(Gravity.CENTER);
      setTextColor(Color.BLACK);
      setBackgroundColor(0xFFFFB300);
      setMinHeight(50);
   }

   public void setAdListener(AdListener listener) {
      this.listener = listener;
   }
}
