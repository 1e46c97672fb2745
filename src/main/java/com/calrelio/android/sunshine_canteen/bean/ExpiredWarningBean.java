/*
 * Holds a list response made of a count, a code and a list of records. Each record carries
 * identifiers, names, stock quantities with units, a status, and several handling and instruction
 * fields with their times. Both classes are plain mutable holders: getters return what was last
 * stored and setters overwrite without checks. Nothing keeps count equal to the list size or keeps
 * paired code and text fields in step.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

public class ExpiredWarningBean {

    /**
     * A separate int that is never derived from data. With three records in data and count never
     * set, getCount still returns 0.
     */
    private int count;
    private int code;
    /**
     * Null until setData is called. getData returns this same list reference, so callers must
     * null-check before iterating, and any change they make to the returned list changes this
     * bean's contents.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so records can be built on their own and put into a list passed to
     * setData.
     */
    public static class DataBean {

        private String id;
        private int organId;
        private String organName;
        private int foodBt;
        private int foodMt;
        private int foodSt;
        private int foodId;
        private String foodName;
        private int ocId;
        private String ocName;
        private int area;
        /**
         * Warehousing time, the quality guarantee period and the other times are raw strings. No
         * parsing or date arithmetic is done here, so any comparison between them needs parsing
         * elsewhere.
         */
        private String warehousingTime;
        private String qualityGuaranteePeriod;
        /**
         * Stock quantities are doubles, each paired with a unit code and a unit text field. No
         * unit conversion is applied, so stockAmount and stockNetAmount are only comparable when
         * their units match.
         */
        private double stockAmount;
        private String amountUnit;
        private String amountUnitText;
        private double stockNetAmount;
        private String netAmountUnit;
        private String netAmountUnitText;
        /**
         * status and statusText are separate fields, and setStatus does not refresh statusText.
         */
        private String status;
        private String statusText;
        private String handlingOpinions;
        /**
         * handingUser and handingUserText are likewise independent and must be set together by the
         * caller.
         */
        private String handingUser;
        private String handingUserText;
        private String handingTime;
        private String superiorInstructions;
        private String instructionsUser;
        /**
         * A plain string whose form is not validated.
         */
        private String path;
        private String instructionsTime;
        private String cityCode;
        private String crtTime;
        private String batch;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getOrganId() {
            return organId;
        }

        public void setOrganId(int organId) {
            this.organId = organId;
        }

        public int getFoodBt() {
            return foodBt;
        }

        public void setFoodBt(int foodBt) {
            this.foodBt = foodBt;
        }

        public int getFoodMt() {
            return foodMt;
        }

        public void setFoodMt(int foodMt) {
            this.foodMt = foodMt;
        }

        public int getFoodSt() {
            return foodSt;
        }

        public void setFoodSt(int foodSt) {
            this.foodSt = foodSt;
        }


        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public int getOcId() {
            return ocId;
        }

        public void setOcId(int ocId) {
            this.ocId = ocId;
        }

        public int getFoodId() {
            return foodId;
        }

        public void setFoodId(int foodId) {
            this.foodId = foodId;
        }


        public String getBatch() {
            return batch;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public String getWarehousingTime() {
            return warehousingTime;
        }

        public void setWarehousingTime(String warehousingTime) {
            this.warehousingTime = warehousingTime;
        }

        public String getQualityGuaranteePeriod() {
            return qualityGuaranteePeriod;
        }

        public void setQualityGuaranteePeriod(String qualityGuaranteePeriod) {
            this.qualityGuaranteePeriod = qualityGuaranteePeriod;
        }

        public double getStockAmount() {
            return stockAmount;
        }

        /**
         * Stores the value as given, including zero or negatives, because no range is enforced.
         */
        public void setStockAmount(double stockAmount) {
            this.stockAmount = stockAmount;
        }

        public String getAmountUnit() {
            return amountUnit;
        }

        public void setAmountUnit(String amountUnit) {
            this.amountUnit = amountUnit;
        }

        public double getStockNetAmount() {
            return stockNetAmount;
        }

        public void setStockNetAmount(double stockNetAmount) {
            this.stockNetAmount = stockNetAmount;
        }

        public String getNetAmountUnit() {
            return netAmountUnit;
        }

        public void setNetAmountUnit(String netAmountUnit) {
            this.netAmountUnit = netAmountUnit;
        }


        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHandlingOpinions() {
            return handlingOpinions;
        }

        public void setHandlingOpinions(String handlingOpinions) {
            this.handlingOpinions = handlingOpinions;
        }

        public String getHandingUser() {
            return handingUser;
        }

        public void setHandingUser(String handingUser) {
            this.handingUser = handingUser;
        }

        public String getHandingTime() {
            return handingTime;
        }

        public void setHandingTime(String handingTime) {
            this.handingTime = handingTime;
        }

        public String getSuperiorInstructions() {
            return superiorInstructions;
        }

        public void setSuperiorInstructions(String superiorInstructions) {
            this.superiorInstructions = superiorInstructions;
        }

        public String getInstructionsUser() {
            return instructionsUser;
        }

        public void setInstructionsUser(String instructionsUser) {
            this.instructionsUser = instructionsUser;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getInstructionsTime() {
            return instructionsTime;
        }

        public void setInstructionsTime(String instructionsTime) {
            this.instructionsTime = instructionsTime;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public void setCrtTime(String crtTime) {
            this.crtTime = crtTime;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public String getOcName() {
            return ocName;
        }

        public void setOcName(String ocName) {
            this.ocName = ocName;
        }

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public String getAmountUnitText() {
            return amountUnitText;
        }

        public void setAmountUnitText(String amountUnitText) {
            this.amountUnitText = amountUnitText;
        }

        public String getNetAmountUnitText() {
            return netAmountUnitText;
        }

        public void setNetAmountUnitText(String netAmountUnitText) {
            this.netAmountUnitText = netAmountUnitText;
        }

        public String getHandingUserText() {
            return handingUserText;
        }

        /**
         * Leaves handingUser untouched.
         */
        public void setHandingUserText(String handingUserText) {
            this.handingUserText = handingUserText;
        }
    }
}
