package com.garvotia.coach.bean;

/**
 * Generic reply that carries only code and msg (logout, write-off submit, feedback).
 */
@SuppressWarnings("all")
public class TongYong {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
