/*
 * Runnable that forwards a load failure to the controller's loadCallback, which must be set when
 * it runs.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

final class LoadFailureNotifier implements Runnable {

    private VservAdController controller;

    LoadFailureNotifier( final VservAdController controller ) {
        this.controller = controller;
    }

    public final void run( ) {
        this.controller.loadCallback.onLoadFailure();
    }
}
