/*
 * Runnable that clears every zone's request status and then calls invokeApplication on the
 * controller, the same two steps RefreshRunnable takes.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

final class ClearAndInvokeTask implements Runnable {

    private VservAdController controller;

    ClearAndInvokeTask( VservAdController controller ) {
        this.controller = controller;
    }

    public final void run( ) {
        this.controller.zoneRequestStatus.clear();
        this.controller.invokeApplication();
    }
}
