/*
 * Holds a stock-out listing result: a code and count plus a list of DataBean rows, each describing
 * one outgoing stock entry with food ids, batch, price, amounts and units, user fields, semester
 * and display texts. Unlike the stock listing wrapper, both this wrapper and its rows implement
 * Serializable and there is no msg field. All members are unchecked fields behind getters and
 * setters. A caller fills the wrapper, reads getData() and walks the rows, and unset numbers read
 * 0 while unset references read null.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The wrapper is Serializable, but its list serializes only if the List it holds at write time is
 * itself serializable; ArrayList is. No serialVersionUID is declared, so changing any field's set
 * or type breaks reading bytes written before the change.
 */
public class StockOutBean implements Serializable {

    /**
     * count is set independently of data and is not kept equal to data.size(); use the list size
     * when looping.
     */
    private int count;
    private int code;
    /**
     * Null until setData is called. The getter and setter pass the same list reference in and out
     * without copying, so edits through either side are shared.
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
     * For a row to serialize, every field value must be serializable at write time. Strings and
     * primitives are, but totalPrice is an Object and throws NotSerializableException if it holds
     * a non-serializable value.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String stockId;
        /**
         * The int fields organId, area, foodId and the food numbers read 0 when never set, the
         * same as an explicit 0.
         */
        private int organId;
        private int area;
        private int foodId;
        private int foodBt;
        private int foodMt;
        private int foodSt;
        private String batch;
        /**
         * price, amount and totalPrice are set separately. Nothing computes price times amount, so
         * price 3.5 with amount 2 leaves totalPrice at whatever was stored, possibly null.
         */
        private double price;
        /**
         * amount and netAmount are doubles here, whereas the stock listing row keeps its net
         * amount as an int. Copying between the two types needs a cast, and the int side drops
         * fractions.
         */
        private double amount;
        private String amountUnit;
        private double netAmount;
        private String netAmountUnit;
        private double unifiedAmount;
        private String unifiedUnit;
        private String qualityGuaranteePeriod;
        /**
         * collarUser and depositary hold the coded values, while collarUserName and depositaryName
         * further down are set apart and are not derived from them.
         */
        private String collarUser;
        private String depositary;
        /**
         * semester is an int that reads 0 when unset; semesterText is separate and does not follow
         * changes to it.
         */
        private int semester;
        private String remark;
        private String status;
        private String crtUser;
        private String crtTime;
        private String updUser;
        private String updTime;
        private int delFlag;
        private String inputType;
        /**
         * enclosureImg is kept as an unparsed String.
         */
        private String enclosureImg;
        /**
         * Being Object, totalPrice may hold a Number, a String or null. Test its type before
         * casting.
         */
        private Object totalPrice;
        private String statusText;
        private String foodName;
        private String amountUnitText;
        private String netAmountUnitText;
        private String organName;
        private String ocName;
        private String collarUserName;
        private String depositaryName;
        private String canteensTypeText;
        private String semesterText;
        private String foodUnitName;
        private String cityCode;
        private String canteensType;
        private int ocId;
        /**
         * This row has foodAscriptionText with no coded foodAscription beside it, unlike the stock
         * listing row, so only the text is carried.
         */
        private String foodAscriptionText;


        /**
         * foodUnitName is stored as set and not built from the amount or unit fields.
         */
        public String getFoodUnitName() {
            return foodUnitName;
        }

        public void setFoodUnitName(String foodUnitName) {
            this.foodUnitName = foodUnitName;
        }

        /**
         * Stores the argument as is, null included; there is no trimming or lookup.
         */
        public void setFoodAscriptionText(String text) {
            this.foodAscriptionText = text;
        }

        public String getFoodAscriptionText() {
            return this.foodAscriptionText;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStockId() {
            return stockId;
        }

        public void setStockId(String stockId) {
            this.stockId = stockId;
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

        public int getFoodId() {
            return foodId;
        }

        public void setFoodId(int foodId) {
            this.foodId = foodId;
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

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getAmountUnit() {
            return amountUnit;
        }

        public void setAmountUnit(String amountUnit) {
            this.amountUnit = amountUnit;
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

        public String getQualityGuaranteePeriod() {
            return qualityGuaranteePeriod;
        }

        public void setQualityGuaranteePeriod(String qualityGuaranteePeriod) {
            this.qualityGuaranteePeriod = qualityGuaranteePeriod;
        }

        public String getCollarUser() {
            return collarUser;
        }

        public void setCollarUser(String collarUser) {
            this.collarUser = collarUser;
        }

        public String getDepositary() {
            return depositary;
        }

        public void setDepositary(String depositary) {
            this.depositary = depositary;
        }

        public int getSemester() {
            return semester;
        }

        public void setSemester(int semester) {
            this.semester = semester;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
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

        public String getInputType() {
            return inputType;
        }

        public void setInputType(String inputType) {
            this.inputType = inputType;
        }

        public String getEnclosureImg() {
            return enclosureImg;
        }

        public void setEnclosureImg(String enclosureImg) {
            this.enclosureImg = enclosureImg;
        }

        /**
         * Returns the stored Object without converting it to a number.
         */
        public Object getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(Object totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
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

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }

        public String getOcName() {
            return ocName;
        }

        public void setOcName(String ocName) {
            this.ocName = ocName;
        }

        public String getCollarUserName() {
            return collarUserName;
        }

        public void setCollarUserName(String collarUserName) {
            this.collarUserName = collarUserName;
        }

        public String getDepositaryName() {
            return depositaryName;
        }

        public void setDepositaryName(String depositaryName) {
            this.depositaryName = depositaryName;
        }

        public String getCanteensTypeText() {
            return canteensTypeText;
        }

        public void setCanteensTypeText(String canteensTypeText) {
            this.canteensTypeText = canteensTypeText;
        }

        public String getSemesterText() {
            return semesterText;
        }

        /**
         * semesterText is not updated by setSemester, so the caller sets both.
         */
        public void setSemesterText(String semesterText) {
            this.semesterText = semesterText;
        }

    }
}
