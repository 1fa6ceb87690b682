// A stand-in for the Vserv ad SDK's audio/video player of ORMMA ads, no network.
package com.renrolia.rayxpro.mobi.vserv.org.ormma.controller.util;

import android.content.Context;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

public class OrmmaPlayer extends VideoView {
	/** Playback positions in ms, as strings. */
	public final List<String> duration_played = new ArrayList<String>();

	public OrmmaPlayer(Context context) {
		super(context);
	}

	public void releasePlayer() {
		stopPlayback();
	}

	public void sendVideoInformationToServer() {
		// No network: nothing is sent.
	}
}
