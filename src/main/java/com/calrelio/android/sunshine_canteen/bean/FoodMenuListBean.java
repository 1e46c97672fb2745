/*
 * Holds a counted list of records. Each record has integer ids, time and type strings, loosely
 * typed price and amount values, and display names. Only the nested record implements
 * Serializable, so single records can be written with Java serialization while the wrapper itself
 * cannot. As in the other holders, getters return stored values and setters overwrite them without
 * checks.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 菜单
 */
public class FoodMenuListBean {

    /**
     * Independent of data.size(), so set both when building a response by hand.
     */
    private int count;
    private int code;
    /**
     * Null until setData is called. getData returns this same list reference.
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
     * No serialVersionUID is declared, so the JVM computes one from the class shape, and changing
     * the fields can make older serialized records unreadable. Object-typed fields must also hold
     * serializable values at write time, or NotSerializableException is thrown.
     */
    public static class DataBean implements Serializable{

        private String id;
        private int organId;
        private int ocId;
        private int area;
        private String adTime;
        private String weeklyTime;
        private String mealTimes;

        /**
         * price, amount and totalPrice are Object, so any value is accepted. Readers must check
         * the runtime type before casting: a value stored as a String fails a cast to Double.
         */
        private Object price;
        private Object amount;//餐标
        private Object totalPrice;
        private String cityCode;
        private String crtUser;
        private String crtTime;
        private String updUser;
        private String updTime;
        /**
         * An int defaulting to 0. No filtering on it happens here.
         */
        private int delFlag;
        private String recipesType;
        private Object smId;
        /**
         * Also Object, so this class does not know its element type. Casting it to a List needs an
         * instanceof check first.
         */
        private Object dishesList;
        private String file;
        /**
         * A String, not a boolean. Any text can be stored, and no true or false meaning is derived
         * from it.
         */
        private String isPath;
        private String remark;//备注
        private String ocName;//餐段
        private String organName;//学校名称
        private String recipesTypeName;//食谱类型名称
        private String weeklyTimeName;
        private String mealTimesType;//早午晚类型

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

        /**
         * Not derived from price and amount. Whatever is passed is stored.
         */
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

        /**
         * recipesType and recipesTypeName are set separately, and this leaves the name unchanged.
         */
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

        /**
         * Independent of mealTimes, so setting one leaves the other as it was.
         */
        public void setMealTimesType(String mealTimesType) {
            this.mealTimesType = mealTimesType;
        }
    }
}
