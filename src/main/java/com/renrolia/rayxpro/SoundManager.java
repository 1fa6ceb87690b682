/*
 * Singleton that owns the game's sound state. Static slots hold the current and last player with
 * their PendingText records, beside two caches keyed by resource name that are always cleared
 * together. play hands each request to a new PlayTask thread, which reads and writes these same
 * statics. stop and releaseAll free players. setPaused stops everything on pause, remembering
 * name, loop flag and position, and replays the remembered name on resume.
 */
package com.renrolia.rayxpro;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.audio.Playback;

public final class SoundManager {

    // gestor accesso risorse sonore in memoria
    static final Hashtable soundCache = new Hashtable( 3 );

    static final Hashtable metadata = new Hashtable( 3 );

    // player corrente
    static Playback currentPlayer = null;

    // risorsa del player corrente
    static PendingText currentData = null;

    // player attivo/o
    static Playback lastPlayer = null;

    // risorsa del player attivo/o
    static PendingText lastData = null;


    /**
     * Created on the first getInstance call and reused after that.
     */
    private static SoundManager instance = null;


    // volume
    int volume = 90;
    private int maxVolume = 100;
    // temps
    long position = 0;


    // variabili
    boolean paused = false;
    /**
     * Name to replay on resume; null means there is nothing to resume.
     */
    String pendingName = null;
    boolean pendingLoop = false;
    private boolean muted = false;
    /**
     * While this is true, setPaused leaves the manager paused whatever argument it gets.
     */
    private boolean locked = false;
    // constructor
    private SoundManager( ) {
    }

    // retorna l'istanza
    public final static SoundManager getInstance( ) {
        if ( instance == null ) {
            instance = new SoundManager();
        }
        return instance;
    }


    /**
     * Does nothing when no player is current. Otherwise lastPlayer is cleared when it is the same
     * object, so PlayTask does not release that player a second time.
     */
    public static void stop( ) {
        if ( currentPlayer != null ) {
            currentPlayer.release();
            if ( lastPlayer == currentPlayer ) {
                lastPlayer = null;
                lastData = null;
            }
            currentPlayer = null;
            currentData = null;
            System.gc();
        }
    }

    /**
     * Stops the current player, then releases and removes every cached player and its metadata.
     */
    public static void releaseAll( ) {
        stop();
        final Enumeration elements = SoundManager.soundCache.keys();
        String s;
        while ( elements.hasMoreElements() ) {
            s = elements.nextElement().toString();
            // se rimuove player di una risorsa lo rimuove
            try {
                final Playback p = ( Playback ) SoundManager.soundCache.get( s );
                // A failed release is ignored, so one bad entry does not stop the loop; the entry
                // is removed anyway.
                p.release();
            } catch ( Exception ignored ) {

            }
            SoundManager.soundCache.remove( s );
            SoundManager.metadata.remove( s );
        }
        System.gc();
        lastPlayer = null;
        lastData = null;
        System.gc();
    }

    /**
     * For example, with volume 0 this returns false even while a player is current, so pausing
     * stores no sound to resume.
     */
    final boolean hasPlayer( ) {
        if ( currentPlayer == null ) {
            return false;
        }
        return volume > 0;
    }

    /**
     * Returns at once; each call runs on its own new thread, so the order in which two calls take
     * effect is not fixed here.
     */
    public final void play( final String name , final boolean loop ) {
        // threading
        new Thread( new PlayTask( this , name , loop ) ).start();
    }

    /**
     * A call that matches the current state does nothing.
     */
    public final void setPaused( final boolean pause ) {

        if ( paused != pause ) {
            if ( locked ) {
                paused = true;
            } else {
                paused = pause;
            }
            if ( paused ) {
                // Saves what is playing; a position of -1, or an exception while reading it, is
                // stored as 0.
                if ( hasPlayer() ) {
                    pendingName = currentData.text;
                    pendingLoop = currentData.pending;
                    try {
                        position = currentPlayer.getPosition();
                        if ( position == -1 ) {
                            position = 0;
                        }
                    } catch ( Exception ignored ) {
                        position = 0;
                    }
                } else {
                    pendingName = null;
                }
                // After the current player stops, every cached player is paused, and an entry that
                // gives a NullPointerException is dropped.
                stop();
                String s;
                for ( final Enumeration elements = SoundManager.soundCache.keys() ; elements.hasMoreElements() ; ) {
                    try {
                        s = elements.nextElement().toString();
                        if ( SoundManager.soundCache.containsKey( s ) ) {
                            try {
                                ( ( Playback ) SoundManager.soundCache.get( s ) ).pause();
                            } catch ( NullPointerException e ) {
                                SoundManager.soundCache.remove( s );
                                SoundManager.metadata.remove( s );
                            }
                        }
                    } catch ( Exception ignored ) {
                    }
                }
            } else {
                if ( pendingName != null ) {
                    // paused was already set to false above, so the new PlayTask plays the sound
                    // instead of storing it again; it also resets position to 0.
                    play( pendingName , pendingLoop );
                    pendingName = null;
                }
            }
        }
    }

    public final boolean isPaused( ) {
        return paused;
    }


}
