/*
 * Delivers ads into a caller's ViewGroup. showProgressBar empties the container and shows a
 * centered spinner, whose layout is kept in manager.progressLayout. A successful load appends the
 * ad view. Failure, no-fill and timeout do nothing, so the spinner stays in place in those cases.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

final class ViewAddCallback implements IAddCallback {
    private final ViewGroup container;
    private VservManager manager;

    ViewAddCallback( final VservManager manager , final ViewGroup viewGroup ) {
        this.manager = manager;
        this.container = viewGroup;
    }

    public final void TimeOutOccured( ) {
    }

    public final void onLoadFailure( ) {
    }

    public final void onLoadSuccess( final View view ) {
        // The progress layout is not removed here, so it stays alongside the ad unless something
        // else removes it.
        container.addView( view );
    }

    public final void onNoFill( ) {
    }

    public final void showProgressBar( ) {
        // Clearing first leaves the spinner as the only child.
        this.container.removeAllViews();
        this.manager.progressLayout = new LinearLayout( VservManager.context );
        this.manager.progressLayout.setOrientation( LinearLayout.VERTICAL );
        this.manager.progressLayout.setGravity( Gravity.CENTER );
        // Uses the platform's default progress bar style, which draws a spinning indicator.
        final ProgressBar progressBar = new ProgressBar( VservManager.context , null , android.R.attr.progressBarStyle );
        progressBar.setVisibility( View.VISIBLE );
        progressBar.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT ) );
        this.manager.progressLayout.addView( progressBar );
        this.container.addView( this.manager.progressLayout );
    }
}
