/*
 * Player callback that pauses the owning view's audio player as soon as the player reports it is
 * prepared; errors route to completion, which does nothing.
 */
package com.renrolia.rayxpro.mobi.vserv.org.ormma.view;

import com.renrolia.rayxpro.mobi.vserv.org.ormma.controller.util.OrmmaPlayerListener;

final class AudioPauseListener implements OrmmaPlayerListener {

	private OrmmaView ormmaView;
	
	AudioPauseListener(OrmmaView oView) {
		ormmaView=oView;
	}
	@Override
	public void onError() {
		onComplete();
	}

	@Override
	public void onComplete() {}

	@Override
	public void onPrepared() {
		ormmaView.audioPlayer.pause();
	}

}
