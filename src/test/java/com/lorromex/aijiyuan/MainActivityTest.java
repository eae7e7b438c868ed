package com.lorromex.aijiyuan;

import static com.lorromex.aijiyuan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher shows the home grid of the stand-in server's videos (README's start command). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    @Test
    public void launcherShowsHomeGrid() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> grid.getAdapter().getItemCount() > 1);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        System.out.println("Home grid, " + grid.getAdapter().getItemCount() + " videos:");
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.tv_title)).getText() + "  "
                    + ((TextView) grid.getChildAt(i).findViewById(R.id.tv_play_count)).getText() + "  "
                    + ((TextView) grid.getChildAt(i).findViewById(R.id.tv_like_count)).getText());
        }
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(20, grid.getAdapter().getItemCount());
        assertEquals("Rainy day 25", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
