package com.renrolia.ads;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity base that sets AdManager up for the current activity and tells its providers when
 * it pauses.
 */
public class AdsServingActivity extends Activity {
   @Override
   protected void onCreate(Bundle icicle) {
      super.onCreate(icicle);
      AdManager.setUp(this);
   }

   @Override
   protected void onPause() {
      super.onPause();
      if (AdManager.activity == this) {
         AdManager.startApp.onPause();
         AdManager.tappx.onPause();
      }
   }
}
