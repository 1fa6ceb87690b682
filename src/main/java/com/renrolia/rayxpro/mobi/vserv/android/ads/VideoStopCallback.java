/*
 * Close listener attached to each AdDialog. When the ad has a video player, it records a nonzero
 * playback position as a string in duration_played, sends the video information, then releases the
 * player. adContainer itself must be non-null.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

final class VideoStopCallback implements VservAd.CloseListener {
    private ProgressAdCallback owner;

    VideoStopCallback( final ProgressAdCallback owner ) {
        this.owner = owner;
    }

    @Override
    public final void onClose( ) {
        if ( this.owner.manager.adContainer.adComponentView != null && this.owner.manager.adContainer.adComponentView.videoPlayer != null ) {
            if ( owner.manager.adContainer.adComponentView.videoPlayer.getCurrentPosition() != 0 ) {
                owner.manager.adContainer.adComponentView.videoPlayer.duration_played.add( owner.manager.adContainer.adComponentView.videoPlayer.getCurrentPosition() + "" );
            }
            owner.manager.adContainer.adComponentView.videoPlayer.sendVideoInformationToServer();
            this.owner.manager.adContainer.adComponentView.videoPlayer.releasePlayer();
        }
    }
}
