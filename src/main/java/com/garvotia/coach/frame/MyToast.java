/*
 * A thin wrapper that shows text through the ToastUtils library.
 */
package com.garvotia.coach.frame;

import com.hjq.toast.ToastUtils;

public class MyToast {

    public static void showToast(String text) {
        ToastUtils.show(text);
    }
}
