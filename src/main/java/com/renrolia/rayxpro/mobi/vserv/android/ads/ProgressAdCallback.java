/*
 * Runs the full-screen ad flow around a progress dialog. showProgressBar shows the dialog.
 * Failure, no-fill and timeout close it and free the manager's request slot. Success replaces it
 * with a new AdDialog holding the loaded view, registers an AdClickReceiver, and attaches
 * DismissListener and CancelListener, which later undo that registration.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.view.View;

final class ProgressAdCallback implements IAddCallback {

    VservManager manager;
    private final ProgressDialog dialog;

    ProgressAdCallback( final VservManager manager , final ProgressDialog progressDialog ) {
        this.manager = manager;
        this.dialog = progressDialog;
    }

    public void TimeOutOccured( ) {
        // This acts only while the progress dialog is still showing; it frees the slot through
        // setRequestActive(false) rather than by clearing activeRequest.
        if ( dialog != null && dialog.isShowing() ) {
            this.dialog.dismiss();
            manager.setRequestActive( false );
        }
    }

    public void onLoadFailure( ) {
        VservManager.getInstance( VservManager.context ).activeRequest = null;
        if ( this.dialog.isShowing() ) {
            this.dialog.dismiss();
        }
    }

    public void onLoadSuccess( final View view ) {
        // At most one ad dialog exists at a time; while adDialog is set or canShowAd is false, the
        // loaded view is dropped.
        if ( this.manager.adDialog == null && this.manager.canShowAd ) {
            if ( dialog.isShowing() ) {
                dialog.dismiss();
            }
            manager.adDialog = manager.new AdDialog( VservManager.context , view , new VideoStopCallback( this ) );

            manager.adClickReceiver = manager.new AdClickReceiver();
            // The receiver listens for the dismiss-screen broadcast; the dialog listeners attached
            // below unregister it.
            VservManager.context.registerReceiver( manager.adClickReceiver , new IntentFilter( "mobi.vserv.ad.dismiss_screen" ) );

            manager.adDialog.setCanceledOnTouchOutside( false );
            // Listeners are attached before show so that no close of the dialog is missed.
            manager.adDialog.setOnDismissListener( new DismissListener( this ) );
            manager.adDialog.setOnCancelListener( new CancelListener( this ) );
            manager.adDialog.show();
        }
    }

    public void onNoFill( ) {
        VservManager.getInstance( VservManager.context ).activeRequest = null;
        if ( this.dialog.isShowing() ) {
            this.dialog.dismiss();
        }
    }

    public void showProgressBar( ) {
        this.dialog.show();
    }
}
