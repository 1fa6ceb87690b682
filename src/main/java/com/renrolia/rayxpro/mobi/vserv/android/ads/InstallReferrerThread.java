/*
 * Passes the receiver's stored referrerUrl to VservInstallReceiver.trackReferrer off the calling
 * thread; super.run() does nothing, since the thread has no Runnable target.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

final class InstallReferrerThread extends Thread {
    private VservInstallReceiver receiver;

    InstallReferrerThread( final VservInstallReceiver receiver ) {
        this.receiver = receiver;
    }

    @Override
    public final void run( ) {
        super.run();
        VservInstallReceiver.trackReferrer( this.receiver.referrerUrl );
    }
}
