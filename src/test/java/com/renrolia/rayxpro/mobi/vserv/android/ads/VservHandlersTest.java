package com.renrolia.rayxpro.mobi.vserv.android.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import com.renrolia.rayxpro.R;
import java.time.Duration;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VservHandlersTest {
    Activity activity;
    VservManager manager;
    VservAdController controller;
    /**
     * Counts onNoFill callbacks across a whole test; the refresh test expects 2 after its two
     * RefreshTask runs.
     */
    int noFills;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test builds a new activity, and the stub's getInstance makes a new manager whenever
        // the context differs, so no dialog or request leaks between tests.
        manager = VservManager.getInstance(activity);
        controller = new VservAdController(activity);
        controller.loadCallback = new AdLoadCallback() {
            public void onLoadSuccess(VservAd ad) {}
            public void onNoFill() { noFills++; }
            public void onLoadFailure() {}
        };
    }

    @Test
    public void retryRequestsEachFalseZoneOnce() {
        controller.zoneRequestStatus.put("a", "false");
        controller.zoneRequestStatus.put("b", "true");
        AdRetryThread retry = new AdRetryThread(controller.new VservAdControllerInterface());
        // Running the retry twice must, taken together, request zone a exactly once and never the
        // "true" zone b.
        retry.run();
        retry.run();
        assertEquals(Arrays.asList("a"), controller.requestedZones);
    }

    @Test
    public void refreshIsScheduledOnlyWhenIntervalIsYes() {
        controller.requestedRefreshRate = 10;
        controller.zoneRequestStatus.put("a", "true");
        controller.vservConfigBundle.putString("refreshInterval", "no");
        new RefreshTask(controller).run();
        // With refreshInterval "no", 60 s of looper time must leave zone a's status untouched, so
        // nothing was scheduled.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("true", controller.zoneRequestStatus.get("a"));

        controller.vservConfigBundle.putString("refreshInterval", "yes");
        new RefreshTask(controller).run();
        // requestedRefreshRate 10 is read as seconds: 9 s of looper time changes nothing, and the
        // 10th second must empty the status map.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("true", controller.zoneRequestStatus.get("a"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(controller.zoneRequestStatus.isEmpty());
        assertEquals(2, noFills);
    }

    @Test
    public void oneAdDialogAtATimeAndCloseClearsRequest() {
        // Sets activeRequest to Boolean.TRUE, so the final assertNull shows that closing cleared
        // it.
        manager.setRequestActive(true);
        ProgressAdCallback callback = new ProgressAdCallback(manager, new ProgressDialog(activity));
        callback.onLoadSuccess(new View(activity));
        VservManager.AdDialog dialog = manager.adDialog;
        callback.onLoadSuccess(new View(activity));
        // A second load success while a dialog is up must keep the same dialog rather than open
        // another.
        assertSame(dialog, manager.adDialog);

        View close = dialog.findViewById(R.id.closeButton);
        // AdDialog creates the close button INVISIBLE; running this task directly must make it
        // visible.
        new CloseButtonThread(dialog).run();
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // Runs the work posted by the click so the dismissal and cleanup finish before the checks.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(manager.adDialog);
        assertNull(manager.adClickReceiver);
        assertNull(manager.activeRequest);
    }
}
