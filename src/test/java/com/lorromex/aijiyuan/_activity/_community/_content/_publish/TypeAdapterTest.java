/*
 * Robolectric test of TypeAdapter in a RecyclerView on a bare Activity. Three types parsed by Gson
 * show their names. setSelectedPosition checks exactly one row at a time. A tap on a row's name
 * reaches the item-child click listener along with its position.
 */
package com.lorromex.aijiyuan._activity._community._content._publish;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckedTextView;

import com.google.gson.Gson;
import com.lorromex.aijiyuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TypeAdapterTest {
    private RecyclerView list;

    /**
     * The list is laid out again before each lookup, so rows reflect the latest data and
     * selection; without this, findViewHolderForAdapterPosition would find no holder.
     */
    private CheckedTextView row(int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name);
    }

    @Test
    public void showsNamesChecksOneAndReportsTaps() {
        list = new RecyclerView(Robolectric.buildActivity(Activity.class).setup().get());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        TypeAdapter adapter = new TypeAdapter();
        // Gson's fromJson reads leniently, so unquoted keys and single-quoted values parse.
        adapter.setNewData(Arrays.asList(new Gson().fromJson(
                "[{typeId:'1',typeName:'Life'},{typeId:'2',typeName:'Food'},{typeId:'3',typeName:'Travel'}]",
                ContentType[].class)));
        list.setAdapter(adapter);
        assertEquals("Food", row(1).getText().toString());
        // Selecting 1 and then 2 also shows that a new selection unchecks the old row.
        for (int n : new int[]{1, 2}) {
            adapter.setSelectedPosition(n);
            for (int i = 0; i < 3; i++) assertEquals(i == n, row(i).isChecked());
        }
        List<Integer> taps = new ArrayList<>();
        // Only taps on tv_name record their position and any other view records -1, so the assert
        // shows that the tap came from row 0's name.
        adapter.setOnItemChildClickListener((a, v, position) -> taps.add(v.getId() == R.id.tv_name ? position : -1));
        row(0).performClick();
        assertEquals(Arrays.asList(0), taps);
    }
}
