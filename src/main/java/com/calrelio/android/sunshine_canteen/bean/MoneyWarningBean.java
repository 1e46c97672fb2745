/*
 * Holds a result with a code, a count and a list of warning records, each nested DataBean carrying
 * amounts, ratio strings, handling and instruction details, and display names. Every member only
 * stores and returns a value through its getter and setter; nothing is computed or validated. The
 * ratio strings are not derived from the two double amounts, and the text fields are not derived
 * from their code fields. Unset ints and doubles read 0, and unset references read null.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

public class MoneyWarningBean {

    private int code;
    /**
     * Not checked against the size of data.
     */
    private int count;
    /**
     * Null until set; the setter keeps the caller's list reference, and the getter returns that
     * same list.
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
     * Static nested record type, usable without an outer MoneyWarningBean instance.
     */
    public static class DataBean {

        private String id;
        private int organId;
        private int area;
        private int ocId;
        private String warningType;
        private String statisticalTime;
        /**
         * expAmount and incomeAmount are binary floating point, so sums can be inexact; for
         * example, 0.1 + 0.2 gives 0.30000000000000004, and values should be rounded before
         * display.
         */
        private double expAmount;
        private double incomeAmount;
        /**
         * proportion, percent and proportionPer are strings stored as given. For example, with
         * expAmount 80 and incomeAmount 100, proportion stays null unless setProportion is called.
         */
        private String proportion;
        private String warningPoint;
        private String warningTime;
        private String cityCode;
        /**
         * status and statusText are independent; changing status leaves statusText as it was.
         */
        private String status;
        private String handlingOpinions;
        /**
         * handingUser and handingUserText are separate strings, each set only through its own
         * setter.
         */
        private String handingUser;
        private String handingTime;
        /**
         * superiorInstructions, instructionsUser and instructionsTime are three independent
         * fields, and nothing requires them to be set together.
         */
        private String superiorInstructions;
        private String instructionsUser;
        private String instructionsTime;
        private String path;
        private String percent;
        private String proportionPer;
        private String crtTime;
        private String statusText;
        private String ocName;
        private String organName;
        private String handingUserText;
        /**
         * areaName and cityName are not derived from area or cityCode; each holds only what its
         * setter was given.
         */
        private String areaName;
        private String cityName;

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

        public String getWarningType() {
            return warningType;
        }

        public void setWarningType(String warningType) {
            this.warningType = warningType;
        }

        public String getStatisticalTime() {
            return statisticalTime;
        }

        public void setStatisticalTime(String statisticalTime) {
            this.statisticalTime = statisticalTime;
        }

        /**
         * Returns 0.0 when never set, which cannot be told apart from a real zero amount.
         */
        public double getExpAmount() {
            return expAmount;
        }

        public void setExpAmount(double expAmount) {
            this.expAmount = expAmount;
        }

        public double getIncomeAmount() {
            return incomeAmount;
        }

        public void setIncomeAmount(double incomeAmount) {
            this.incomeAmount = incomeAmount;
        }

        public String getProportion() {
            return proportion;
        }

        public void setProportion(String proportion) {
            this.proportion = proportion;
        }

        public String getWarningPoint() {
            return warningPoint;
        }

        public void setWarningPoint(String warningPoint) {
            this.warningPoint = warningPoint;
        }

        public String getWarningTime() {
            return warningTime;
        }

        public void setWarningTime(String warningTime) {
            this.warningTime = warningTime;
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

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getProportionPer() {
            return proportionPer;
        }

        public void setProportionPer(String proportionPer) {
            this.proportionPer = proportionPer;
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

        public String getHandingUserText() {
            return handingUserText;
        }

        public void setHandingUserText(String handingUserText) {
            this.handingUserText = handingUserText;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
