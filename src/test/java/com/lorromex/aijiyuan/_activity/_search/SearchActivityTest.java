/*
 * Robolectric tests for the news search screen. setUp opens it and waits for the ten news items of
 * its blank-keyword load. row lays out the list tall enough to bind every row at once, and title
 * reads an item's title from the NewsAdapter. The tests cover keyword searches and an empty
 * result, the blank-keyword toast, the clear and back buttons, how each row type is drawn, and
 * which screen a tap opens for each kind of item.
 */
package com.lorromex.aijiyuan._activity._search;

import static com.lorromex.aijiyuan.TestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan.TestSupport;
import com.lorromex.aijiyuan._activity._news.NewsAdapter;
import com.lorromex.aijiyuan._activity._news.NewsItem;
import com.lorromex.aijiyuan._activity._news._area.SpecialAreaActivity;
import com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity activity;
    private RecyclerView list;
    private EditText search;
    private View clear;

    /** The screen opens with a blank-keyword load, which lists all ten news. */
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_recommend);
        search = activity.findViewById(R.id.et_search);
        clear = activity.findViewById(R.id.iv_delete);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    private String title(int i) {
        return ((NewsItem) ((NewsAdapter) list.getAdapter()).getItem(i)).getArticleTitle();
    }

    private View row(int i) {
        // 20000 px of exact height leaves room for all ten rows, so every position has a bound
        // holder and not just those on a phone-sized screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void keywordSearchListsMatches() throws Exception {
        search.setText("town news");
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Fires the keyboard's search action as if the user pressed it. The field alone starts no
        // query.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only two of the ten titles match "town news". "zzz" then matches none.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Town news: new park opens", title(0));
        assertEquals("Town news: library hours", title(1));
        search.setText("zzz");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getAdapter().getItemCount() == 0); // no empty view row
    }

    @Test
    public void blankSearchClearAndBack() {
        search.setText("  ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字！", ShadowToast.getTextOfLatestToast());
        // A blank keyword must stop at the toast without starting a refresh.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.refreshLayout)).isRefreshing());
        clear.performClick();
        assertEquals("", search.getText().toString());
        // Clearing empties the field and hides the clear button, which typing had shown.
        assertEquals(View.GONE, clear.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsPerServerType() {
        // Only row 0 is expected to show the top label. Rows 3 and 5 hide the listen label while
        // 0, 1 and 2 show it.
        int[] top = {0, 1, 2, 3}, listen = {0, 1, 2, 3, 5};
        for (int i : top) assertEquals(i == 0, row(i).findViewById(R.id.tv_top).isShown());
        for (int i : listen) assertEquals(i != 3 && i != 5, row(i).findViewById(R.id.tv_lister_news).isShown());
        assertEquals("Town news: new park opens", ((TextView) row(0).findViewById(R.id.tv_title)).getText().toString());
        assertFalse(row(0).findViewById(R.id.ll_menu).isShown()); // no row's menu is open
        // Only checks that the cover view carries a tag once bound.
        assertNotNull(row(1).findViewById(R.id.iv_cover).getTag());
        // Row 2 nests a photo list and row 4 a user list, three items each.
        assertEquals(3, ((RecyclerView) row(2).findViewById(R.id.rv_photo)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) row(4).findViewById(R.id.rv_users)).getAdapter().getItemCount());
        assertEquals("Town Daily", ((TextView) row(5).findViewById(R.id.tv_name)).getText().toString());
        for (int i : new int[]{6, 7}) {
            assertEquals(title(i), ((TextView) row(i).findViewById(R.id.tv_title)).getText().toString());
            assertNotNull(row(i).findViewById(R.id.iv_cover).getTag());
        }
    }

    @Test
    public void tapOpensByModule() {
        // Row 6 must open nothing. Rows 7, 8 and 0 open the special area, web and details screens.
        row(6).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(7).performClick();
        Intent area = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialAreaActivity.class.getName(), area.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(SpecialAreaActivity.class, area).setup().get().findViewById(android.R.id.content);
        // The special area screen shows title, a blank line and body as the first child of its
        // content view.
        assertEquals("Special area: food guide\n\nWhere to eat in town: the market stalls and the cafes by the river.",
                ((TextView) content.getChildAt(0)).getText().toString());
        row(8).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The web screen gets the item's HTML as content and its plain title as title.
        assertEquals("<p>Web page: about the town</p>", web.getStringExtra("content"));
        assertEquals("Web page: about the town", web.getStringExtra("title"));
        row(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("a1", details.getStringExtra("articleId"));
    }
}
