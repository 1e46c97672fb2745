/*
 * Reads the unit reply: resp_code and resp_msg form the envelope, and datas holds a unit code
 * beside the text to show for it.
 */
package com.calrelio.android.sunshine_canteen.bean;

/**
 * The unit configured for one food.
 */
public class FoodConfigBean {

    private int resp_code;
    private String resp_msg;
    /**
     * Null when the reply has no datas key.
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

        private String unifiedUnit;
        private String unifiedUnitText;

        public String getUnifiedUnit() {
            return unifiedUnit;
        }

        public String getUnifiedUnitText() {
            return unifiedUnitText;
        }
    }
}
