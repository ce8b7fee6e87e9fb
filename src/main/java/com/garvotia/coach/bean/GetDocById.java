package com.garvotia.coach.bean;

/**
 * Reply to /staff/system/getDocById; no screen reads it.
 */
@SuppressWarnings("all")
public class GetDocById {

    /**
     * Only code and msg are declared, so Gson drops everything else in the reply.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
