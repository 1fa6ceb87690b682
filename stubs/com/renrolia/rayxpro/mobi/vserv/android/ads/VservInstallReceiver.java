// A stand-in for the Vserv ad SDK's VservInstallReceiver, no network.
package com.renrolia.rayxpro.mobi.vserv.android.ads;

import android.content.Context;

public class VservInstallReceiver {

    String referrerUrl;

    /**
     * Opens the tracking preferences and reads the saved referrer URL, if any.
     */
    public VservInstallReceiver( final Context context ) {
        VservTrackingManager.preferences = context.getSharedPreferences( "vserv" , Context.MODE_PRIVATE );
        referrerUrl = VservTrackingManager.preferences.getString( "referrerUrl" , null );
    }

    static void trackReferrer( final String url ) {
        // No network: the referrer is not sent anywhere.
    }
}
