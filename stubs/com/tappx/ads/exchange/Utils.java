// Stand-in for the Tappx SDK's helpers: no network and no real ad. A banner is a TAPPXAdView laid
// out at the top; an interstitial is a plain dialog with the word AD.
package com.tappx.ads.exchange;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class Utils {
   public static TAPPXAdView BannerConfigureAndShowAtTop(Activity activity, TAPPXAdView view, String key) {
      if (view == null) {
         view = new TAPPXAdView(activity);
      }
      view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
      return view;
   }

   public static void InterstitialConfigureAndShow(Activity activity, String key) {
      new AlertDialog.Builder(activity).setMessage("AD").show();
   }
}
