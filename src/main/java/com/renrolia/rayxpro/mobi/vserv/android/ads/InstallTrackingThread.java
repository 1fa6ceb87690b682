/*
 * Builds a VservInstallReceiver for the context, then tracks the referrer saved under
 * "referrerUrl" in VservTrackingManager.preferences, which is null when none was stored.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

import android.content.Context;

final class InstallTrackingThread extends Thread {
    private final Context context;

    InstallTrackingThread( final Context context ) {

        this.context = context;
    }

    @Override
    public final void run( ) {
        new VservInstallReceiver( this.context );
        VservInstallReceiver.trackReferrer( VservTrackingManager.preferences.getString( "referrerUrl" , null ) );
    }
}
