// Stand-in for the Tappx SDK's banner listener.
package com.tappx.ads;

public interface AdListener {
   void onLoadFinished();
}
