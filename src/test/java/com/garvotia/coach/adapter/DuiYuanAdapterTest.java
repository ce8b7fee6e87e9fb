/*
 * Checks DuiYuanAdapter's cap on ticked members. bind builds an adapter over three members with a
 * given cap and binds one view holder per row. ticks reports each row's model flag and checkbox
 * state, and told records the ids the listener receives.
 */
package com.garvotia.coach.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.garvotia.coach.R;
import com.garvotia.coach.bean.DuiYuan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DuiYuanAdapterTest {

    private final List<DuiYuan> list = new ArrayList<>();
    /**
     * told is never cleared, so its contents build up across every bind in a test.
     */
    private final List<Integer> told = new ArrayList<>();
    private final List<View> rows = new ArrayList<>();

    private void bind(int size) {
        list.clear();
        rows.clear();
        // The third argument is the cap on ticked rows; -1 sets no cap, as the second half of the
        // test shows.
        DuiYuanAdapter adapter = new DuiYuanAdapter(RuntimeEnvironment.getApplication(), list, size);
        adapter.setOnItemClickListener(new DuiYuanAdapter.onItemClickListener() {
            public void onClick(View view, int id) {
                told.add(id);
            }

            public void onBianJi(int postion, int winId) {
            }

            public void onDel(int postion, int winId) {
            }
        });
        for (int i = 0; i < 3; i++) {
            // The ids start at 11 so the listener's values cannot be confused with the row
            // positions 0 to 2.
            list.add(new DuiYuan(11 + i, "n" + i, "", "", false));
            DuiYuanAdapter.MyViewHolder h = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(h, i);
            rows.add(h.itemView);
        }
    }

    private String ticks() {
        String s = "";
        for (int i = 0; i < 3; i++) {
            // Each row gives two digits, the model flag and then the checkbox, so "111100" means
            // rows 0 and 1 are ticked and row 2 is not.
            s += (list.get(i).isIstrue() ? 1 : 0) + "" + (((CheckBox) rows.get(i).findViewById(R.id.cb_item)).isChecked() ? 1 : 0);
        }
        return s;
    }

    @Test
    public void capStopsFurtherTicksButNeverUnticks() {
        bind(2);
        rows.get(0).performClick();
        rows.get(1).performClick();
        rows.get(2).performClick();
        // With a cap of 2, the third click is ignored and the listener is not called.
        assertEquals("111100", ticks());
        rows.get(0).performClick();
        rows.get(2).performClick();
        // Unticking row 0 frees a place, so row 2 can then be ticked.
        assertEquals("001111", ticks());
        // The ids record 11 and 12 ticked, then 11 unticked, then 13 ticked; the refused click on
        // 13 never reached the listener.
        assertEquals("[11, 12, 11, 13]", told.toString());

        bind(-1);
        for (View row : rows) {
            row.performClick();
        }
        assertEquals("111111", ticks());
    }
}
