/*
 * Robolectric tests of VoicePopWindow. Each test opens the window over a plain activity's
 * WindowManager with a file under UrlUtils' "/files/" URL. Through ShadowMediaPlayer the tests
 * check that playback starts on open, pauses and resumes through the stop toggle, and ends with
 * the player released when the window closes. Other checks cover the icon animation and touch
 * handling: each drag step is reported to the listener, and a tap that barely moves toggles the
 * close area.
 */
package com.lorromex.aijiyuan._witget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;

import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan._utils.UrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoicePopWindowTest {
    private static final String FILES = UrlUtils.getFullUrl("/files/");
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final List<String> drags = new ArrayList<>();
    private Activity activity;
    private VoicePopWindow pop;

    @Before
    public void setUp() {
        // Every source reports a 60000 ms duration and no preparation delay, so the shadow players
        // prepare and start without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Each shadow player is recorded as it is created, in order, so players.get(0) is the
        // first one made in the test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** As a caller would: made over the screen's WindowManager and added to it. */
    private void open(String file, int type) {
        pop = new VoicePopWindow(activity, "Song", FILES + file, (dx, dy) -> drags.add(dx + "," + dy),
                activity.getWindowManager(), type);
        activity.getWindowManager().addView(pop, new WindowManager.LayoutParams());
        // Drains queued main-looper tasks so that anything the window posted while attaching has
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The common ending for both media types. Clicking iv_close must detach the window, leave the
     * first player in END (released) and clear the icon's animation.
     */
    private void closeRemovesAndReleases() {
        pop.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pop.isAttachedToWindow());
        assertEquals(END, players.get(0).getState());
        assertNull(pop.findViewById(R.id.iv_icon).getAnimation());
    }

    @Test
    public void audioPlaysPausesAndCloses() {
        open("m1.mp3", 1);
        assertTrue(pop.isAttachedToWindow());
        assertEquals(FILES + "m1.mp3", players.get(0).getSourceUri().toString());
        // Playback is already running with no user action, and the player's source is the full
        // URL.
        assertEquals(STARTED, players.get(0).getState());
        assertNotNull(pop.findViewById(R.id.iv_icon).getAnimation());
        CheckedTextView stop = pop.findViewById(R.id.iv_stop);
        // The toggle starts checked while playing. Each click flips it, and the same player pauses
        // or starts again.
        assertTrue(stop.isChecked());
        stop.performClick();
        assertFalse(stop.isChecked());
        assertEquals(PAUSED, players.get(0).getState());
        stop.performClick();
        assertTrue(stop.isChecked());
        assertEquals(STARTED, players.get(0).getState());
        closeRemovesAndReleases();
    }

    @Test
    public void videoPlaysInPlayerAndCloses() {
        open("sample.mp4", 2);
        // The whole data source is compared with one built from the URL string, not only its URI.
        assertEquals(DataSource.toDataSource(FILES + "sample.mp4"), players.get(0).getDataSource());
        assertEquals(STARTED, players.get(0).getState());
        closeRemovesAndReleases();
    }

    private void touch(int action, float x, float y) {
        // The event goes through dispatchTouchEvent, as one from the screen would, with both
        // timestamps 0.
        pop.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void dragReportsStepsAndTapTogglesClose() {
        open("m1.mp3", 1);
        View close = pop.findViewById(R.id.rl_close);
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 110, 200);
        touch(MotionEvent.ACTION_MOVE, 125, 190);
        touch(MotionEvent.ACTION_UP, 125, 190);
        // Each move reports the step from the previous point, not from the down. The first move
        // gives 110-100=10 and 200-200=0, and the second gives 125-110=15 and 190-200=-10. The up
        // adds no entry, and a drag leaves the close area hidden.
        assertEquals(Arrays.asList("10.0,0.0", "15.0,-10.0"), drags);
        assertEquals(View.GONE, close.getVisibility());
        // Each row holds the up's offset from the down (dx, dy), then the close area's expected
        // visibility. (8,-8) still counts as a tap and shows the close area, and (0,0) hides it
        // again. (9,0) and (0,9) are not taps, so it stays GONE: the limit lies between 8 and 9 px
        // on either axis.
        int[][] taps = {{8, -8, View.VISIBLE}, {0, 0, View.GONE}, {9, 0, View.GONE}, {0, 9, View.GONE}};
        for (int[] tap : taps) {
            touch(MotionEvent.ACTION_DOWN, 100, 200);
            touch(MotionEvent.ACTION_UP, 100 + tap[0], 200 + tap[1]);
            assertEquals(tap[2], close.getVisibility());
        }
    }
}
