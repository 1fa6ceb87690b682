/*
 * Walks the real game through its screens by key and touch and checks the statics it keeps:
 * selection, language, sound, scrolling and scan variants. Screens are named by their numbers,
 * which untilScreen and open wait on.
 */
package com.renrolia.rayxpro;

import static com.renrolia.rayxpro.Launcher.key;
import static com.renrolia.rayxpro.Launcher.run;
import static com.renrolia.rayxpro.Launcher.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The game's screens and the files they read, through the running game. */
public class GameTest extends GameTestBase {
    @Test
    public void firstStartListsFourLanguagesAndTheChosenOneLeadsToTheSoundPrompt() {
        start();
        untilScreen(3);
        // The language list's item count; after DOWN and FIRE the second language, texto_es, is
        // loaded and the sound prompt has its two items.
        assertEquals(12, RayXProCanvas.itemCount);
        assertEquals("Português (Portugal)", StringPool.names[9]);
        key(DOWN);
        key(FIRE);
        untilScreen(4);
        assertEquals("texto_es", RayXProCanvas.languageName);
        assertEquals(2, RayXProCanvas.itemCount);
    }

    @Test
    public void eachMainMenuItemOpensItsScreenAndBackReturns() {
        toMainMenu(false);
        int[] screens = {17, 11, 9, 18};
        // the back key returns with scan, scan, information and exit highlighted
        int[] selectedAfter = {0, 0, 2, 3};
        for (int item = 0; item < 4; item++) {
            // open moves from wherever the selection was left, so each pass starts from the
            // selectedAfter value of the pass before.
            open(item, screens[item]);
            key(BACK);
            untilScreen(5);
            assertEquals(selectedAfter[item], RayXProCanvas.selectedIndex);
        }
    }

    @Test
    public void optionsChangeTheLanguageForTheNextStartAndTheSound() throws InterruptedException {
        toMainMenu(true);
        open(1, 11);
        key(FIRE);
        untilScreen(14);
        assertEquals(0, RayXProCanvas.selectedIndex);
        key(DOWN);
        key(DOWN);
        // Three steps down from index 0 select the fourth language, texto_pt.
        key(DOWN);
        key(FIRE);
        untilScreen(11);
        assertEquals("texto_pt", RayXProCanvas.languageName);
        key(DOWN);
        key(FIRE);
        untilScreen(15);
        // On the sound screen the second item turns sound off, seen as the paused sound manager
        // once back on the options screen.
        key(DOWN);
        key(FIRE);
        untilScreen(11);
        assertTrue(SoundManager.getInstance().isPaused());

        endGame();
        freshProcess();
        start();
        untilScreen(4);
        assertEquals("texto_pt", RayXProCanvas.languageName);
        // the main menu's "Opções" shows its tilde: without it, the screen would not change
        key(FIRE);
        untilScreen(5);
        // Found by its text, so the check does not depend on where the entry sits in the pool.
        int options = Arrays.asList(StringPool.names).indexOf("Opções");
        Bitmap withTilde = Launcher.screen();
        StringPool.names[options] = "Opçoes";
        assertFalse(withTilde.sameAs(Launcher.screen()));
    }

    @Test
    public void informationPagesOpenAndTheLongOneScrollsByKeyAndDrag() {
        toMainMenu(false);
        open(2, 9);
        key(FIRE);
        untilScreen(8);
        assertTrue(GlyphFont.lineCount > RayXProCanvas.pageSize);
        // Each DOWN scrolls the long first page one line on, each UP one line back.
        key(DOWN);
        key(DOWN);
        assertEquals(2, RayXProCanvas.scrollOffset);
        key(UP);
        assertEquals(1, RayXProCanvas.scrollOffset);
        // a finger dragged more than 60 px down scrolls on, one held near the press point stays,
        // one dragged more than 60 px up scrolls back
        touch(MotionEvent.ACTION_DOWN, 160, 200);
        // Each run(600) lets the held drag keep scrolling: from the press at y 200, a move to 300
        // reaches the last scroll offset, 250 is within 60 px and leaves it there, and 100 goes
        // back to the top.
        touch(MotionEvent.ACTION_MOVE, 160, 300);
        run(600);
        assertEquals(GlyphFont.lineCount - RayXProCanvas.pageSize, RayXProCanvas.scrollOffset);
        touch(MotionEvent.ACTION_MOVE, 160, 250);
        run(600);
        assertEquals(GlyphFont.lineCount - RayXProCanvas.pageSize, RayXProCanvas.scrollOffset);
        touch(MotionEvent.ACTION_MOVE, 160, 100);
        run(600);
        assertEquals(0, RayXProCanvas.scrollOffset);
        touch(MotionEvent.ACTION_UP, 160, 200);
        key(FIRE);
        untilScreen(9);
        key(DOWN);
        key(FIRE);
        untilScreen(7);
        assertTrue(GlyphFont.lineCount <= RayXProCanvas.pageSize);
        // The second page fits on the screen, so DOWN does not scroll it.
        key(DOWN);
        assertEquals(0, RayXProCanvas.scrollOffset);
    }

    @Test
    public void eachScanRunsThroughTheLoadingBarToItsAnimationAndBack() {
        toMainMenu(false);
        open(0, 17);
        for (int variant = 0; variant < 4; variant++) {
            open(variant, 19);
            Set<String> status = new HashSet<>();
            // Samples the status line at every step until the animation screen, 20, comes up.
            until(() -> {
                status.add(StringPool.names[RayXProCanvas.progressTable[RayXProCanvas.progressIndex][1]]);
                return RayXProCanvas.screen == 20;
            });
            // the first status line shows for one frame only
            assertTrue(status.size() >= 8);
            assertTrue(status.contains(StringPool.names[9]));
            assertEquals(variant, RayXProCanvas.variant);
            // The animation returns to the scan list on its own, ready for the next variant.
            untilScreen(17);
        }
    }

    @Test
    public void backKeyLeavesAScanForTheScanList() {
        toMainMenu(false);
        open(0, 17);
        key(DOWN);
        key(FIRE);
        // FIRE on variant 1 goes through the loading screen to its animation.
        untilScreen(20);
        assertEquals(1, RayXProCanvas.variant);
        key(BACK);
        untilScreen(17);
    }
}
