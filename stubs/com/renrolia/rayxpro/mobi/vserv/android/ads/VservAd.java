// A stand-in for the Vserv ad SDK's VservAd, no network.
package com.renrolia.rayxpro.mobi.vserv.android.ads;

public class VservAd {

    public String zoneId;

    public interface CloseListener {
        public void onClose( );
    }
}
