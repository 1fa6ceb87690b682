// A stand-in for the Vserv ad SDK's VservTrackingManager, no network.
package com.renrolia.rayxpro.mobi.vserv.android.ads;

import android.content.SharedPreferences;

public class VservTrackingManager {

    /**
     * Set by VservInstallReceiver.
     */
    static SharedPreferences preferences;
}
