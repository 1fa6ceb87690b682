package com.renrolia.rayxpro.mobi.vserv.android.ads;

/**
 * This class is part of Vserv Ad SDK. This interface acts as a callback to load
 * an external ad. The methods in this class like {@link #onNoFill()} and
 * {@link #onLoadSuccess(VservAd)} are fired when the corresponding cases occur
 * while loading the ad.
 */
public interface AdLoadCallback {

    /**
     * ad may be null, because LoadSuccessNotifier always passes null.
     */
    public void onLoadSuccess( VservAd ad );

    public void onNoFill( );

    public void onLoadFailure( );

}
