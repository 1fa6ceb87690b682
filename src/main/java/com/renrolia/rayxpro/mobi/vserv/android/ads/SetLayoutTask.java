/*
 * Runnable that sizes the ad dialog's window to full screen width and the height of its content.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

import android.view.ViewGroup;

final class SetLayoutTask implements Runnable {
    private VservManager.AdDialog dialog;

    SetLayoutTask( final VservManager.AdDialog dialog ) {
        this.dialog = dialog;
    }

    public final void run( ) {
        this.dialog.getWindow().setLayout( ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT );
    }
}
