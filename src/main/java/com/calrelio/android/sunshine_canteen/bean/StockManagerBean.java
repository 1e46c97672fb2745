/*
 * Holds the result of a stock listing: a top-level code, msg and count, plus a list of DataBean
 * rows. Each row carries one stock record's ids, food numbers, batch, price, amounts with their
 * unit strings, and a set of display text fields. Every member is a plain field behind a getter
 * and setter with no checks, conversion or derived values, so whatever a caller stores is returned
 * unchanged. On a fresh instance, int and double fields read 0 and String, Object and List fields
 * read null.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested DataBean implements Serializable, so single rows can go through Java
 * serialization (for example as an Android Intent extra), but ObjectOutputStream cannot write this
 * wrapper.
 */
public class StockManagerBean {

    private int code;
    /**
     * msg is typed Object, so it holds whatever value was set, whether a String, some other object
     * or null. Test it with instanceof before casting, or a ClassCastException follows.
     */
    private Object msg;
    /**
     * count is not tied to data. Nothing keeps it equal to data.size(), so count can read 25 while
     * the list holds 10 rows; loops must use the list size.
     */
    private int count;

    /**
     * data stays null until setData is called, so getData().size() on a fresh instance throws
     * NullPointerException. Check for null before iterating.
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

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing rows through it changes this
     * bean and anything else holding the same list.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's reference without copying, so later changes to that list show through
     * getData. Passing null returns the bean to its empty state.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One stock row. It declares no serialVersionUID, so the JVM derives one from the class shape.
     * Adding, removing or retyping a field changes that value, and bytes written before the change
     * then fail with InvalidClassException.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String siId;
        /**
         * organId and the other int ids read 0 when never set, which cannot be told apart from a
         * real 0. id and siId, being Strings, read null instead.
         */
        private int organId;
        private String foodAscription;
        private int foodBt;
        private int foodMt;
        private int foodSt;
        private int foodId;
        private String batch;
        /**
         * price is a binary double: 0.1 + 0.2 gives 0.30000000000000004, so totals built from it
         * need rounding before display.
         */
        private double price;
        /**
         * stockNetAmount is an int while stockAmount and unifiedAmount are doubles, so only whole
         * numbers fit here. A caller holding 2.5 must round first, and (int) 2.5 stores 2.
         */
        private int stockNetAmount;
        /**
         * Units are plain strings paired with amounts only by name. Nothing converts between
         * stockAmount, stockNetAmount and unifiedAmount.
         */
        private String netAmountUnit;
        /**
         * qualityGuaranteePeriod, crtTime and updTime are unparsed Strings, so any date comparison
         * must parse them first.
         */
        private String qualityGuaranteePeriod;
        private double stockAmount;
        private String amountUnit;
        private double unifiedAmount;
        private String unifiedUnit;
        private String storageMethod;
        /**
         * totAmount is Object, unlike the double amounts, so it may be null, a Number or a String.
         * Cast only after an instanceof check, for example ((Number) v).doubleValue().
         */
        private Object totAmount;
        private String cityCode;
        private int area;
        private String canteensType;
        private int ocId;
        private String status;
        private String crtUser;
        private String crtTime;
        private String updUser;
        private String updTime;
        private int delFlag;
        /**
         * The Text and Name fields below stand beside coded fields above, such as status with
         * statusText and storageMethod with storageMethodText. Nothing links each pair, so setting
         * status leaves statusText unchanged, and both must be set together.
         */
        private String cityName;
        private String statusText;
        private String foodAscriptionText;
        private String netAmountUnitText;
        private String amountUnitText;
        private String foodName;
        private String ocName;
        private String organName;
        private String foodUnitName;
        /**
         * amountAndUnitName is stored on its own and is not built from stockAmount and amountUnit,
         * so a later setStockAmount does not update it.
         */
        private String amountAndUnitName;
        private String storageMethodText;
        private String canteensTypeText;
        private String ocAndTypeName;
        private String areaName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSiId() {
            return siId;
        }

        public void setSiId(String siId) {
            this.siId = siId;
        }

        public int getOrganId() {
            return organId;
        }

        public void setOrganId(int organId) {
            this.organId = organId;
        }

        public String getFoodAscription() {
            return foodAscription;
        }

        public void setFoodAscription(String foodAscription) {
            this.foodAscription = foodAscription;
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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getStockNetAmount() {
            return stockNetAmount;
        }

        public void setStockNetAmount(int stockNetAmount) {
            this.stockNetAmount = stockNetAmount;
        }

        public String getNetAmountUnit() {
            return netAmountUnit;
        }

        public void setNetAmountUnit(String netAmountUnit) {
            this.netAmountUnit = netAmountUnit;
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

        public void setStockAmount(double stockAmount) {
            this.stockAmount = stockAmount;
        }

        public String getAmountUnit() {
            return amountUnit;
        }

        public void setAmountUnit(String amountUnit) {
            this.amountUnit = amountUnit;
        }

        public double getUnifiedAmount() {
            return unifiedAmount;
        }

        public void setUnifiedAmount(double unifiedAmount) {
            this.unifiedAmount = unifiedAmount;
        }

        public String getUnifiedUnit() {
            return unifiedUnit;
        }

        public void setUnifiedUnit(String unifiedUnit) {
            this.unifiedUnit = unifiedUnit;
        }

        public String getStorageMethod() {
            return storageMethod;
        }

        public void setStorageMethod(String storageMethod) {
            this.storageMethod = storageMethod;
        }

        /**
         * Returns the Object exactly as stored, with no conversion to a number.
         */
        public Object getTotAmount() {
            return totAmount;
        }

        public void setTotAmount(Object totAmount) {
            this.totAmount = totAmount;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public String getCanteensType() {
            return canteensType;
        }

        public void setCanteensType(String canteensType) {
            this.canteensType = canteensType;
        }

        public int getOcId() {
            return ocId;
        }

        public void setOcId(int ocId) {
            this.ocId = ocId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public String getFoodAscriptionText() {
            return foodAscriptionText;
        }

        public void setFoodAscriptionText(String foodAscriptionText) {
            this.foodAscriptionText = foodAscriptionText;
        }

        public String getNetAmountUnitText() {
            return netAmountUnitText;
        }

        public void setNetAmountUnitText(String netAmountUnitText) {
            this.netAmountUnitText = netAmountUnitText;
        }

        public String getAmountUnitText() {
            return amountUnitText;
        }

        public void setAmountUnitText(String amountUnitText) {
            this.amountUnitText = amountUnitText;
        }

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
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

        public String getFoodUnitName() {
            return foodUnitName;
        }

        public void setFoodUnitName(String foodUnitName) {
            this.foodUnitName = foodUnitName;
        }

        public String getAmountAndUnitName() {
            return amountAndUnitName;
        }

        public void setAmountAndUnitName(String amountAndUnitName) {
            this.amountAndUnitName = amountAndUnitName;
        }

        public String getStorageMethodText() {
            return storageMethodText;
        }

        public void setStorageMethodText(String storageMethodText) {
            this.storageMethodText = storageMethodText;
        }

        public String getCanteensTypeText() {
            return canteensTypeText;
        }

        public void setCanteensTypeText(String canteensTypeText) {
            this.canteensTypeText = canteensTypeText;
        }

        public String getOcAndTypeName() {
            return ocAndTypeName;
        }

        public void setOcAndTypeName(String ocAndTypeName) {
            this.ocAndTypeName = ocAndTypeName;
        }

        public String getAreaName() {
            return areaName;
        }

        /**
         * Stores areaName apart from the int area, so setArea does not refresh it.
         */
        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }
}
