/*
 * Waits one second off the UI thread, then posts ShowCloseButtonTask to the UI thread to reveal
 * the close button; VservManager.context must be an Activity for the cast to work.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

import android.app.Activity;
import android.os.SystemClock;

final class CloseButtonThread extends Thread {
    VservManager.AdDialog dialog;

    CloseButtonThread( final VservManager.AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run( ) {
        SystemClock.sleep( 1000L );
        ( ( Activity ) VservManager.context ).runOnUiThread( new ShowCloseButtonTask( this ) );
    }
}
