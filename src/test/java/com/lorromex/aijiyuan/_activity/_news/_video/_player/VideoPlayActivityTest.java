/*
 * Robolectric tests for the full-screen video pager. Most tests open it as a user would: build
 * MainActivity, wait for the home grid's 20 items, tap one, then build VideoPlayActivity from the
 * Intent that the grid started. setUp saves an empty login, so a test stays logged out unless it
 * calls TestSupport.login. The tests check the static Jzvd.CURRENT_JZVD player and its source, the
 * page snap after a drag, paging, login redirects, the collect toggle as the server sees it, the
 * Intents behind comment, share and avatar, and the comment count.
 */
package com.lorromex.aijiyuan._activity._news._video._player;

import static com.lorromex.aijiyuan.TestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan.MainActivity;
import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan.TestSupport;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news._video._comment.VideoComActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.lorromex.aijiyuan._utils.UrlUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The full-screen pager opened from a home grid tap. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    private ActivityController<MainActivity> main;
    private ActivityController<VideoPlayActivity> controller;
    private VideoPlayActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        AjyApplication.saveLogin("", "");
    }

    @After
    public void tearDown() {
        // Every test sets controller. main stays null in opensWithoutListAndLoadsFirstPage, hence
        // the check.
        controller.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
        // Jzvd.CURRENT_JZVD is static, so players are released here to keep one test's player from
        // leaking into the next.
        Jzvd.releaseAllVideos();
    }

    /** Taps the home grid at position and opens the pager with the Intent the grid started. */
    private View open(int position) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView grid = main.get().findViewById(R.id.recyclerView);
        waitUntil(() -> grid.getAdapter().getItemCount() == 20);
        // The grid must be measured and laid out before findViewHolderForAdapterPosition can
        // return a holder to click.
        layout(grid);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity returns the Intent that the grid click started, so the pager gets
        // exactly the extras the app passes.
        controller = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        activity = controller.get();
        layout(activity.rvVideoplay);
        // The pager has to be laid out to have child views. It should already be scrolled to
        // position, so this returns the tapped item's row.
        return activity.layoutManager.findViewByPosition(position);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private void touch(int action, long time, float y) {
        // Down time 0, x fixed at 240 (the middle of the 480 px width used in layout), meta state
        // 0. Only the event time and y vary.
        activity.rvVideoplay.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 240, y, 0));
    }

    private Intent click(View row, int id) throws Exception {
        row.findViewById(id).performClick();
        waitUntil(() -> true);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void playsTappedVideoAndLoadsNextPage() throws Exception {
        JzvdStd player = open(3).findViewById(R.id.videoPlayer);
        assertEquals(3, activity.layoutManager.findFirstVisibleItemPosition());
        assertSame(player, Jzvd.CURRENT_JZVD);
        assertEquals(UrlUtils.getFullUrl("/files/sample.mp4"), player.jzDataSource.getCurrentUrl());
        assertTrue(player.jzDataSource.looping);
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        // A slow drag over most of a page, with no fling, snaps to the next page and plays it there.
        activity.rvVideoplay.requestLayout(); // laid out by the window from here on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int h = activity.rvVideoplay.getHeight();
        // Fractions of the pager height for y. With h = 800 the finger goes down at 760, moves to
        // 720, 400 and 40 at 300 ms steps, then holds at 40 for two more moves and lifts at 1800
        // ms. The hold brings the velocity near zero, so there is no fling, only a drag over 0.9
        // of a page.
        float[] moves = {0.95f, 0.9f, 0.5f, 0.05f, 0.05f, 0.05f};
        for (int i = 0; i < moves.length; i++) touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 300 * i, moves[i] * h);
        touch(MotionEvent.ACTION_UP, 1800, 0.05f * h);
        // Gives the snap scroll time to finish, so the next page's player has become current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(activity.layoutManager.findViewByPosition(4).findViewById(R.id.videoPlayer), Jzvd.CURRENT_JZVD);
        // Page one lists v25 down to v6 (item i is v(25 - i)), so the next page appends five more,
        // and item 20 is v5.
        activity.refreshLayout.autoLoadMore();
        waitUntil(() -> activity.adapter.getItemCount() == 25);
        assertEquals("v5", activity.adapter.getItem(20).getVideoId());
    }

    @Test
    public void opensWithoutListAndLoadsFirstPage() throws Exception {
        // Built without an Intent, the pager has no list and must fetch page one itself.
        controller = Robolectric.buildActivity(VideoPlayActivity.class).setup();
        activity = controller.get();
        waitUntil(() -> activity.adapter.getItemCount() == 20);
        assertEquals("v25", activity.adapter.getItem(0).getVideoId());
    }

    @Test
    public void loggedOutActionsOpenLogin() throws Exception {
        View row = open(0);
        // Each of the four controls must redirect to login while logged out.
        for (int id : new int[]{R.id.tv_collect, R.id.tv_comment, R.id.tv_share, R.id.iv_avatar})
            assertEquals(LoginActivity.class.getName(), click(row, id).getComponent().getClassName());
    }

    @Test
    public void collectTogglesOnServer() throws Exception {
        TestSupport.login("bob");
        View row = open(0);
        CheckedTextView collect = row.findViewById(R.id.tv_collect);
        // n1 is the count plus one as a string, e.g. "4" becomes "5".
        String n = collect.getText().toString(), n1 = Integer.parseInt(n) + 1 + "";
        click(row, R.id.tv_collect);
        waitUntil(collect::isChecked);
        assertEquals(n1, collect.getText().toString());
        assertEquals(1.5f, activity.likeview.getScaleX(), 0.01f); // the like animation ran
        // The server must agree with the checked state, and unchecking must undo it.
        assertEquals(1, collectedOnServer());
        click(row, R.id.tv_collect);
        waitUntil(() -> !collect.isChecked());
        assertEquals(n, collect.getText().toString());
        assertEquals(0, collectedOnServer());
        // These credentials are expected to be rejected, as the awaited toast shows, and the count
        // must stay unchanged.
        AjyApplication.saveLogin("stale", "u2");
        click(row, R.id.tv_collect);
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(n, collect.getText().toString());
    }

    private int collectedOnServer() {
        // Asks for the list with typeId "-1" and reads isCollection of its first item, which is
        // the row 0 video that collectTogglesOnServer opens.
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("typeId", "-1");
        return AjyApplication.getApi().requestList("api/video/videoList", map).blockingFirst().getData().get(0).getIsCollection();
    }

    @Test
    public void loggedInActionsOpenTheirScreens() throws Exception {
        TestSupport.login("bob");
        View row = open(3);
        Intent comment = click(row, R.id.tv_comment);
        assertEquals(VideoComActivity.class.getName(), comment.getComponent().getClassName());
        // Position 3 holds v22, following the numbering shown in playsTappedVideoAndLoadsNextPage.
        assertEquals("v22", comment.getStringExtra("videoId"));
        Intent share = click(row, R.id.tv_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("City lights 22", share.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith(UrlUtils.getFullUrl("/api/page/shareVideoShort?shortId=v22")));
        Intent author = click(row, R.id.iv_avatar);
        assertEquals(UserHomepageActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("u1", author.getStringExtra("personId"));
        TextView comments = row.findViewById(R.id.tv_comment);
        assertEquals("0", comments.getText().toString());
        JzvdStd player = row.findViewById(R.id.videoPlayer);
        // Posting the String "add" must raise the shown comment count from 0 to 1 while the row's
        // player stays current and preparing, not restarted.
        EventBus.getDefault().post("add");
        waitUntil(() -> "1".equals(comments.getText().toString()));
        assertSame(player, Jzvd.CURRENT_JZVD);
        assertEquals(Jzvd.STATE_PREPARING, player.state);
    }
}
