package com.garvotia.coach.bean;

/**
 * Reply to the evaluation submit (/staff/evaluation/submit).
 */
@SuppressWarnings("all")
public class EvaluationSubmit {

    /**
     * Only code and msg are read; Gson drops any other keys in the reply.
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
