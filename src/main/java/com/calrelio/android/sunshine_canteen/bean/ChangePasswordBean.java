package com.calrelio.android.sunshine_canteen.bean;

/**
 * The reply to a password change.
 */
public class ChangePasswordBean {

    /**
     * This is the only field kept. Any message in the reply is dropped.
     */
    private int resp_code;

    public int getResp_code() {
        return resp_code;
    }
}
