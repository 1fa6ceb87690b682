/*
 * Checks the engine layer through the running game: key and tap input, music and the sound prompt,
 * the wake lock across pause and resume, the quit path and the saved language. untilMusic waits
 * until the current player is a SoundPlayer in state 400 playing the named data. Each test reaches
 * its screen through the GameTestBase helpers before asserting on the game's statics.
 */
package com.renrolia.rayxpro;

import static com.renrolia.rayxpro.Launcher.key;
import static com.renrolia.rayxpro.Launcher.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import java.io.ByteArrayInputStream;

import javax.microedition.AppRuntime;
import javax.microedition.StarterActivity;
import javax.microedition.audio.Playback;
import javax.microedition.audio.PlayerException;
import javax.microedition.audio.SoundPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The engine layer's jobs, through the running game. */
public class EngineTest extends GameTestBase {
    static void untilMusic(String name) {
        until(() -> SoundManager.currentPlayer instanceof SoundPlayer
                && SoundManager.currentPlayer.getState() == 400
                && name.equals(SoundManager.currentData.text));
    }

    @Test
    public void keysAndTapsMoveAndConfirmListsAndSoftKeys() {
        start();
        untilScreen(3);
        key(DOWN);
        // DOWN moves the language list's selection from 0 to 1; UP moves it back, so FIRE picks
        // the first language.
        assertEquals(1, RayXProCanvas.selectedIndex);
        key(UP);
        key(FIRE);
        untilScreen(4);
        // the sound prompt's second bar spans y 305 to 345
        tap(160, 325);
        untilScreen(5);
        assertTrue(SoundManager.getInstance().isPaused());
        // bottom-left corner: OK on the main menu's first item, bottom-right: back
        tap(20, 460);
        untilScreen(17);
        tap(300, 460);
        untilScreen(5);
    }

    @Test
    public void soundPromptOnPlaysTheMenuMusic() {
        // as an app built for Android 7 or later, where no file may be opened to all apps
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
        toMainMenu(true);
        untilMusic("menu.mid");
        // a type it can not play fails at once rather than later
        assertThrows(PlayerException.class,
                () -> new SoundPlayer(new ByteArrayInputStream(new byte[8]), "audio/basic"));
    }

    @Test
    public void soundPromptOffKeepsItSilent() {
        toMainMenu(false);
        Launcher.run(1000);
        assertNull(SoundManager.currentPlayer);
        // With sound off nothing plays even after a second of running, yet the menu music's name
        // is kept as pending.
        assertEquals("menu.mid", SoundManager.getInstance().pendingName);
    }

    @Test
    public void pauseStopsMusicAndWakeLockResumeRestartsBoth() {
        toMainMenu(true);
        untilMusic("menu.mid");
        assertTrue(AppRuntime.wakeLock.isHeld());
        // Pausing drops the current player and releases the wake lock; resuming takes the lock
        // again and restarts the same music.
        Launcher.game.pause();
        assertNull(SoundManager.currentPlayer);
        assertFalse(AppRuntime.wakeLock.isHeld());
        Launcher.game.resume();
        assertTrue(AppRuntime.wakeLock.isHeld());
        untilMusic("menu.mid");
    }

    @Test
    public void quitConfirmationEndsTheActivityAndReleasesSounds() {
        StarterActivity activity = toMainMenu(true);
        untilMusic("menu.mid");
        Playback music = SoundManager.currentPlayer;
        open(3, 18);
        key(FIRE);
        until(activity::isFinishing);
        assertNull(SoundManager.currentPlayer);
        assertNull(SoundManager.lastPlayer);
        assertEquals(0, music.getState());
    }

    @Test
    public void savedLanguageIsReadBackAtTheNextStart() throws InterruptedException {
        toSoundPrompt(2);
        endGame();
        freshProcess();
        // Reset to 0 so that the 2 asserted below can only come from the saved store, not from the
        // static left by the first run.
        RayXProCanvas.languageIndex = 0;
        start();
        // Screen 4, not the language list at 3: with a language saved, the start skips the choice.
        untilScreen(4);
        assertEquals(2, RayXProCanvas.languageIndex);
        assertEquals("texto_br", RayXProCanvas.languageName);
    }
}
