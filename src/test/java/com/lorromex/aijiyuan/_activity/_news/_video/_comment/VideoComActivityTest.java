/*
 * Robolectric tests of a video's comment screen and its reply screen, against a fresh local server
 * with a seed user logged in. Each test opens video v25's comments and waits for them to load.
 * Comments are sent through the CommentDialog fragment tagged "comment". String events on EventBus
 * are collected so a test can check that a sent comment posts "add". Server state is read back
 * directly through the API.
 */
package com.lorromex.aijiyuan._activity._news._video._comment;

import static com.lorromex.aijiyuan.TestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan.TestSupport;
import com.lorromex.aijiyuan._activity._news._video._player.VideoCommentBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.*;
import java.util.stream.Collectors;

/** A video's comments and the replies to one comment. */
@RunWith(RobolectricTestRunner.class)
public class VideoComActivityTest {
    /**
     * Holds the EventBus String events seen during one test; JUnit makes a new instance for each
     * test, so the list starts empty.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        TestSupport.login("bob");
        // Registered here and unregistered in tearDown, so events from one test are not delivered
        // to another test's instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        waitUntil(() -> true); // lets butterknife's click debounce (static) enable again
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    private VideoComActivity open() throws Exception {
        // start only records the intent; building the activity from it keeps the video id extra.
        VideoComActivity.start(RuntimeEnvironment.getApplication(), "v25");
        VideoComActivity a = Robolectric.buildActivity(VideoComActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Comments load asynchronously, so the test waits for the first rows.
        waitUntil(() -> !a.adapter.getData().isEmpty());
        return a;
    }

    /** Types text into the comment bar's CommentDialog and sends it. */
    private static void send(AppCompatActivity a, String text) throws Exception {
        // Tapping tv_comment adds the dialog fragment, which only appears after the main looper
        // runs, so the test waits for it.
        a.findViewById(R.id.tv_comment).performClick();
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag("comment") != null);
        View dialog = a.getSupportFragmentManager().findFragmentByTag("comment").getView();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    private static List<String> texts(List<?> comments) {
        return comments.stream().map(c -> ((VideoCommentBean) c).getComment()).collect(Collectors.toList());
    }

    /**
     * As the asserts use it, an empty parentId lists the video's top-level comments and c2 lists
     * the replies to c2.
     */
    private static List<String> onServer(String parentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("videoId", "v25");
        map.put("commentId", parentId);
        return texts(AjyApplication.getApi().getVideoComments(map).blockingFirst().getData());
    }

    /** Lays the list out and returns the text of a shown row. */
    private static TextView text(RecyclerView list, int row) {
        // Exact 480 by 800 specs fix the list's size, so only the rows that fit get laid out and
        // row counts visible children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(row).findViewById(R.id.tv_content);
    }

    @Test
    public void listsCommentsAndSendsOne() throws Exception {
        VideoComActivity a = open();
        // The list starts with the two seed comments, and a sent comment is inserted at the front.
        assertEquals(Arrays.asList("Where is this?", "Nice shot!"), texts(a.adapter.getData()));
        assertEquals("Where is this?", text(a.rvComment, 0).getText().toString());
        send(a, "Lovely");
        waitUntil(() -> a.adapter.getData().size() == 3);
        assertEquals(Arrays.asList("Lovely", "Where is this?", "Nice shot!"), texts(a.adapter.getData()));
        // Exactly one "add" event is posted for the one comment sent.
        assertEquals(Collections.singletonList("add"), events);
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        // Empty text is refused on the client with a toast: the server still holds two top-level
        // comments, and no event is posted.
        send(open(), "");
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
        // Running the main looper once lets any posted work finish before the server is checked.
        waitUntil(() -> true);
        assertEquals(2, onServer("").size());
        assertTrue(events.isEmpty());
    }

    @Test
    public void repliesShowParentOnceAndPostUnderIt() throws Exception {
        VideoComActivity a = open();
        // Tapping the text of a comment opens its replies in VideoComChiActivity; the later
        // asserts show that this comment is c2.
        text(a.rvComment, 0).performClick();
        VideoComChiActivity r = Robolectric.buildActivity(VideoComChiActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        waitUntil(() -> !r.adapter.getData().isEmpty());
        assertEquals(Collections.singletonList("At the lake."), texts(r.adapter.getData()));
        // Blank text passes the client check but the server refuses it; the test waits for the
        // server's toast and expects the dialog to be dismissed.
        send(r, "  "); // refused by the server
        waitUntil(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        send(r, "Me too");
        // After the send the reply list reloads and shows the new reply first.
        waitUntil(() -> r.adapter.getData().size() == 2); // reloaded by a refresh
        // The parent comment appears once, as a header, so row 0 is the parent and row 1 is the
        // new reply.
        assertEquals(1, r.adapter.getHeaderLayoutCount());
        assertEquals("Where is this?", text(r.rvComment, 0).getText().toString());
        assertEquals("Me too", text(r.rvComment, 1).getText().toString());
        assertEquals(Arrays.asList("Me too", "At the lake."), onServer("c2"));
        // A reply does not change the number of top-level comments.
        assertEquals(2, onServer("").size());
    }

    @Test
    public void commentIconJumpsToBottomThenTopAndBackLeaves() throws Exception {
        // Adding 20 top-level comments through the API makes the list longer than the 800-pixel
        // layout.
        for (int i = 0; i < 20; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("videoId", "v25");
            map.put("comment", "c" + i);
            AjyApplication.getApi().addVideoComment(map).blockingFirst();
        }
        VideoComActivity a = open();
        LinearLayoutManager layout = (LinearLayoutManager) a.rvComment.getLayoutManager();
        // The first tap on the comment icon scrolls down to the end, as the last visible position
        // shows; the second tap returns to row 0.
        a.findViewById(R.id.iv_comment).performClick();
        text(a.rvComment, 0);
        assertEquals(19, layout.findLastVisibleItemPosition());
        // Running the looper lets butterknife's static click debounce enable again; otherwise the
        // next click would be ignored.
        waitUntil(() -> true);
        a.findViewById(R.id.iv_comment).performClick();
        text(a.rvComment, 0);
        assertEquals(0, layout.findFirstVisibleItemPosition());
        waitUntil(() -> true);
        // The back icon finishes the activity.
        a.findViewById(R.id.iv_back1).performClick();
        assertTrue(a.isFinishing());
    }
}
