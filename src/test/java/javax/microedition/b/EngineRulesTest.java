package javax.microedition.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.renrolia.rayxpro.EngineTestRunner;

import java.time.Duration;
import java.util.Arrays;

import javax.microedition.audio.PlayerException;
import javax.microedition.audio.SoundPlayer;
import javax.microedition.e.c;
import javax.microedition.engine.ActivityHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The engine's rules that the game's jobs rest on. */
@RunWith(EngineTestRunner.class)
public class EngineRulesTest {
    @Before
    public void activity() {
        ActivityHolder.ms_Activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void recordStoreKeepsRecordsByIdAndStaysDeleted() throws c {
        try {
            javax.microedition.e.b.a("S", false);
            fail("a missing store opened");
        } catch (c expected) {
        }
        javax.microedition.e.b store = javax.microedition.e.b.a("S", true);
        assertEquals(1, store.c());
        assertEquals(1, store.a(new byte[] {7}));
        assertEquals(2, store.a(new byte[] {8, 9}));
        store.a();
        javax.microedition.e.b again = javax.microedition.e.b.a("S", false);
        assertEquals(2, again.b());
        assertEquals(3, again.c());
        assertArrayEquals(new byte[] {8, 9}, again.a(2));
        try {
            again.a(3);
            fail("a missing record was read");
        } catch (c expected) {
        }
        javax.microedition.e.b.a("S");
        again.a();
        try {
            javax.microedition.e.b.a("S", false);
            fail("a deleted store came back");
        } catch (c expected) {
        }
    }

    @Test
    public void playerStatesFollowRealizePrefetchPlayPauseAndRelease() throws Exception {
        try {
            new SoundPlayer(getClass().getResourceAsStream("/menu.mid"), "audio/midi");
            fail("a sound the media player refuses was set up");
        } catch (PlayerException expected) {
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SoundPlayer player = new SoundPlayer(getClass().getResourceAsStream("/menu.mid"), "audio/midi");
        player.setStateStopped();
        assertEquals(200, player.getState());
        player.setStateReady();
        assertEquals(300, player.getState());
        player.setLooping(1);
        player.play();
        assertEquals(400, player.getState());
        // a sound played to its end reports ready again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(300, player.getState());
        player.play();
        player.pause();
        assertEquals(200, player.getState());
        player.release();
        assertEquals(0, player.getState());
    }

    @Test
    public void clipReplacesTheLastOneAndImagesDrawFromTheirTopLeft() {
        Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        q g = new q(new Canvas(screen));
        g.a(10, 10, 20, 20);
        g.a(0xFF0000);
        g.b(0, 0, 320, 480);
        assertEquals(0xFFFF0000, screen.getPixel(15, 15));
        assertEquals(0, screen.getPixel(35, 35));
        g.a(30, 30, 20, 20);
        g.a(0x00FF00);
        g.b(0, 0, 320, 480);
        assertEquals(0xFF00FF00, screen.getPixel(35, 35));
        assertEquals(0xFFFF0000, screen.getPixel(15, 15));

        g.a(0, 0, 320, 480);
        int[] blue = new int[4];
        Arrays.fill(blue, 0xFF0000FF);
        g.a(r.a(blue, 2, 2), 100, 100, 20);
        g.a(r.a(blue, 2, 2), 200, 200, 0);
        assertEquals(0xFF0000FF, screen.getPixel(101, 101));
        assertEquals(0, screen.getPixel(99, 99));
        assertEquals(0xFF0000FF, screen.getPixel(200, 200));

        // full-width rows blend over what is there with their alpha
        g.a(0xFFFFFF);
        g.b(0, 290, 320, 20);
        int[] shade = new int[320];
        Arrays.fill(shade, 0x80000000);
        g.a(shade, 300, 1);
        assertEquals(0x7F, screen.getPixel(5, 300) & 0xFF, 1);
        assertEquals(0xFFFFFFFF, screen.getPixel(5, 301));
    }
}
