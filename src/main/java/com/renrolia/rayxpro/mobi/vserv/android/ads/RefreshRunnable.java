/*
 * Posted by RefreshTask through a Handler; when it fires, it clears all zone request statuses and
 * calls invokeApplication to load ads again.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

final class RefreshRunnable implements Runnable {
    private RefreshTask refreshTask;

    RefreshRunnable( final RefreshTask refreshTask ) {
        this.refreshTask = refreshTask;
    }

    public final void run( ) {
        this.refreshTask.controller.zoneRequestStatus.clear();
        this.refreshTask.controller.invokeApplication();
    }
}
