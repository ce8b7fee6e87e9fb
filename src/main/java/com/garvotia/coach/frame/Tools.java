/*
 * A stateless singleton for reading the saved token and opening the image picker.
 */
package com.garvotia.coach.frame;

import android.app.Activity;
import android.content.Context;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 工具类
 */
public class Tools {

    private static Tools instance;

    private Tools() {
    }

    public static synchronized Tools getInstance() {
        if (instance == null) {
            instance = new Tools();
        }
        return instance;
    }

    public String getToken(Context context) {
        // Returns "" when no token has been saved; the String default makes get use getString.
        return (String) SharedPreferencesHelper.get(context, "token", "");
    }

    /**
     * 选一张图片，结果以请求码188回到activity的onActivityResult
     */
    public void PaiZhaoActivity(Activity activity, List<LocalMedia> selectList) {
        PictureSelector.create(activity).forResult(188);
    }
}
