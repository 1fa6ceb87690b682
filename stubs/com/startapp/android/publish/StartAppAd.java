// Stand-in for the StartApp SDK's interstitial: no network and no real ad. A loaded ad shows as a
// plain dialog with the word AD, once; onPause takes it away.
package com.startapp.android.publish;

import android.app.AlertDialog;
import android.content.Context;

public class StartAppAd {
   private final Context context;
   private boolean loaded;
   private AlertDialog shown;

   public StartAppAd(Context context) {
      this.context = context;
   }

   public void loadAd() {
      loaded = true;
   }

   public boolean showAd() {
      if (!loaded) {
         return false;
      }
      loaded = false;
      shown = new AlertDialog.Builder(context).setMessage("AD").create();
      shown.show();
      return true;
   }

   public void onPause() {
      if (shown != null) {
         shown.dismiss();
         shown = null;
      }
   }
}
