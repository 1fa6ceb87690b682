/*
 * Starts the game and checks the hand-off from ActivityMain to StarterActivity. The game's content
 * view must be a CanvasView on screen 1, which is white at (5,5). After untilScreen(2) and 300 ms
 * more, the same pixel must show the second screen's dark blue.
 */
package com.renrolia.rayxpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import javax.microedition.StarterActivity;
import javax.microedition.lcdui.Display;

import org.junit.Test;

public class StartTest extends GameTestBase {
    @Test
    public void activityMainLeadsToTheGameWhichMovesFromLogoToSplash() {
        StarterActivity activity = start();
        Launcher.run(300);
        // The game's main displayable must be the Display's current one once 300 ms of main-looper
        // work has run.
        assertSame(RayXPro.ms_vMain, Display.getDisplay(RayXPro.ms_vMidlet).getCurrent());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("CanvasView", content.getChildAt(0).getClass().getSimpleName());
        assertEquals(1, RayXProCanvas.screen);
        // the logo screen is white around the logo
        assertEquals(0xFFFFFFFF, Launcher.screen().getPixel(5, 5));
        untilScreen(2);
        Launcher.run(300);
        assertEquals(0xFF102446, Launcher.screen().getPixel(5, 5));
        // destroying the relaunching first instance left the game's activity running
        assertFalse(activity.isFinishing());
    }
}
