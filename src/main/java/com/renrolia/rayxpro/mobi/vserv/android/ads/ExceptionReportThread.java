/*
 * Sends an exception report from a background thread. The message and stack trace are joined,
 * URL-encoded as UTF-8 into the query, and passed to VservManager.sendRequest with the analytics
 * collect endpoint. This happens only when isInternetReachable reports a connection; failures are
 * only printed.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

import android.util.Log;

import java.net.URLEncoder;

final class ExceptionReportThread extends Thread {
    private VservManager manager;
    private final String message;
    private final Exception exception;

    ExceptionReportThread( final VservManager manager , final String message , final Exception exception ) {
        this.manager = manager;
        this.message = message;
        this.exception = exception;
    }

    @Override
    public final void run( ) {
        // For example, message "load" yields "load : " followed by the full stack trace text.
        final String s = this.message + " : " + Log.getStackTraceString( this.exception );
        try {
            if ( this.manager.isInternetReachable() ) {
                VservManager.sendRequest( "http://www.google-analytics.com/collect?" , "payload_data&v=1&tid=UA-XXXXXXXX-X&cid=555&t=exception&exd=" + URLEncoder.encode( s , "UTF-8" ) + "&exf=1&an=" + URLEncoder.encode( "AndroidAdSDK A-AN-2.2.1" , "UTF-8" ) );
            }
        } catch ( final Exception ex ) {
            ex.printStackTrace();
        }
    }
}
