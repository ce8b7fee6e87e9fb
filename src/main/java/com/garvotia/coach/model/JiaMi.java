/*
 * Builds a request signature: getSort collects the keys of a list of Rong pairs, sorts them,
 * rebuilds the pairs in key order as key=value& text, appends a fixed key= suffix, and returns the
 * uppercase hex MD5 of that string.
 */
package com.garvotia.coach.model;

import android.text.TextUtils;
import android.util.Log;

import com.garvotia.coach.bean.Rong;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JiaMi {
    private static JiaMi instance;

    private JiaMi() {
    }

    public static synchronized JiaMi getInstance() {
        if (instance == null) {
            instance = new JiaMi();
        }
        return instance;
    }

    public static String getSort(List<Rong> sub) {
        List<String> sort = new ArrayList<>();
        for (int i = 0; i < sub.size(); i++) {
            sort.add(sub.get(i).getKey());
        }
        return getSort1(sort, sub);
    }

    private static String getSort1(List<String> srcList, List<Rong> sub) {
        StringBuffer stringBuffer = new StringBuffer();

        //按照字符串unicode编码从小到大排序
        Collections.sort(srcList);

        for (int i = 0; i < srcList.size(); i++) {
            Log.e("1111111", srcList.get(i));
        }
        List<Rong> q = new ArrayList<>();
        // Pairs are re-collected by sorted key; a duplicated key appears twice in srcList and
        // matches both pairs each time, so each such pair is added twice.
        for (int i = 0; i < srcList.size(); i++) {
            for (int j = 0; j < sub.size(); j++) {
                if (srcList.get(i).equals(sub.get(j).getKey())) {
                    q.add(sub.get(j));
                }
            }
        }
        for (int i = 0; i < q.size(); i++) {
            // For pairs (b,2),(a,1) this yields a=1&b=2& before the key suffix is appended.
            stringBuffer.append(q.get(i).getKey() + "=" + q.get(i).getValue() + "&");
        }

        return md5(stringBuffer.append("key=" + "SIGN_KEY_PLACEHOLDER").toString()).toUpperCase();
    }

    public static String md5(String string) {

        // Null or empty input returns an empty string instead of a digest.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from sign-extending, and a single digit
                // gets a leading zero so every byte gives exactly two hex characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
