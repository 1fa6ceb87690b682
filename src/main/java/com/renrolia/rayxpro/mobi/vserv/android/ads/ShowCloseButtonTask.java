/*
 * Makes the dialog's closeButton view visible, looking up its id by name in the app package's
 * resources at run time, because the id is not known when compiling.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

import android.view.View;

final class ShowCloseButtonTask implements Runnable {

    private CloseButtonThread thread;

    ShowCloseButtonTask( final CloseButtonThread thread ) {
        this.thread = thread;
    }

    public final void run( ) {
        this.thread.dialog.findViewById( VservManager.context.getResources().getIdentifier( "closeButton" , "id" , VservManager.context.getPackageName() ) ).setVisibility( View.VISIBLE );
    }
}
