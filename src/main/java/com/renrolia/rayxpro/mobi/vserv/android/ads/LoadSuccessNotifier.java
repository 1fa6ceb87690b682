/*
 * Runnable that reports success to the controller's loadCallback, passing null instead of an ad
 * object, and does nothing when no callback is registered.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

final class LoadSuccessNotifier implements Runnable {
    private VservAdController.VservAdControllerInterface listener;

    LoadSuccessNotifier( final VservAdController.VservAdControllerInterface listener ) {
        this.listener = listener;
    }

    public final void run( ) {
        if ( this.listener.controller.loadCallback != null ) {
            this.listener.controller.loadCallback.onLoadSuccess( null );
        }
    }
}
