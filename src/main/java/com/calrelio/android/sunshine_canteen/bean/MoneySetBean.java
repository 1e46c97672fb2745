package com.calrelio.android.sunshine_canteen.bean;

/**
 * Reply of the stock-in settlement: resp_code 0 on success, else resp_msg says why.
 */
public class MoneySetBean {

    private int resp_code;
    /**
     * Only meaningful when resp_code is not 0.
     */
    private String resp_msg;

    public int getResp_code() {
        return resp_code;
    }

    public String getResp_msg() {
        return resp_msg;
    }
}
