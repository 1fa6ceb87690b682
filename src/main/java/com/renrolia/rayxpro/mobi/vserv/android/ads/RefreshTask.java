/*
 * Reports no fill to the load callback. When the config bundle's "refreshInterval" is "yes", it
 * also schedules a RefreshRunnable to reload after the refresh rate in seconds. The Handler and
 * runnable are created once and kept on the controller, so repeated runs replace the pending
 * refresh instead of stacking.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

import android.os.Handler;

final class RefreshTask implements Runnable {

    final VservAdController controller;

    RefreshTask( final VservAdController controller ) {
        this.controller = controller;
    }

    public final void run( ) {
        this.controller.loadCallback.onNoFill();
        if ( this.controller.vservConfigBundle.containsKey( "refreshInterval" ) && this.controller.vservConfigBundle.getString( "refreshInterval" ).equals( "yes" ) ) {
            if ( this.controller.refreshRate == -1 ) {
                // -1 means unset, and a requested rate wins over the default: with requested -1
                // and default 30, the rate becomes 30, so the delay is 30000 ms.
                this.controller.refreshRate = ( this.controller.requestedRefreshRate == -1 ) ? this.controller.defaultRefreshRate : this.controller.requestedRefreshRate;
            }
            if ( this.controller.refreshRate > 0 ) {

                if ( this.controller.refreshRunnable == null ) {
                    this.controller.refreshRunnable = new RefreshRunnable( this );
                }

                if ( this.controller.refreshHandler == null ) {
                    // new Handler() binds to the calling thread's Looper, so the first run must
                    // happen on a thread that has one.
                    this.controller.refreshHandler = new Handler();
                } else {
                    // Removing the earlier post keeps at most one refresh pending; if
                    // shouldRefresh is false, nothing is reposted and refreshing stops.
                    this.controller.refreshHandler.removeCallbacks( this.controller.refreshRunnable );
                }

                if ( this.controller.shouldRefresh ) {
                    this.controller.refreshHandler.postDelayed( this.controller.refreshRunnable , ( this.controller.refreshRate * 1000 ) );
                }
            }
        }
    }
}
