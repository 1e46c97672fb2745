package com.calrelio.android.sunshine_canteen.bean;

/**
 * Which confirm flow the batch stock-in uses: datas is "0" or another flag.
 */
public class SaveUrlBean {

    private int resp_code;
    private String resp_msg;
    /**
     * Null when the reply lacks it. A test written as "0".equals(datas) then picks the other flow
     * instead of throwing.
     */
    private String datas;

    public int getResp_code() {
        return resp_code;
    }

    public String getResp_msg() {
        return resp_msg;
    }

    public String getDatas() {
        return datas;
    }
}
