/*
 * Plugs into ToastUtils; returning true drops the toast, so null or empty text is never shown.
 */
package com.garvotia.coach.frame;

import android.text.TextUtils;
import android.widget.Toast;

import com.hjq.toast.IToastInterceptor;

/**
 * 空的提示不显示
 */
public class ToastInterceptor implements IToastInterceptor {

    @Override
    public boolean intercept(Toast toast, CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
