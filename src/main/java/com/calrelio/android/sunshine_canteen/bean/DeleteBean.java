/*
 * Holds the outcome of a delete: resp_code stays 0 and resp_msg stays null when unset.
 */
package com.calrelio.android.sunshine_canteen.bean;

/**
 * The reply to a delete.
 */
public class DeleteBean {

    private int resp_code;
    private String resp_msg;

    public int getResp_code() {
        return resp_code;
    }

    public String getResp_msg() {
        return resp_msg;
    }
}
