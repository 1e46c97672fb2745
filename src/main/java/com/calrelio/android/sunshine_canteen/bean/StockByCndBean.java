package com.calrelio.android.sunshine_canteen.bean;

/**
 * The stock held of one food in one batch: resp_code 0 on success, else resp_msg says why.
 */
public class StockByCndBean {

    private int resp_code;
    private String resp_msg;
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

        /**
         * A double, so a missing amount reads 0.0, the same as an empty batch. Check resp_code and
         * datas for null first.
         */
        private double stockAmount;

        public double getStockAmount() {
            return stockAmount;
        }
    }
}
