/*
 * Dismiss handler for the ad dialog. It frees the manager's request slot, unregisters the ad click
 * receiver, drops the dialog reference, and releases the ad video player if one exists. Exceptions
 * are swallowed.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {


    private ProgressAdCallback owner;

    DismissListener( final ProgressAdCallback owner ) {
        this.owner = owner;
    }

    public final void onDismiss( final DialogInterface dialogInterface ) {
        try {
            VservManager.getInstance( VservManager.context ).activeRequest = null;
            // An Android dialog that is cancelled is then dismissed, so CancelListener and this
            // listener can both run. The null check means the receiver is unregistered only by
            // whichever runs first.
            if ( this.owner.manager.adClickReceiver != null ) {
                VservManager.context.unregisterReceiver( this.owner.manager.adClickReceiver );
                this.owner.manager.adClickReceiver = null;
                this.owner.manager.adDialog = null;
            }
            if ( this.owner.manager.adContainer != null && owner.manager.adContainer.adComponentView != null && this.owner.manager.adContainer.adComponentView.videoPlayer != null ) {
                this.owner.manager.adContainer.adComponentView.videoPlayer.releasePlayer();
            }
        } catch ( final Exception ex ) {
        }
    }
}
