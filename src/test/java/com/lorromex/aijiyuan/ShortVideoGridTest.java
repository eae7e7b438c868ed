/*
 * Robolectric tests of the short-video grids against a local HTTP server that is restarted with
 * seed data before each test. They cover paging in the home grid and opening the player, deleting
 * on the user's own page, and the lack of editing on another user's page. Each test stores its
 * activity controller so that tearDown can destroy it.
 */
package com.lorromex.aijiyuan;

import static com.lorromex.aijiyuan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._news._video.VideoBean;
import com.lorromex.aijiyuan._activity._news._video._player.VideoPlayActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The start (launcher): the home grid and a user's page grids against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoGridTest {
    /**
     * Assigned by every test and destroyed in tearDown; a test that fails before assigning it
     * would make tearDown throw.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /** Opens a user's page as the app does, logged in as alice. */
    private FragmentActivity userPage(String personId) {
        // Logging in stores the real token and user id, and the page's own-page check compares
        // personId against that id.
        TestSupport.login("alice");
        UserHomepageActivity.start(RuntimeEnvironment.getApplication(), personId);
        // start only records the intent; building from it keeps the personId extra.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(UserHomepageActivity.class, intent).setup();
        return (FragmentActivity) controller.get();
    }

    /** The loaded grid of the fragment in that host, laid out. */
    private static RecyclerView grid(FragmentActivity activity, int host) throws Exception {
        // host is the container id of the fragment, which must already have its view, so this is
        // only called after setup.
        RecyclerView grid = activity.getSupportFragmentManager().findFragmentById(host)
                .getView().findViewById(R.id.recyclerView);
        // Loads answer on IO threads, so the test waits for rows before laying out; otherwise the
        // grid would have no children.
        waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        layout(grid);
        return grid;
    }

    /**
     * Measuring with unspecified specs and laying out at 1080 by 1920 binds the visible cells, so
     * getChildAt and findViewHolderForAdapterPosition find them.
     */
    private static void layout(RecyclerView grid) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
    }

    private static int span(RecyclerView grid) {
        return ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeGridPagesAndOpensPlayer() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = (MainActivity) controller.get();
        // The grid's view is destroyed and made again: it registers on the bus anew.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // commitNow applies the detach at once, so the attach that follows rebuilds the fragment's
        // view.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        RecyclerView grid = grid(activity, R.id.fl_content);
        // What the first screen shows (the README's start command runs this test).
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            System.out.println(((TextView) cell.findViewById(R.id.tv_title)).getText() + "  "
                    + ((TextView) cell.findViewById(R.id.tv_play_count)).getText() + "  "
                    + ((TextView) cell.findViewById(R.id.tv_like_count)).getText());
        }
        // The home grid uses two columns and its first page holds 20 rows.
        assertEquals(2, span(grid));
        assertEquals(20, grid.getAdapter().getItemCount());
        // Scrolling far past the end triggers loading of the next page, which brings the total to
        // 25 rows.
        grid.scrollBy(0, 100000);
        waitUntil(() -> grid.getAdapter().getItemCount() == 25);
        grid.scrollToPosition(24);
        layout(grid);
        // Cell 24 only exists after it is scrolled into view and laid out again; clicking it
        // should start VideoPlayActivity.
        grid.findViewHolderForAdapterPosition(24).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        // The player intent carries the clicked position, page 2 after one more page has loaded,
        // and the whole list of 25 videos.
        assertEquals(24, intent.getIntExtra("position", -1));
        assertEquals(2, intent.getIntExtra("page", -1));
        List<VideoBean> list = (List<VideoBean>) intent.getSerializableExtra("shortVideoBeanList");
        assertEquals(25, list.size());
        assertEquals("v1", list.get(24).getVideoId());
    }

    @Test
    public void ownPageDeletesOwnVideosOnly() throws Exception {
        FragmentActivity activity = userPage("u1");
        RecyclerView grid = grid(activity, R.id.fl_publish);
        RecyclerView collected = grid(activity, R.id.fl_collect);
        BaseQuickAdapter adapter = (BaseQuickAdapter) grid.getAdapter();
        // The user page grid uses three columns, and user u1 has nine videos.
        assertEquals(3, span(grid));
        assertEquals(9, adapter.getItemCount());
        assertTrue(grid.getChildAt(0).performLongClick()); // taken: no click opens the player
        // The latest dialog is the one the long click opened; its delete entry asks the server to
        // remove the first video.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        // After the removal the grid holds 8 rows, a toast confirms the delete, and v22 moves to
        // the top.
        waitUntil(() -> adapter.getItemCount() == 8);
        assertEquals("已删除！", ShadowToast.getTextOfLatestToast());
        assertEquals("v22", ((VideoBean) adapter.getItem(0)).getVideoId());

        // The login changed: the server refuses, the cell stays.
        TestSupport.login("bob");
        // Laying out again makes getChildAt(0) the current first cell after the removal.
        layout(grid);
        grid.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        // The server rejects the delete for the other login, so the test waits for that toast and
        // expects the row count to stay at 8.
        waitUntil(() -> "只能删除自己的视频".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(8, adapter.getItemCount());

        // Logged out, "FRESHFRESH" reloads both lists: v25 is gone on the server; the collection
        // fails and shows its error.
        AjyApplication.saveLogin("", "");
        EventBus.getDefault().post("FRESHFRESH");
        // Each grid sits directly in a SwipeRefreshLayout, so the test waits until both refresh
        // spinners stop.
        waitUntil(() -> !((SwipeRefreshLayout) grid.getParent()).isRefreshing()
                && !((SwipeRefreshLayout) collected.getParent()).isRefreshing());
        assertEquals(8, adapter.getItemCount());
        assertEquals("v22", ((VideoBean) adapter.getItem(0)).getVideoId());
        layout(collected);
        // The first child of the collection grid is the error view, and its first child holds the
        // error text.
        View error = ((ViewGroup) collected.getChildAt(0)).getChildAt(0);
        assertEquals("请先登录", ((TextView) error).getText().toString());
    }

    /**
     * On another user's page the collection section is GONE, and a long click opens no dialog.
     */
    @Test
    public void otherUsersPageHasNoEditing() throws Exception {
        FragmentActivity activity = userPage("u2");
        RecyclerView grid = grid(activity, R.id.fl_publish);
        assertEquals(3, span(grid));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_collect).getVisibility());
        grid.getChildAt(0).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
