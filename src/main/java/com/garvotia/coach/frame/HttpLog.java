/*
 * Sends each line from OkHttp's logging interceptor to Logcat at error level under one fixed tag.
 */
package com.garvotia.coach.frame;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLog implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String s) {
        Log.e("Http============>>", s);
    }
}
