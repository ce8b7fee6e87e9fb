// Stand-in for the Toast library's IToastInterceptor (com.hjq.toast), written for this app from its
// callers: only the members this app calls. It is not the library itself.
package com.hjq.toast;

import android.widget.Toast;

/**
 * Decides whether a toast may be shown.
 */
public interface IToastInterceptor {

    /**
     * @return true to drop the toast, false to let it show
     */
    boolean intercept(Toast toast, CharSequence text);
}
