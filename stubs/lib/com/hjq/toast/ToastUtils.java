// Stand-in for the Toast library's ToastUtils (com.hjq.toast), written for this app from its
// callers: only the members this app calls. It is not the library itself.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts through the application context, after asking the interceptor.
 */
public final class ToastUtils {

    private static Context sContext;
    private static IToastInterceptor sInterceptor;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sContext = application.getApplicationContext() != null
                ? application.getApplicationContext() : application;
    }

    public static void setInterceptor(IToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    /**
     * Shows text as a Toast.LENGTH_SHORT toast; does nothing before init or when the interceptor
     * drops it.
     */
    public static void show(CharSequence text) {
        if (sContext == null) {
            return;
        }
        // Unlike the library's ToastUtils, this does not post to the main thread, so call it from
        // a Looper thread.
        Toast toast = Toast.makeText(sContext, text, Toast.LENGTH_SHORT);
        if (sInterceptor != null && sInterceptor.intercept(toast, text)) {
            return;
        }
        toast.show();
    }
}
