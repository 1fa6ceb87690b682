// A stand-in for the Vserv ad SDK's VservManager, no network.
package com.renrolia.rayxpro.mobi.vserv.android.ads;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrolia.rayxpro.R;
import com.renrolia.rayxpro.mobi.vserv.org.ormma.view.OrmmaView;

import java.util.HashMap;
import java.util.Map;

public class VservManager {

    static Context context;
    private static VservManager instance;

    String[] zoneIds = new String[ 0 ];
    final Map<String, Object> adCache = new HashMap<String, Object>();
    Boolean activeRequest;
    boolean canShowAd = true;
    AdDialog adDialog;
    AdClickReceiver adClickReceiver;
    AdContainer adContainer = new AdContainer();
    LinearLayout progressLayout;

    /**
     * One manager per context: a new context gets a new manager.
     */
    public static VservManager getInstance( final Context c ) {
        if ( instance == null || c != context ) {
            context = c;
            instance = new VservManager();
        }
        return instance;
    }

    String[] getZoneIds( ) {
        return zoneIds;
    }

    void resetAdCache( ) {
        adCache.clear();
    }

    void setRequestActive( final boolean active ) {
        activeRequest = active ? Boolean.TRUE : null;
    }

    boolean isInternetReachable( ) {
        return false;
    }

    static void sendRequest( final String url , final String data ) {
        // No network: nothing is sent.
    }

    static final class AdContainer {
        OrmmaView adComponentView;
    }

    /**
     * The ad view with a close button, hidden until ShowCloseButtonTask shows it.
     */
    final class AdDialog extends Dialog {
        final VservAd.CloseListener closeCallback;

        AdDialog( final Context c , final View adView , final VservAd.CloseListener closeCallback ) {
            super( c );
            this.closeCallback = closeCallback;
            final FrameLayout layout = new FrameLayout( c );
            layout.addView( adView );
            final ImageView close = new ImageView( c );
            close.setId( R.id.closeButton );
            close.setImageResource( android.R.drawable.ic_menu_close_clear_cancel );
            close.setVisibility( View.INVISIBLE );
            close.setOnClickListener( new CloseClickListener( this ) );
            layout.addView( close , new FrameLayout.LayoutParams( -2 , -2 , Gravity.TOP | Gravity.RIGHT ) );
            setContentView( layout );
        }
    }

    /**
     * Receives "mobi.vserv.ad.dismiss_screen" and closes the ad dialog.
     */
    final class AdClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive( final Context c , final Intent intent ) {
            if ( adDialog != null ) {
                adDialog.dismiss();
            }
        }
    }
}
