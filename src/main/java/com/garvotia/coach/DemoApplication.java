/*
 * Sets up app-wide toast handling and screen scaling when the process starts: the toast
 * interceptor is registered before ToastUtils.init, and the font size in system settings is
 * ignored.
 */
package com.garvotia.coach;

import android.app.Application;

import com.hjq.toast.ToastUtils;
import com.garvotia.coach.frame.ToastInterceptor;

import me.jessyan.autosize.AutoSizeConfig;

public class DemoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.setInterceptor(new ToastInterceptor());

        //创建实例
        ToastUtils.init(this);

        // 是否排除系统设置中字体大小的影响，如果为 true 就和微信的字体大小一样，如果 false 就跟随系统设置中的字体大小
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
    }
}
