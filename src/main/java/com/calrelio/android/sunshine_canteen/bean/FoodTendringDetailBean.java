/*
 * Reads a paged list of the foods in one tender; each row holds a food, a price, two amounts and
 * their units. Most fields have setters, so a caller can rewrite a row before it is serialised
 * whole, while id, foodName and the two Text fields have getters only.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the foods of a tender. The edit screen changes a row and sends it whole as JSON.
 */
public class FoodTendringDetailBean {

    private int code;
    private int count;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String ftiId;
        /**
         * Calling setFoodId changes only the id; foodName keeps its loaded value, so a screen that
         * shows the name must update it itself.
         */
        private int foodId;
        private String foodName;
        /**
         * Price and netAmount are doubles and read as 0.0 when absent; a value such as 0.1 is held
         * as the nearest binary fraction, so displays must round.
         */
        private double price;
        /**
         * Each unit is a code paired with a display text; setAmountUnit and setNetAmountUnit
         * change the code only, leaving amountUnitText and netAmountUnitText at their loaded
         * values until the row is read again.
         */
        private String amountUnit;
        private String amountUnitText;
        private double netAmount;
        private String netAmountUnit;
        private String netAmountUnitText;
        private String batch;
        private String placeOfOrigin;
        private String remark;

        public String getId() {
            return id;
        }

        public String getFtiId() {
            return ftiId;
        }

        public void setFtiId(String ftiId) {
            this.ftiId = ftiId;
        }

        public int getFoodId() {
            return foodId;
        }

        public void setFoodId(int foodId) {
            this.foodId = foodId;
        }

        public String getFoodName() {
            return foodName;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getAmountUnit() {
            return amountUnit;
        }

        public void setAmountUnit(String amountUnit) {
            this.amountUnit = amountUnit;
        }

        public String getAmountUnitText() {
            return amountUnitText;
        }

        public double getNetAmount() {
            return netAmount;
        }

        public void setNetAmount(double netAmount) {
            this.netAmount = netAmount;
        }

        public String getNetAmountUnit() {
            return netAmountUnit;
        }

        public void setNetAmountUnit(String netAmountUnit) {
            this.netAmountUnit = netAmountUnit;
        }

        public String getNetAmountUnitText() {
            return netAmountUnitText;
        }

        public String getBatch() {
            return batch;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public String getPlaceOfOrigin() {
            return placeOfOrigin;
        }

        public void setPlaceOfOrigin(String placeOfOrigin) {
            this.placeOfOrigin = placeOfOrigin;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
