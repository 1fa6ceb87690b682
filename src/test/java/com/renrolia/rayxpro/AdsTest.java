/*
 * Drives the running game to the screens that ask for ads and checks what appears: banners as
 * views in the activity's content, interstitials as an alert dialog whose message is AD.
 * visibleBanners counts only visible Banner or TAPPXAdView children, so a hidden banner, which
 * stays attached, counts as none. interstitial first runs the game for 300 ms so that the ad calls
 * posted to the UI thread have been handled.
 */
package com.renrolia.rayxpro;

import static com.renrolia.rayxpro.Launcher.key;
import static com.renrolia.rayxpro.Launcher.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.startapp.android.publish.banner.Banner;
import com.tappx.ads.exchange.TAPPXAdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The ads the game asks for, through the running game. */
public class AdsTest extends GameTestBase {
    static int visibleBanners() {
        ViewGroup content = Launcher.game.get().findViewById(android.R.id.content);
        int count = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if ((child instanceof Banner || child instanceof TAPPXAdView) && child.getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }

    static AlertDialog interstitial() {
        run(300);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("AD", shadowOf(dialog).getMessage());
        return dialog;
    }

    @Test
    public void mainMenuShowsTheMenuAd() {
        toMainMenu(false);
        interstitial();
    }

    @Test
    public void textPageAndLanguageListShowABannerThatTheNextHideTakesAway() {
        toMainMenu(false);
        open(2, 9);
        key(FIRE);
        untilScreen(8);
        run(300);
        assertEquals(1, visibleBanners());
        key(FIRE);
        untilScreen(9);
        key(BACK);
        untilScreen(5);
        run(300);
        assertEquals(0, visibleBanners());
        open(1, 11);
        key(FIRE);
        untilScreen(14);
        run(300);
        // Exactly one again: the banner hidden after the text page is not made visible a second
        // time alongside this one.
        assertEquals(1, visibleBanners());
        key(FIRE);
        untilScreen(11);
        key(BACK);
        untilScreen(5);
        run(300);
        assertEquals(0, visibleBanners());
    }

    @Test
    public void loadingScreenShowsTheLoadingAd() {
        toMainMenu(false);
        AlertDialog menuAd = interstitial();
        open(0, 17);
        key(FIRE);
        untilScreen(19);
        // A second, different dialog shows that the loading screen asked for its own interstitial
        // rather than the menu ad still being up.
        assertNotSame(menuAd, interstitial());
    }

    @Test
    public void pausingTheActivityReachesTheProviders() {
        toMainMenu(false);
        AlertDialog menuAd = interstitial();
        Launcher.game.pause();
        assertFalse(menuAd.isShowing());
        // Resumed so that endGame can pause, stop and destroy the activity from the resumed state.
        Launcher.game.resume();
    }
}
