/*
 * Reads one tender detail under a resp_code envelope; datas carries a price and a net amount, each
 * with a unit text, plus an int supplierId.
 */
package com.calrelio.android.sunshine_canteen.bean;

/**
 * One tender detail, whose price, units and supplier a stock-in takes over.
 */
public class FoodTenderingDetailBean {

    private int resp_code;
    private DatasBean datas;

    public int getResp_code() {
        return resp_code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        /**
         * A double, so a missing key reads as 0.0, and an absent price cannot be told from a zero
         * one.
         */
        private double price;
        private String amountUnitText;
        private double netAmount;
        private String netAmountUnitText;
        private int supplierId;

        public double getPrice() {
            return price;
        }

        public String getAmountUnitText() {
            return amountUnitText;
        }

        public double getNetAmount() {
            return netAmount;
        }

        public String getNetAmountUnitText() {
            return netAmountUnitText;
        }

        public int getSupplierId() {
            return supplierId;
        }
    }
}
