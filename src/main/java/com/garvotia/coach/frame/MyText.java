/*
 * A stateless singleton. Each call attaches a one-shot layout listener that picks the gravity once
 * the line count is known.
 */
package com.garvotia.coach.frame;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 文字对齐：一行放得下靠右，换行靠左
 */
public class MyText {

    private static MyText instance;

    private MyText() {
    }

    public static synchronized MyText getInstance() {
        if (instance == null) {
            instance = new MyText();
        }
        return instance;
    }

    public void setTextViewGravity(final TextView textView) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the check runs only once. getLineCount() is meaningful only
                // after layout, which is why the choice waits for this callback.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (textView.getLineCount() > 1) {
                    textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                } else {
                    textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                }
            }
        });
    }
}
