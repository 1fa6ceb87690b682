/*
 * Checks engine behaviour the game depends on. It covers record-store IDs and persistence, the
 * sound player's MIDP state numbers, and Graphics clipping, image anchoring and alpha-blended
 * rows. Each test runs with a fresh Robolectric Activity stored in ActivityHolder.ms_Activity
 * beforehand.
 */
package javax.microedition.lcdui;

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
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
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
    public void recordStoreKeepsRecordsByIdAndStaysDeleted() throws RecordStoreException {
        try {
            // With create set to false, opening a store that does not exist must throw rather than
            // create it.
            RecordStore.openRecordStore("S", false);
            fail("a missing store opened");
        } catch (RecordStoreException expected) {
        }
        RecordStore store = RecordStore.openRecordStore("S", true);
        assertEquals(1, store.getNextRecordID());
        assertEquals(1, store.addRecord(new byte[] {7}));
        // IDs start at 1 and rise by one per record, so after two adds the next ID is 3.
        assertEquals(2, store.addRecord(new byte[] {8, 9}));
        store.closeRecordStore();
        RecordStore again = RecordStore.openRecordStore("S", false);
        assertEquals(2, again.getNumRecords());
        assertEquals(3, again.getNextRecordID());
        assertArrayEquals(new byte[] {8, 9}, again.getRecord(2));
        try {
            // ID 3 was never added, so reading it must throw rather than return null or an empty
            // array.
            again.getRecord(3);
            fail("a missing record was read");
        } catch (RecordStoreException expected) {
        }
        RecordStore.deleteRecordStore("S");
        // The store is deleted while another handle is still open; it must still stay gone after
        // that handle closes.
        again.closeRecordStore();
        try {
            RecordStore.openRecordStore("S", false);
            fail("a deleted store came back");
        } catch (RecordStoreException expected) {
        }
    }

    @Test
    public void playerStatesFollowRealizePrefetchPlayPauseAndRelease() throws Exception {
        try {
            // Robolectric's media player shadow refuses a source it has no media info for. The
            // constructor must turn that refusal into PlayerException.
            new SoundPlayer(getClass().getResourceAsStream("/menu.mid"), "audio/midi");
            fail("a sound the media player refuses was set up");
        } catch (PlayerException expected) {
        }
        // Every source now gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SoundPlayer player = new SoundPlayer(getClass().getResourceAsStream("/menu.mid"), "audio/midi");
        player.setStateStopped();
        // These are the MIDP Player states: REALIZED 200, PREFETCHED 300, STARTED 400 and CLOSED
        // 0.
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
        // Pausing a started player must return it to REALIZED (200), not to PREFETCHED (300).
        assertEquals(200, player.getState());
        player.release();
        assertEquals(0, player.getState());
    }

    @Test
    public void clipReplacesTheLastOneAndImagesDrawFromTheirTopLeft() {
        Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        Graphics g = new Graphics(new Canvas(screen));
        g.setClip(10, 10, 20, 20);
        g.setColor(0xFF0000);
        g.fillRect(0, 0, 320, 480);
        assertEquals(0xFFFF0000, screen.getPixel(15, 15));
        // The clip covers 10..29 in each direction, so the full-screen fill paints (15,15).
        // (35,35) keeps the new bitmap's transparent 0.
        assertEquals(0, screen.getPixel(35, 35));
        g.setClip(30, 30, 20, 20);
        g.setColor(0x00FF00);
        g.fillRect(0, 0, 320, 480);
        assertEquals(0xFF00FF00, screen.getPixel(35, 35));
        // The new clip replaces the old one instead of intersecting it. (35,35) turns green
        // although it lay outside the first clip, and (15,15) stays red.
        assertEquals(0xFFFF0000, screen.getPixel(15, 15));

        g.setClip(0, 0, 320, 480);
        int[] blue = new int[4];
        Arrays.fill(blue, 0xFF0000FF);
        // In MIDP, anchor 20 is TOP|LEFT. The 2x2 image placed at 100,100 covers 100..101, so
        // (101,101) is blue and (99,99) is untouched.
        g.drawImage(Image.createRGBImage(blue, 2, 2), 100, 100, 20);
        g.drawImage(Image.createRGBImage(blue, 2, 2), 200, 200, 0);
        assertEquals(0xFF0000FF, screen.getPixel(101, 101));
        assertEquals(0, screen.getPixel(99, 99));
        // Anchor 0 must also draw from the top-left, covering (200,200).
        assertEquals(0xFF0000FF, screen.getPixel(200, 200));

        // full-width rows blend over what is there with their alpha
        g.setColor(0xFFFFFF);
        g.fillRect(0, 290, 320, 20);
        int[] shade = new int[320];
        Arrays.fill(shade, 0x80000000);
        g.drawRGB(shade, 300, 1);
        // Black at alpha 0x80 over white gives 255 × 127/255 ≈ 0x7F per channel, and the delta of
        // 1 allows for rounding. Row 301 stays white, so only the one row at 300 was drawn.
        assertEquals(0x7F, screen.getPixel(5, 300) & 0xFF, 1);
        assertEquals(0xFFFFFFFF, screen.getPixel(5, 301));
    }
}
