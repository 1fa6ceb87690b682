package com.renrolia.rayxpro.mobi.vserv.android.ads;

final class SetLayoutTask implements Runnable {
    private VservManager.AdDialog dialog;

    SetLayoutTask( final VservManager.AdDialog dialog ) {
        this.dialog = dialog;
    }

    public final void run( ) {
        // -1 sets the width to MATCH_PARENT, and -2 sets the height to WRAP_CONTENT.
        this.dialog.getWindow().setLayout( -1 , -2 );
    }
}
