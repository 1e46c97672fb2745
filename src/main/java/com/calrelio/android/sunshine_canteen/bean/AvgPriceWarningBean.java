/*
 * Holds a response made of an int code, an int count and a list of records, each keeping a price
 * beside a cityAvgPrice together with warning, handling and instruction fields. The records only
 * store and return values, so no comparison of price with cityAvgPrice is made here. Text fields
 * such as statusText, warningNatureName and handingUserText are kept apart from the values they
 * describe. Unlike the other response types in this package, the envelope has no message field, so
 * only code and count describe the outcome.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

public class AvgPriceWarningBean {

    /**
     * Defaults to 0 when never set, so an unfilled envelope and a response whose code is 0 look
     * the same.
     */
    private int code;
    /**
     * Not linked to data, so it can differ from data.size(), for example 0 while the list holds
     * items.
     */
    private int count;
    /**
     * Null until setData is called.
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

    /**
     * Returns the stored list, not a copy, so edits through it change this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int foodSt;
        /**
         * price and cityAvgPrice sit side by side but nothing here relates them. With price 12.5
         * and cityAvgPrice 10.0, the reader must work out the gap itself: (12.5 - 10.0) / 10.0 =
         * 0.25.
         */
        private double price;
        private String path;
        private String warningTime;
        private int foodBt;
        private String specifications;
        /**
         * id is a String while organId, foodId and ocId are ints, so id matching across them needs
         * a conversion.
         */
        private String id;
        private String updTime;
        private String instructionsTime;
        private String organName;
        private String foodName;
        private String handingUserText;
        private String areaName;
        private String cityCode;
        private String crtTime;
        /**
         * warningNature and warningNatureName are set separately, so changing the code does not
         * update the name.
         */
        private String warningNature;
        private String warningNatureName;
        private String warningPoint;
        /**
         * status is a String code and statusText its separate display text, and each setter
         * changes only its own field.
         */
        private String status;
        private int organId;
        private String statusText;
        private String instructionsUser;
        private int area;
        /**
         * amount, unifiedAmount and totalPrice are stored independently. totalPrice is not
         * computed as price times amount, so price 2.0 and amount 3.0 can sit beside any
         * totalPrice.
         */
        private double amount;
        private String handlingOpinions;
        private double unifiedAmount;
        private String ocName;
        private int foodId;
        private String superiorInstructions;
        private String handingTime;
        /**
         * Independent of handingUserText, which is not looked up from this value.
         */
        private String handingUser;
        private double totalPrice;
        private int foodMt;
        private int ocId;
        /**
         * Defaults to 0.0 when unset. Any ratio dividing by it follows double arithmetic, so 12.5
         * / 0.0 gives Infinity and 0.0 / 0.0 gives NaN, not an exception.
         */
        private double cityAvgPrice;
        /**
         * priceTime, warningTime, handingTime, instructionsTime and crtTime are plain Strings with
         * no parsing or ordering checks.
         */
        private String priceTime;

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

        public String getSpecifications() {
            return specifications;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getUnifiedAmount() {
            return unifiedAmount;
        }

        public void setUnifiedAmount(double unifiedAmount) {
            this.unifiedAmount = unifiedAmount;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        /**
         * Returns the stored city average only, never recomputed from price or amount.
         */
        public double getCityAvgPrice() {
            return cityAvgPrice;
        }

        public void setCityAvgPrice(double cityAvgPrice) {
            this.cityAvgPrice = cityAvgPrice;
        }

        public String getPriceTime() {
            return priceTime;
        }

        public void setPriceTime(String priceTime) {
            this.priceTime = priceTime;
        }

        public String getWarningTime() {
            return warningTime;
        }

        public void setWarningTime(String warningTime) {
            this.warningTime = warningTime;
        }

        public String getWarningNature() {
            return warningNature;
        }

        public void setWarningNature(String warningNature) {
            this.warningNature = warningNature;
        }

        public String getWarningPoint() {
            return warningPoint;
        }

        public void setWarningPoint(String warningPoint) {
            this.warningPoint = warningPoint;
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

        public String getInstructionsTime() {
            return instructionsTime;
        }

        public void setInstructionsTime(String instructionsTime) {
            this.instructionsTime = instructionsTime;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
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

        public String getHandingUserText() {
            return handingUserText;
        }

        public void setHandingUserText(String handingUserText) {
            this.handingUserText = handingUserText;
        }

        /**
         * Kept separate from the int area, so setArea leaves areaName unchanged.
         */
        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getWarningNatureName() {
            return warningNatureName;
        }

        public void setWarningNatureName(String warningNatureName) {
            this.warningNatureName = warningNatureName;
        }
    }
}
