/*
 * Events an ad load reports back; ProgressAdCallback, ViewAddCallback and AdLoadCallbackAdapter
 * implement them.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

import android.view.View;

public interface IAddCallback {

    public void showProgressBar( );

    public void onLoadSuccess( View view );

    public void onLoadFailure( );

    public void onNoFill( );

    public void TimeOutOccured( );
}
