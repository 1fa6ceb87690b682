/*
 * Player callback that, when playback completes or fails, removes the layout with id 101 from the
 * root view's tree if it is found and makes the ad view visible again; preparation needs no
 * action.
 */
package com.renrolia.rayxpro.mobi.vserv.org.ormma.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renrolia.rayxpro.mobi.vserv.org.ormma.controller.util.OrmmaPlayerListener;

final class RestoreViewPlayerListener implements OrmmaPlayerListener {

	private OrmmaView ormmaView;
	
	RestoreViewPlayerListener(OrmmaView oView) {
		ormmaView=oView;
	}
	@Override
	public void onError() {
		onComplete();
	}

	@Override
	public void onComplete() {
		FrameLayout videoLayout = (FrameLayout)ormmaView.getRootView().findViewById(101);
		if(videoLayout!=null) {
			((ViewGroup)videoLayout.getParent()).removeView(videoLayout);
		}
		ormmaView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPrepared() {

	}

}
