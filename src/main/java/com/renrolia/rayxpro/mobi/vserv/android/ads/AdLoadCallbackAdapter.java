/*
 * Turns IAddCallback events into calls on the public AdLoadCallback. Failure and no-fill pass
 * straight through. A successful load is reported as a new VservAd that carries only the zone id
 * given at construction, not the loaded View. Timeout and progress events are ignored.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

import android.view.View;

final class AdLoadCallbackAdapter implements IAddCallback {
    private final String adId;
    private final AdLoadCallback callback;

    AdLoadCallbackAdapter( final VservManager manager , final String adId , final AdLoadCallback callback ) {
        this.adId = adId;
        this.callback = callback;
    }

    public final void TimeOutOccured( ) {
    }

    public final void onLoadFailure( ) {
        this.callback.onLoadFailure();
    }

    public final void onLoadSuccess( final View view ) {
        final VservAd vservAd = new VservAd();
        vservAd.zoneId = this.adId;
        this.callback.onLoadSuccess( vservAd );
    }

    public final void onNoFill( ) {
        this.callback.onNoFill();
    }

    public final void showProgressBar( ) {
    }
}
