package com.calrelio.android.sunshine_canteen.bean;

/**
 * The reply to saving a tender, holding the id the tender got.
 */
public class FoodTenderingInfoFoodSaveBean {

    private int resp_code;
    private String resp_msg;
    /**
     * Null when the save reply carries no datas; check it before reading the id.
     */
    private DatasBean datas;

    public int getResp_code() {
        return resp_code;
    }

    public String getResp_msg() {
        return resp_msg;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
