package com.renrolia.rayxpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.ActivityMain;
import javax.microedition.StarterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: the host's part of running the game under Robolectric. It builds ActivityMain,
 * follows it into StarterActivity, then plays the steps given as -Dsteps (key names, tap:X,Y in
 * the game's 320 x 480 coordinates, wait:MS) and writes the screen after the start and after each
 * step to target/screens.
 */
@RunWith(EngineTestRunner.class)
public class Launcher {
    static ActivityController<StarterActivity> game;

    /** Starts the app as a device does and returns the activity the game runs in. */
    static StarterActivity start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // As on a device, the relaunching instance pauses before StarterActivity starts and is
        // destroyed after it.
        ActivityController<ActivityMain> first = Robolectric.buildActivity(ActivityMain.class).setup().pause();
        game = Robolectric.buildActivity(StarterActivity.class,
                shadowOf(first.get()).getNextStartedActivity()).setup();
        first.stop().destroy();
        return game.get();
    }

    /** Lets the game run for ms, running the main looper's work and drawing the screen meanwhile. */
    static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            screen();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Holds an Android key down for a few frames. */
    static void key(int keyCode) {
        game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        run(150);
        game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        run(150);
    }

    /** Taps a point given in the game's coordinates, held for a few frames. */
    static void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        run(150);
        touch(MotionEvent.ACTION_UP, x, y);
        run(150);
    }

    static void touch(int action, int x, int y) {
        View view = game.get().findViewById(android.R.id.content);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        game.get().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                at[0] + x * view.getWidth() / 320f, at[1] + y * view.getHeight() / 480f, 0));
    }

    /** What the screen shows now. */
    static Bitmap screen() {
        View root = game.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    static int keyCode(String name) {
        switch (name.toUpperCase()) {
            case "UP": return KeyEvent.KEYCODE_DPAD_UP;
            case "DOWN": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "LEFT": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "RIGHT": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "FIRE": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "MENU": return KeyEvent.KEYCODE_MENU;
            case "BACK": return KeyEvent.KEYCODE_BACK;
            case "DEL": return KeyEvent.KEYCODE_DEL;
            default:
                if (name.matches("[0-9]"))
                    return KeyEvent.KEYCODE_0 + name.charAt(0) - '0';
                throw new IllegalArgumentException("unknown key " + name);
        }
    }

    @Test
    public void play() throws IOException {
        start();
        File dir = new File("target/screens");
        dir.mkdirs();
        String[] steps = System.getProperty("steps", "").trim().split("\\s+");
        for (int i = 0; i <= steps.length; i++) {
            String step = i == 0 ? "" : steps[i - 1];
            if (step.startsWith("tap:")) {
                String[] xy = step.substring(4).split(",");
                tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
            } else if (step.startsWith("wait:")) {
                run(Long.parseLong(step.substring(5)));
            } else if (!step.isEmpty()) {
                key(keyCode(step));
            }
            run(500);
            File file = new File(dir, String.format("%02d.png", i + 1));
            try (FileOutputStream out = new FileOutputStream(file)) {
                screen().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(file + (step.isEmpty() ? "" : " after " + step));
        }
    }
}
