// A stand-in for the Vserv ad SDK's VservAdController, no network.
package com.renrolia.rayxpro.mobi.vserv.android.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.renrolia.rayxpro.mobi.vserv.org.ormma.controller.util.OrmmaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VservAdController {

    Context context;
    final List<View> loadedAds = new ArrayList<View>();
    final Map<String, String> zoneRequestStatus = new HashMap<String, String>();
    final List<String> requestedZones = new ArrayList<String>();
    AdLoadCallback loadCallback;
    Bundle vservConfigBundle = new Bundle();
    int refreshRate = -1;
    int requestedRefreshRate = -1;
    int defaultRefreshRate = 30;
    Runnable refreshRunnable;
    Handler refreshHandler;
    boolean shouldRefresh = true;

    public VservAdController( final Context context ) {
        this.context = context;
    }

    /**
     * No network: the request is recorded and no ad comes back.
     */
    void requestAd( final String zoneId , final int type ) {
        requestedZones.add( zoneId );
    }

    void invokeApplication( ) {
        new AdLoaderThread( this ).start();
    }

    public void showSkipPage_onpageFinished( ) {
        // The stand-in has no skip page to show.
    }

    public void onReceiveError( ) {
        if ( loadCallback != null ) {
            new LoadFailureNotifier( this ).run();
        }
    }

    // The ad cache is kept by the manager, which resets it.
    private Map<String, Object> cache( ) {
        return VservManager.getInstance( context ).adCache;
    }

    // No ad was downloaded, so the view, impression header, download URL and orientation have
    // nothing to cache.
    public void storeCacheAdView( ) {
    }

    public void storeCacheImpressionHeader( ) {
    }

    public void storeCacheDownloadNetworkUrl( ) {
    }

    public void storeCacheADOrientation( ) {
    }

    public void storeCacheAdType( final String type ) {
        cache().put( "adType" , type );
    }

    public void removeCacheAdType( ) {
        cache().remove( "adType" );
    }

    public void storeCachePlayer( final OrmmaPlayer player ) {
        cache().put( "player" , player );
    }

    public void storePostActionUrl( final String url ) {
        cache().put( "postActionUrl" , url );
    }

    public class VservAdControllerInterface {
        final VservAdController controller = VservAdController.this;
    }
}
