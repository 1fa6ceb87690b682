/*
 * Cancel handler for the ad dialog. It frees the manager's active request slot, unregisters the ad
 * click receiver and drops the dialog reference, then releases the ad video player if one exists.
 * Exceptions are swallowed.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

    private ProgressAdCallback owner;

    CancelListener( final ProgressAdCallback owner ) {
        this.owner = owner;
    }

    public final void onCancel( final DialogInterface dialogInterface ) {
        try {
            VservManager.getInstance( VservManager.context ).activeRequest = null;
            // Clearing adDialog lets ProgressAdCallback.onLoadSuccess build a new dialog later,
            // and nulling the receiver means it is unregistered only once.
            if ( this.owner.manager.adClickReceiver != null ) {
                VservManager.context.unregisterReceiver( this.owner.manager.adClickReceiver );
                this.owner.manager.adClickReceiver = null;
                this.owner.manager.adDialog = null;
            }
            // Every link in the chain is checked, because any part may be absent when the ad had
            // no video.
            if ( this.owner.manager.adContainer != null && owner.manager.adContainer.adComponentView != null && this.owner.manager.adContainer.adComponentView.videoPlayer != null ) {
                this.owner.manager.adContainer.adComponentView.videoPlayer.releasePlayer();
            }
        } catch ( final Exception ex ) {
        }
    }
}
