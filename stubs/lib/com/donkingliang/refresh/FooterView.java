// Stand-in for RefreshLayout's FooterView (com.donkingliang.refresh), written for this app from its
// callers: only the members this app calls. It is not the library itself.
package com.donkingliang.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Pull-up footer: says it is loading, or that there is nothing more to load.
 */
public class FooterView extends TextView {

    static final String TEXT_LOADING = "正在加载...";
    static final String TEXT_NO_MORE = "没有更多了";

    public FooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setText(TEXT_LOADING);
    }

    void setHasMore(boolean hasMore) {
        setText(hasMore ? TEXT_LOADING : TEXT_NO_MORE);
    }
}
