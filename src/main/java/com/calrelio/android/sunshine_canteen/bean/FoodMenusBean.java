/*
 * Holds a result made of an integer code, a count and a list of nested DataBean records, each
 * carrying one entry's ids, time strings, audit strings and display names. Every member is a plain
 * field behind a getter and setter, and nothing is computed, validated or cross-checked. Fields
 * keep Java defaults until a setter runs: 0 for ints and null for references, so readers must
 * handle a null list or null strings.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

public class FoodMenusBean {

    /**
     * Stored exactly as given; no value is rejected or given meaning here.
     */
    private int code;
    /**
     * Not tied to the size of data; for example, count 40 with a data list of 10 elements is kept
     * unchanged.
     */
    private int count;
    /**
     * Null until setData runs, and no empty list is substituted.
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
     * Returns the held list itself rather than a copy, so callers should check for null before
     * iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen through getData,
     * and changes made through getData reach the caller's list.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so records can be built on their own without an enclosing FoodMenusBean instance.
     */
    public static class DataBean {

        private String id;
        private int organId;
        private int ocId;
        private int area;
        private String adTime;
        private String weeklyTime;
        private String mealTimes;
        /**
         * price, amount and totalPrice are typed Object, so any value may be stored; readers must
         * test the type before casting, or a wrong cast throws ClassCastException. No rule links
         * totalPrice to price times amount.
         */
        private Object price;
        private Object amount;
        private Object totalPrice;
        private String cityCode;
        private String crtUser;
        private String crtTime;
        private String updUser;
        private String updTime;
        /**
         * Reads 0 when never set, so an unset flag looks the same as an explicit 0.
         */
        private int delFlag;
        private String recipesType;
        /**
         * smId and dishesList are also typed Object, so their shape is fixed only by whatever
         * stores them.
         */
        private Object smId;
        private Object dishesList;
        private String file;
        private String isPath;
        private String remark;
        private String recipesTypeName;
        /**
         * Each code field and its matching name field are independent: setting weeklyTime,
         * recipesType, ocId or organId never updates the name fields.
         */
        private String weeklyTimeName;
        private String mealTimesType;
        private String ocName;
        private String organName;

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

        public int getOcId() {
            return ocId;
        }

        public void setOcId(int ocId) {
            this.ocId = ocId;
        }

        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public String getAdTime() {
            return adTime;
        }

        public void setAdTime(String adTime) {
            this.adTime = adTime;
        }

        public String getWeeklyTime() {
            return weeklyTime;
        }

        public void setWeeklyTime(String weeklyTime) {
            this.weeklyTime = weeklyTime;
        }

        public String getMealTimes() {
            return mealTimes;
        }

        public void setMealTimes(String mealTimes) {
            this.mealTimes = mealTimes;
        }

        public Object getPrice() {
            return price;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public Object getAmount() {
            return amount;
        }

        public void setAmount(Object amount) {
            this.amount = amount;
        }

        public Object getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(Object totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCrtUser() {
            return crtUser;
        }

        public void setCrtUser(String crtUser) {
            this.crtUser = crtUser;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public void setCrtTime(String crtTime) {
            this.crtTime = crtTime;
        }

        public String getUpdUser() {
            return updUser;
        }

        public void setUpdUser(String updUser) {
            this.updUser = updUser;
        }

        public String getUpdTime() {
            return updTime;
        }

        public void setUpdTime(String updTime) {
            this.updTime = updTime;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getRecipesType() {
            return recipesType;
        }

        public void setRecipesType(String recipesType) {
            this.recipesType = recipesType;
        }

        public Object getSmId() {
            return smId;
        }

        public void setSmId(Object smId) {
            this.smId = smId;
        }

        public Object getDishesList() {
            return dishesList;
        }

        public void setDishesList(Object dishesList) {
            this.dishesList = dishesList;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getIsPath() {
            return isPath;
        }

        public void setIsPath(String isPath) {
            this.isPath = isPath;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRecipesTypeName() {
            return recipesTypeName;
        }

        public void setRecipesTypeName(String recipesTypeName) {
            this.recipesTypeName = recipesTypeName;
        }

        public String getWeeklyTimeName() {
            return weeklyTimeName;
        }

        public void setWeeklyTimeName(String weeklyTimeName) {
            this.weeklyTimeName = weeklyTimeName;
        }

        public String getMealTimesType() {
            return mealTimesType;
        }

        public void setMealTimesType(String mealTimesType) {
            this.mealTimesType = mealTimesType;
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
    }
}
