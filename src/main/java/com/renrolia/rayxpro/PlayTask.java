/*
 * Starts playback of a named sound resource on its own thread, started by SoundManager.play, using
 * SoundManager's static current and last player slots as shared state. While the manager is paused
 * it only records the name and loop flag, so that setPaused(false) can replay them later.
 * Otherwise it skips a request for the sound already playing, stops the current player and
 * releases any leftover previous player. It then builds a player from the resource when none is
 * current, and finally sets volume and looping and starts it.
 */
package com.renrolia.rayxpro;

import javax.microedition.audio.PlayerException;
import javax.microedition.audio.SoundPlayer;
import javax.microedition.audio.control.VolumeControl;

final class PlayTask implements Runnable {

    final SoundManager manager;
    final String name;
    final boolean loop;
    // constructor


    PlayTask( final SoundManager manager , final String name , final boolean loop ) {
        this.manager = manager;
        this.name = name;
        this.loop = loop;
    }

    public final void run( ) {

        if ( !manager.paused ) {

            // hasPlayer also needs a volume above zero, so at volume 0 a repeated name is not
            // skipped and the sound is rebuilt.
            if ( manager.hasPlayer() && SoundManager.currentData.text.equals( name ) ) {
                return;
            }
            // stop releases the current player, clears currentPlayer and currentData, and clears
            // lastPlayer too when it is the same object.
            SoundManager.stop();
            
            // After stop, a last player survives only if it differs from the one just stopped; it
            // is released and its name is dropped from both caches.
            if ( SoundManager.lastPlayer != null && SoundManager.lastPlayer != SoundManager.currentPlayer ) {
                SoundManager.lastPlayer.release();
                SoundManager.soundCache.remove( SoundManager.lastData.text );
                SoundManager.metadata.remove( SoundManager.lastData.text );
                // svuota
                SoundManager.lastData = null;
                SoundManager.lastPlayer = null;
            }
            try {
                if ( SoundManager.currentData == null ) {

                    try {

                        // The type is chosen by name suffix and defaults to WAV: "theme.mid" gives
                        // audio/midi, while a name with no known suffix stays audio/x-wav. The
                        // test has no dot, so any name ending in those letters matches.
                        String mimeType = "audio/x-wav";
                        if ( name.endsWith( "mid" ) ) {// 4 tipi
                            mimeType = "audio/midi";
                        } else if ( name.endsWith( "amr" ) ) {
                            mimeType = "audio/amr";
                        } else if ( name.endsWith( "ogg" ) ) {
                            mimeType = "audio/ogg";
                        } else if ( name.endsWith( "mp3" ) ) {
                            mimeType = "audio/mpeg";
                        }
                        // A leading '/' makes the name an absolute path from the classpath root.
                        SoundManager.currentPlayer = new SoundPlayer( manager.getClass().getResourceAsStream( '/' + name ) , mimeType );
                        SoundManager.currentPlayer.setStateStopped();
                        SoundManager.currentData = new PendingText();
                        SoundManager.currentData.text = name;
                    } catch ( final java.io.IOException e ) {

                    } catch ( final PlayerException pe ) {

                    } catch ( final Exception e ) {

                    }
                }
                // If loading failed, the player stays null and nothing plays.
                if ( SoundManager.currentPlayer != null ) {
                    // The loop flag is stored here so setPaused can read it back when it saves the
                    // sound for resuming.
                    SoundManager.currentData.pending = loop;

                    try {
                        if ( SoundManager.currentPlayer.getState() != 300 ) {
                            SoundManager.currentPlayer.setStateReady();
                        }
                    } catch ( final Exception ignored ) {
                    }
                    // Playback always starts from the beginning; setPaused writes this field only
                    // when pausing.
                    manager.position = 0;
                    try {
                        ( ( VolumeControl ) SoundManager.currentPlayer.getPlayer() ).setVolume( manager.volume );
                    } catch ( final Error e ) {
                    }

                    // Passes -1 when looping and 1 otherwise.
                    SoundManager.currentPlayer.setLooping( loop ? -1 : 1 );
                    SoundManager.currentPlayer.play();
                    // Recording the player as last lets the next task release it if it has been
                    // replaced.
                    SoundManager.lastPlayer = SoundManager.currentPlayer;
                    SoundManager.lastData = SoundManager.currentData;
                }
            } catch ( final Exception e ) {

            }
        } else {
            // The sound is only remembered here; setPaused(false) plays it once the pause ends.
            manager.pendingName = name;
            manager.pendingLoop = loop;
        }
    }
}
