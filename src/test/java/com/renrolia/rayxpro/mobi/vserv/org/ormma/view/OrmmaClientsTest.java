package com.renrolia.rayxpro.mobi.vserv.org.ormma.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.renrolia.rayxpro.mobi.vserv.android.ads.VservAdController;
import com.renrolia.rayxpro.mobi.vserv.org.ormma.controller.util.OrmmaPlayer;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrmmaClientsTest {
    final List<String> calls = new ArrayList<>();
    Application app;
    OrmmaView view;
    OrmmaWebViewClient client;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        view = new OrmmaView(app);
        client = new OrmmaWebViewClient(view);
        // The overrides only record the calls; the stub's own versions would write into
        // VservManager's shared ad cache instead.
        view.vservAdController = new VservAdController(app) {
            public void showSkipPage_onpageFinished() { calls.add("skip"); }
            public void storeCacheAdType(String type) { calls.add("type " + type); }
            public void removeCacheAdType() { calls.add("remove"); }
            public void storeCachePlayer(OrmmaPlayer player) { calls.add("player"); }
        };
    }

    @Test
    public void telLinksGoToTheDialerOthersToAViewer() {
        client.shouldOverrideUrlLoading(view, "tel:123");
        // getNextStartedActivity pops the oldest started intent, so the second read below sees
        // only the viewer intent.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:123", dial.getDataString());

        client.shouldOverrideUrlLoading(view, "http://a/");
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://a/", viewer.getDataString());
    }

    @Test
    public void videoLoadCachesTypeVideoAndPlayerOncePerLoad() {
        view.adMode = 1;
        view.loading = true;
        view.cacheVideo = true;
        view.videoPlayer = new OrmmaPlayer(app);
        client.onPageFinished(view, "x");
        // The second onPageFinished must add nothing, so video type and player are cached once per
        // load. The first must store "other", remove it, then store "video" and the player.
        client.onPageFinished(view, "x");
        assertEquals(Arrays.asList("type other", "remove", "type video", "player"), calls);
        // The view's shadow keeps the last script passed to evaluateJavascript, which the stub's
        // injectJavaScript uses.
        assertEquals("ORMMAReady12();", shadowOf(view).getLastEvaluatedJavascript());
    }

    @Test
    public void progressShowsSkipPageOncePerPendingInjectionInAdModeZero() {
        OrmmaChromeClient chrome = new OrmmaChromeClient(view);
        view.injectJsPending = true;
        // adMode is still 0 here. Progress 10 and then 100 with one pending injection must give a
        // single skip page.
        chrome.onProgressChanged(view, 10);
        chrome.onProgressChanged(view, 100);
        view.adMode = 1;
        view.injectJsPending = true;
        // In adMode 1 a pending injection must not show the skip page, so calls holds only the
        // first "skip".
        chrome.onProgressChanged(view, 10);
        assertEquals(Arrays.asList("skip"), calls);
    }
}
