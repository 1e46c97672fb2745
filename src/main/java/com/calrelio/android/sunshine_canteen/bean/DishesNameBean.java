package com.calrelio.android.sunshine_canteen.bean;

/**
 * The names of the dishes on one menu, joined into one text.
 */
public class DishesNameBean {

    private int resp_code;
    /**
     * Null when the reply has no datas; nothing here splits it.
     */
    private String datas;

    public int getResp_code() {
        return resp_code;
    }

    public String getDatas() {
        return datas;
    }
}
