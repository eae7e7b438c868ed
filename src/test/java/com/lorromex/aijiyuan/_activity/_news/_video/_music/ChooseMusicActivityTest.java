/*
 * Robolectric tests for the background-music chooser. setUp starts a fresh test server, makes
 * every media source report a 1000 ms track, builds the activity through resume and waits for its
 * three rows. Each test taps a row or its use button, then checks the cached file under the
 * download directory, the activity's MediaPlayer, the row's playing marker, the latest toast, or
 * the MusicBean that onPicked captured from EventBus.
 */
package com.lorromex.aijiyuan._activity._news._video._music;

import static com.lorromex.aijiyuan.TestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan.TestSupport;
import com.wrq.library.helper.FileHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

/** Choosing background music for a recording. */
@RunWith(RobolectricTestRunner.class)
public class ChooseMusicActivityTest {
    private ActivityController<ChooseMusicActivity> controller;
    private ChooseMusicActivity activity;
    private RecyclerView list;
    /**
     * Set by onPicked; only pickPostsTrackWithLocalPath registers this object on EventBus.
     */
    private MusicBean picked;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        // ShadowMediaPlayer.MediaInfo takes a duration of 1000 ms and a preparation delay of 0, so
        // playback starts at once and ends one second later, which the 2 s idle in
        // cachedTrackPlaysAtOnceAndSecondTapPauses relies on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(ChooseMusicActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.rv_music);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPicked(MusicBean music) {
        picked = music;
    }

    /**
     * The list needs a layout pass before it has child views. getChildAt takes a child index,
     * which matches the adapter position only while the list sits at its top.
     */
    private View row(int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /**
     * The path the tests expect the chooser to cache a track under: the download directory plus
     * the music id and ".mp3". Tests either pre-fill it to skip the download or check it after
     * one.
     */
    private File cached(String musicId) {
        return new File(FileHelper.getDownloadDir(), musicId + ".mp3");
    }

    private boolean playingShown(int position) {
        return row(position).findViewById(R.id.tv_playing).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tapDownloadsAndPlaysTrack() throws Exception {
        assertEquals("不使用", ((TextView) activity.findViewById(R.id.tv_unuse)).getText().toString());
        assertEquals("Calm Tone", ((TextView) row(0).findViewById(R.id.tv_name)).getText().toString());
        // m1 is not cached, so the tap downloads it first and plays only after the success toast.
        row(0).performClick();
        waitUntil(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cached("m1").length() > 0);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(cached("m1").getPath()), shadowOf(activity.mediaPlayer).getDataSource());
        assertTrue(playingShown(0));
        activity.findViewById(R.id.tv_right).performClick();
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // re-enables butterknife's static click debounce
    }

    @Test
    public void cachedTrackPlaysAtOnceAndSecondTapPauses() throws Exception {
        // Any non-empty file at the cache path counts as cached, so the next tap plays at once
        // with no wait.
        Files.write(cached("m2").toPath(), new byte[8]);
        row(1).performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(playingShown(1));
        row(1).performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertFalse(playingShown(1));
        // Played to its end, then the screen is left and opened again: the tap plays it anew.
        row(1).performClick();
        // With the 1000 ms duration set in setUp, two seconds of idle carry playback past its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.mediaPlayer.isPlaying());
        // Runs the screen through a full pause, stop, restart and resume before the last tap.
        controller.pause().stop().restart().resume();
        row(1).performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void pickPostsTrackWithLocalPath() throws Exception {
        EventBus.getDefault().register(this);
        // m2 is not cached yet, so this pick downloads it before the bean is posted, hence the
        // wait.
        row(1).findViewById(R.id.tv_use).performClick();
        waitUntil(() -> picked != null);
        assertEquals(cached("m2").getPath(), picked.getMusicPath());
        assertTrue(cached("m2").exists());
        // m1 is pre-filled here, so its pick posts at once and the asserts need no wait.
        Files.write(cached("m1").toPath(), new byte[8]);
        row(0).findViewById(R.id.tv_use).performClick();
        assertEquals("m1", picked.getMusicId());
        assertEquals(cached("m1").getPath(), picked.getMusicPath());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedDownloadSaysSo() throws Exception {
        // musicUrl is private, so it is set through reflection, pointing the third row at a file
        // that fails to download, as the awaited error toast shows.
        Field url = MusicBean.class.getDeclaredField("musicUrl");
        url.setAccessible(true);
        url.set(activity.musicAdapter.getItem(2), "files/none.mp3");
        row(2).performClick();
        waitUntil(() -> "下载出错".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached("m3").exists());
    }
}
