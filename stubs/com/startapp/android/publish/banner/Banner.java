// Stand-in for the StartApp SDK's banner: no network and no real ad, a solid strip with the word
// AD that shows once it is loaded.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class Banner extends TextView {
   public Banner(Context context) {
      super(context);
      setText("AD");
      setGravity(Gravity.CENTER);
      setTextColor(Color.WHITE);
      setBackgroundColor(0xFF1565C0);
      setMinHeight(50);
      setVisibility(View.INVISIBLE);
   }

   public void loadAd() {
      setVisibility(View.VISIBLE);
   }
}
