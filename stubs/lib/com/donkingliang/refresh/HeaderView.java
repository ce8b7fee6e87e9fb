// Stand-in for RefreshLayout's HeaderView (com.donkingliang.refresh), written for this app from its
// callers: only the members this app calls. It is not the library itself.
package com.donkingliang.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pull-down header: a line of status text and, once set, the last refresh time.
 */
public class HeaderView extends TextView {

    static final String TEXT_PULL = "下拉刷新";
    static final String TEXT_RELEASE = "释放立即刷新";
    static final String TEXT_REFRESHING = "正在刷新...";

    private String status = TEXT_PULL;
    private Date refreshTime;

    public HeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        updateText();
    }

    /**
     * Shows time as the last refresh time under the status line.
     */
    public void setRefreshTime(Date time) {
        refreshTime = time;
        updateText();
    }

    void setStatus(String status) {
        this.status = status;
        updateText();
    }

    private void updateText() {
        if (refreshTime == null) {
            setText(status);
        } else {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(refreshTime);
            setText(status + "\n上次刷新：" + time);
        }
    }
}
