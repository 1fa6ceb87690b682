/*
 * Close button handler. It calls the dialog's closeCallback before dismissing, so
 * VideoStopCallback can read the video position before the dismiss handler releases the player.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private VservManager.AdDialog dialog;

    CloseClickListener( final VservManager.AdDialog dialog ) {
        this.dialog = dialog;
    }

    public final void onClick( final View view ) {
        this.dialog.closeCallback.onClose();
        this.dialog.dismiss();
    }
}
