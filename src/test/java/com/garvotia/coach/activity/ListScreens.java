package com.garvotia.coach.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.donkingliang.refresh.FooterView;
import com.garvotia.coach.BackendTest;
import com.garvotia.coach.R;
import com.garvotia.coach.frame.Config;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.BackendServer;

/** Base of the list screen tests: the stand-in runs on src/test/resources/lists.json (past records). */
public abstract class ListScreens extends BackendTest {

    @Before
    public void useListData() throws Exception {
        // JUnit runs the base class @Before first. The server it started is replaced here, and
        // BASEURL is pointed at the new one.
        server.stop();
        server = BackendServer.start(0, new File("src/test/resources/lists.json"));
        Config.BASEURL = server.url();
    }

    /** Drags a finger dy px over the screen's RefreshLayout (dy > 0 pulls down, dy < 0 pulls up). */
    static void drag(Activity a, int dy) {
        // Down, two moves, then up at the last move's position.
        int[] action = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            long t = SystemClock.uptimeMillis();
            // The y values are 300, 300+dy/2, 300+dy and 300+dy. For dy = -400 that gives 300,
            // 100, -100, -100.
            a.findViewById(R.id.refresh_layout).dispatchTouchEvent(
                    MotionEvent.obtain(t, t, action[i], 10, 300 + dy * Math.min(i, 2) / 2, 0));
        }
    }

    /** Taps ll_riqi and sets that date in the picker. */
    static void pickDate(Activity a, int year, int month, int day) {
        a.findViewById(R.id.ll_riqi).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.rv_jilu);
    }

    /** The view of row i, the list laid out tall enough for all rows. */
    static View row(Activity a, int i) {
        RecyclerView list = list(a);
        // Without a layout pass, RecyclerView binds no rows and findViewHolderForAdapterPosition
        // returns null. A 5000 px height binds every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static void waitRows(Activity a, int rows) throws Exception {
        waitFor(rows + " rows", () -> list(a).getAdapter().getItemCount() == rows);
    }

    /** The text of view id in an activity or in a row. */
    static String text(Object in, int id) {
        // Activity is not a View, so each kind needs its own findViewById.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** The text colour of view id in a row. */
    static int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    /** Types that text in et_shojihao and presses the keyboard's search key. */
    static void search(Activity a, String name) {
        TextView field = (TextView) a.findViewById(R.id.et_shojihao);
        field.setText(name);
        // Calls the editor action listener the way the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The footer's text: 正在加载... while more can load, 没有更多了 once paging stopped. */
    static String footer(Activity a) {
        ViewGroup layout = (ViewGroup) a.findViewById(R.id.refresh_layout);
        int i = 0;
        // Finds the FooterView among the layout's children.
        while (!(layout.getChildAt(i) instanceof FooterView)) {
            i++;
        }
        return ((TextView) layout.getChildAt(i)).getText().toString();
    }
}
