package com.renrolia.rayxpro;

import static com.renrolia.rayxpro.Launcher.key;
import static com.renrolia.rayxpro.Launcher.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.function.BooleanSupplier;

import javax.microedition.StarterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;

/**
 * Runs the real game through ActivityMain and StarterActivity. The game keeps its state in
 * statics, so each test begins as a fresh process would and ends the game thread it started.
 */
@RunWith(EngineTestRunner.class)
public abstract class GameTestBase {
    static final int FIRE = KeyEvent.KEYCODE_DPAD_CENTER, DOWN = KeyEvent.KEYCODE_DPAD_DOWN,
            UP = KeyEvent.KEYCODE_DPAD_UP, BACK = KeyEvent.KEYCODE_BACK;
    Thread gameThread;

    @Before
    public void freshProcess() {
        RayXProCanvas.running = true;
        RayXProCanvas.keyBits = 0;
        SaveManager.loaded = false;
        StringPool.labels = new String[65];
        SoundManager.getInstance().paused = false;
    }

    @After
    public void endGame() throws InterruptedException {
        RayXProCanvas.running = false;
        while (gameThread != null && gameThread.isAlive()) {
            run(50);
        }
        Launcher.game.pause().stop().destroy();
    }

    StarterActivity start() {
        StarterActivity activity = Launcher.start();
        gameThread = RayXPro.gameThread;
        return activity;
    }

    /** Runs the game until the condition holds, failing after 60 s. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out on screen " + RayXProCanvas.screen, System.currentTimeMillis() < end);
            run(30);
        }
    }

    static void untilScreen(int screen) {
        until(() -> RayXProCanvas.screen == screen && RayXProCanvas.nextScreen == screen);
    }

    /** First start: past the logo and the splash to the language list, then a language. */
    StarterActivity toSoundPrompt(int language) {
        StarterActivity activity = start();
        untilScreen(3);
        for (int i = 0; i < language; i++) {
            key(DOWN);
        }
        key(FIRE);
        untilScreen(4);
        return activity;
    }

    StarterActivity toMainMenu(boolean sound) {
        StarterActivity activity = toSoundPrompt(0);
        if (!sound) {
            key(DOWN);
        }
        key(FIRE);
        untilScreen(5);
        return activity;
    }

    /** Moves a menu's selection to item and confirms it. */
    static void open(int item, int screen) {
        while (RayXProCanvas.selectedIndex != item) {
            key(RayXProCanvas.selectedIndex < item ? DOWN : UP);
        }
        key(FIRE);
        untilScreen(screen);
        assertEquals(screen, RayXProCanvas.screen);
    }
}
