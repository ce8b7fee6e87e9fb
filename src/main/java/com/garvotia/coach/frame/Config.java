/*
 * A static block sets BASEURL once, at class load, from type: 1, 2 and any other value each select
 * a different host. type is private and fixed at 1, while BASEURL stays public and reassignable.
 */
package com.garvotia.coach.frame;

/**
 * 配置
 */
public class Config {


    public static String BASEURL;
    private static int type = 1;
    public static String version = "2.1.07";

    static {
        if (type == 1) {
            BASEURL = "https://app.coachhub.example";
        } else if (type == 2) {
            //预发布
            BASEURL = "https://testapp.coachhub.example";
        } else {
            BASEURL = "http://sina.com/";
        }
    }


}
