package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Recipe formula list reply: code 0 on success, count is the total, data one page of rows.
 */
public class FormulaBean {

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

    /**
     * One ingredient of a dish. Serializable: the list screen hands a row to the edit and detail
     * screens, and the edit screen posts the changed row back as JSON.
     */
    public static class DataBean implements Serializable {

        /**
         * id, foodName, unitText, ocId and crtTime have no setters and go back as parsed.
         */
        private String id;
        private String foodName;
        /**
         * setFoodId leaves foodName unchanged, and setUnit leaves unitText unchanged, until the
         * row is fetched again.
         */
        private int foodId;
        /**
         * A double, so amounts like 0.1 are stored approximately.
         */
        private double amount;
        private String unit;
        private String unitText;
        private int ocId;
        /**
         * smId has a setter but no getter; outside this class it is read only by serializing the
         * row.
         */
        private String smId;
        private String crtTime;

        public String getId() {
            return id;
        }

        public String getFoodName() {
            return foodName;
        }

        public int getFoodId() {
            return foodId;
        }

        public void setFoodId(int foodId) {
            this.foodId = foodId;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUnitText() {
            return unitText;
        }

        public int getOcId() {
            return ocId;
        }

        public void setSmId(String smId) {
            this.smId = smId;
        }

        public String getCrtTime() {
            return crtTime;
        }
    }
}
