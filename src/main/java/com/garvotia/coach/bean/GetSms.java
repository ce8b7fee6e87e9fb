package com.garvotia.coach.bean;

/**
 * Reply to the SMS code request (/staff/login/getSms).
 */
@SuppressWarnings("all")
public class GetSms {

    /**
     * Only code and msg are declared, so the reply is read for its status alone.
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
