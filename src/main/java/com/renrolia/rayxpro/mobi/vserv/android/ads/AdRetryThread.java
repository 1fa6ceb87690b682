/*
 * Background thread that retries each zone whose status in the controller's zoneRequestStatus map
 * is "false", calling requestAd again with argument 2; any exception ends the loop.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

final class AdRetryThread extends Thread {
    private VservAdController.VservAdControllerInterface listener;

    AdRetryThread( final VservAdController.VservAdControllerInterface listener ) {
        this.listener = listener;
    }

    @Override
    public final void run( ) {
        try {
            for ( final String s : this.listener.controller.zoneRequestStatus.keySet() ) {
                if ( this.listener.controller.zoneRequestStatus.containsKey( s ) && this.listener.controller.zoneRequestStatus.get( s ).equals( "false" ) ) {
                    // Status values are strings, and marking "true" before the request means a
                    // later pass will not retry the same zone.
                    this.listener.controller.zoneRequestStatus.put( s , "true" );
                    this.listener.controller.requestAd( s , 2 );
                }
            }
        } catch ( final Exception ex ) {
        }
    }
}
