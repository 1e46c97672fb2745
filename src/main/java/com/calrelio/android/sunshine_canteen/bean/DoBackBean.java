package com.calrelio.android.sunshine_canteen.bean;

/**
 * The reply to a batch stock-in.
 */
public class DoBackBean {

    /**
     * An int, so an absent code reads as 0.
     */
    private int resp_code;
    private String resp_msg;

    public int getResp_code() {
        return resp_code;
    }

    public String getResp_msg() {
        return resp_msg;
    }
}
