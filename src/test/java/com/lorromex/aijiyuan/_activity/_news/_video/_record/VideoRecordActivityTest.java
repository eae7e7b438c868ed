/*
 * Robolectric tests for recording a short video, choosing its cover and publishing it. setUp
 * writes a 1024-byte file of zeros in the cache directory as the input video. open builds each
 * screen and keeps its controller so tearDown can destroy it. tearDown also resets the static
 * VideoRecordActivity.recordType, which localTypePostsVideoAndCloses changes. duration registers a
 * length with ShadowMediaMetadataRetriever. The tests then check the server's video list, the
 * VideoBean posted on EventBus, broadcasts, the editor's playback position, the cover drawable and
 * the bytes joined by concat.
 */
package com.lorromex.aijiyuan._activity._news._video._record;

import static com.lorromex.aijiyuan.TestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan.MainActivity;
import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan.TestSupport;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news._video.VideoBean;
import com.lorromex.aijiyuan._activity._news._video._music.MusicBean;
import com.lorromex.shortvideolibrary.common.Config;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Record a short video, choose its cover, publish it. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {
    /**
     * Every screen built through open, so tearDown destroys all of them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * onPublished may run on whatever thread posts the event, so volatile makes the value visible
     * to the waiting test thread.
     */
    private volatile VideoBean published;
    private String path;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.mp4").getPath();
        Files.write(new File(path).toPath(), new byte[1024]);
    }

    @After
    public void tearDown() {
        // recordType is static and survives between tests, so it goes back to 992 after
        // localTypePostsVideoAndCloses sets 991.
        VideoRecordActivity.recordType = 992;
        for (ActivityController<?> screen : screens) screen.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPublished(VideoBean video) {
        published = video;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private PlaybackActivity playback(String video) {
        return open(PlaybackActivity.class, new Intent().putExtra("MP4_PATH", video));
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs the work that the click posted to the main looper, so the asserts see its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A field of the video (the app reads none of these three back). */
    private static Object field(VideoBean video, String name) throws Exception {
        Field field = VideoBean.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(video);
    }

    private static void duration(String video, String ms) {
        // The value is a string in milliseconds, read back for that path by any
        // MediaMetadataRetriever.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, ms);
    }

    @Test
    public void recordedVideoIsUploaded() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        // The first tap, while logged out, must go to login. The second tap, after logging in,
        // opens the recorder.
        click(main, R.id.tv_record);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestSupport.login("alice");
        click(main, R.id.tv_record);
        VideoRecordActivity record = open(VideoRecordActivity.class, shadowOf(main).getNextStartedActivity());
        // Each pair of preview taps records one section, here a copy of the zero-filled input, so
        // concat yields 1024 bytes.
        click(record, R.id.preview);
        click(record, R.id.preview);
        click(record, R.id.concat);
        Intent next = shadowOf(record).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), next.getComponent().getClassName());
        String recorded = next.getStringExtra("MP4_PATH");
        assertEquals(1024, new File(recorded).length());
        // 3000 ms is expected to be stored as videoTime 3.
        duration(recorded, "3000");
        PlaybackActivity playback = playback(recorded);
        ((EditText) playback.findViewById(R.id.et_content)).setText("My trip");
        click(playback, R.id.upload_btn);
        waitUntil(playback::isFinishing);
        // Publishing finishes the recorder as well as the playback screen.
        assertTrue(record.isFinishing());
        // The newest upload comes first on page one, so item 0 is the video just published.
        VideoBean first = AjyApplication.getApi().postList("api/video/videoList", Map.of("pageNum", 1))
                .blockingFirst().getData().get(0);
        assertEquals("My trip", first.getVideoTitle());
        assertEquals(3, field(first, "videoTime"));
    }

    @Test
    public void galleryVideoOpensPlayback() {
        VideoRecordActivity record = open(VideoRecordActivity.class, null);
        click(record, R.id.tv_gallery);
        Intent pick = shadowOf(record).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Feeds the pick back as an OK result whose data is the pre-filled input file's Uri.
        shadowOf(record).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        assertEquals(1024, new File(shadowOf(record).getNextStartedActivity().getStringExtra("MP4_PATH")).length());
    }

    @Test
    public void emptyTitleIsRefused() {
        PlaybackActivity playback = playback(path);
        ((EditText) playback.findViewById(R.id.et_content)).setText("  ");
        click(playback, R.id.upload_btn);
        assertEquals("请输入标题~", ShadowToast.getTextOfLatestToast());
        // A blank title must stop at the toast, before any dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void localTypePostsVideoAndCloses() throws Exception {
        // Type 991 publishes locally: the VideoBean goes out on EventBus instead of to the server.
        VideoRecordActivity.recordType = 991;
        EventBus.getDefault().register(this);
        // With 3500 ms the test expects videoTime 3, so the seconds are rounded down, not to
        // nearest.
        duration(path, "3500");
        PlaybackActivity playback = playback(path);
        ((CheckBox) playback.findViewById(R.id.cb_save)).setChecked(true);
        click(playback, R.id.upload_btn);
        waitUntil(() -> published != null && playback.isFinishing());
        // the gallery scans the saved, edited file
        assertEquals(Config.EDITED_FILE_PATH, shadowOf(playback).getBroadcastIntents().get(0).getData().getPath());
        assertEquals(Config.EDITED_FILE_PATH, field(published, "videoPath"));
        assertTrue(((File) field(published, "videoCover")).length() > 0);
        assertEquals(3, field(published, "videoTime"));
    }

    @Test
    public void touchPausesAndNextResumesFromThere() throws Exception {
        PlaybackActivity playback = playback(path);
        // editor is private, so it is read through reflection to query the playback position.
        Field field = PlaybackActivity.class.getDeclaredField("editor");
        field.setAccessible(true);
        PLShortVideoEditor editor = (PLShortVideoEditor) field.get(playback);
        View stop = playback.findViewById(R.id.iv_stop);
        // After 1500 ms of playback, a touch pauses at 1500 ms or later. While paused, 1000 more
        // ms pass, and the second touch must resume within 100 ms of the paused position.
        idleFor(1500);
        touch(playback);
        assertEquals(View.VISIBLE, stop.getVisibility());
        int paused = editor.getCurrentPosition();
        assertTrue(paused >= 1500);
        idleFor(1000);
        touch(playback);
        assertEquals(View.GONE, stop.getVisibility());
        int resumed = editor.getCurrentPosition();
        assertTrue(resumed >= paused && resumed < paused + 100);
    }

    @Test
    public void coverChosenOnStripIsShown() {
        duration(path, "10000");
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The time is in microseconds, so 10,000,000 is the 10 s end of the 10000 ms video.
        ShadowMediaMetadataRetriever.addFrame(path, 10_000_000, frame); // no thumbnail of the strip
        PlaybackActivity playback = playback(path);
        click(playback, R.id.tv_choose_cover);
        Intent intent = shadowOf(playback).getNextStartedActivity();
        ChooseCoverActivity cover = open(ChooseCoverActivity.class, intent);
        ImageView play = cover.findViewById(R.id.pause_playback);
        click(cover, R.id.pause_playback);
        // The first tap pauses and shows the play icon, the second resumes and shows pause.
        // Scrolling the strip to its end shows play again.
        assertEquals(R.mipmap.btn_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        click(cover, R.id.pause_playback);
        assertEquals(R.mipmap.btn_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        cover.findViewById(R.id.frame_list_view).scrollTo(100000, 0); // its end
        assertEquals(R.mipmap.btn_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        click(cover, R.id.save_button);
        assertTrue(cover.isFinishing());
        // Saving at the strip's end must put that end frame into the playback screen's cover.
        assertTrue(frame.sameAs(((BitmapDrawable) playback.ivCover.getDrawable()).getBitmap()));
        // The same Intent opens a second cover screen, which back must close.
        ChooseCoverActivity other = open(ChooseCoverActivity.class, intent);
        click(other, R.id.back_button);
        assertTrue(other.isFinishing());
    }

    @Test
    public void deleteDropsLastSectionAndPickedMusicIsRecorded() throws Exception {
        VideoRecordActivity record = open(VideoRecordActivity.class, null);
        File music = new File(new File(path).getParent(), "m.mp3");
        // Bytes of 7 tell music data apart from the zeros of the input video.
        byte[] sevens = new byte[1024];
        Arrays.fill(sevens, (byte) 7);
        Files.write(music.toPath(), sevens);
        click(record, R.id.preview);
        click(record, R.id.preview);
        MusicBean picked = new MusicBean();
        picked.setMusicPath(music.getPath());
        EventBus.getDefault().post(picked);
        // Three sections are recorded, the last two after the pick, and delete drops the second.
        // The remaining two join into 2048 bytes: the first section without music starts with 0,
        // the last with music ends with 7.
        for (int id : new int[]{R.id.preview, R.id.preview, R.id.delete, R.id.preview, R.id.preview, R.id.concat})
            click(record, id);
        byte[] out = Files.readAllBytes(new File(shadowOf(record).getNextStartedActivity().getStringExtra("MP4_PATH")).toPath());
        assertEquals(2048, out.length);
        assertEquals(0, out[0]);
        assertEquals(7, out[2047]);
    }

    private static void touch(Activity screen) {
        // below the title bar, on the video
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 150, 0));
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock by ms, running everything due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
