/*
 * Background thread that reloads ads for every configured zone. It reads the zone ids from
 * VservManager, resets the manager's ad cache and clears the controller's loaded ads, then
 * requests each zone with argument 2. Any exception ends the run silently.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

final class AdLoaderThread extends Thread {
    private VservAdController controller;

    AdLoaderThread( final VservAdController controller ) {
        this.controller = controller;
    }

    @Override
    public final void run( ) {
        String[] bundleAdId;
        String s;
        try {
            bundleAdId = VservManager.getInstance( this.controller.context ).getZoneIds();
            VservManager.getInstance( this.controller.context ).resetAdCache();
            this.controller.loadedAds.clear();
            for ( int i = 0; i < bundleAdId.length; ++i ) {
                s = bundleAdId[ i ];
                // Blank ids such as "  " are skipped.
                if ( s.trim().length() > 0 ) {
                    this.controller.requestAd( s , 2 );
                }
            }
        } catch ( final Exception ex ) {
        }
    }
}
