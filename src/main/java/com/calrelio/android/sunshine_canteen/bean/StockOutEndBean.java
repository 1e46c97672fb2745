/*
 * Holds the response to a single stock-out request: resp_code, resp_msg and one DatasBean record
 * rather than a list. The record has the same fields as StockOutBean.DataBean except foodUnitName
 * and foodAscriptionText. Nothing here converts between the two types. Neither class implements
 * Serializable, and every member is an unchecked field behind a getter and setter.
 */
package com.calrelio.android.sunshine_canteen.bean;

/**
 * Neither this class nor DatasBean implements Serializable, so ObjectOutputStream cannot write
 * them and they cannot go into an Intent extra as Serializable.
 */
public class StockOutEndBean {

    /**
     * resp_code reads 0 if never set, which cannot be told apart from a real 0. resp_msg is a
     * String, unlike the Object msg of the stock listing wrapper, and reads null when unset.
     */
    private int resp_code;
    private String resp_msg;
    /**
     * datas is a single record that stays null until setDatas is called, so getDatas().getId() on
     * a fresh response throws NullPointerException.
     */
    private DatasBean datas;

    /**
     * Returns the stored record itself, so setters called on it change this response directly.
     */
    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public int getResp_code() {
        return resp_code;
    }

    public void setResp_code(int resp_code) {
        this.resp_code = resp_code;
    }

    public String getResp_msg() {
        return resp_msg;
    }

    public void setResp_msg(String resp_msg) {
        this.resp_msg = resp_msg;
    }

    /**
     * Holds the same fields as StockOutBean.DataBean except foodUnitName and foodAscriptionText.
     * Moving a record into the list row type means copying each field by hand, and those two stay
     * null.
     */
    public static class DatasBean {

        private String id;
        private String stockId;
        /**
         * The int ids organId, area, foodId and the food numbers read 0 when never set.
         */
        private int organId;
        private int area;
        private int foodId;
        private int foodBt;
        private int foodMt;
        private int foodSt;
        private String batch;
        /**
         * price, amount, netAmount and unifiedAmount are binary doubles. For example, 0.1 + 0.2
         * yields 0.30000000000000004, so totals need rounding before display.
         */
        private double price;
        private double amount;
        private String amountUnit;
        private double netAmount;
        private String netAmountUnit;
        private double unifiedAmount;
        private String unifiedUnit;
        private String qualityGuaranteePeriod;
        private String collarUser;
        private String depositary;
        /**
         * semester is an int with 0 for unset; semesterText further down is set separately.
         */
        private int semester;
        private String remark;
        private String cityCode;
        private String canteensType;
        private int ocId;
        private String status;
        private String crtUser;
        /**
         * crtTime and updTime are unparsed Strings, so any ordering needs parsing first.
         */
        private String crtTime;
        private String updUser;
        private String updTime;
        /**
         * delFlag reads 0 when unset, the same as an explicit 0.
         */
        private int delFlag;
        private String inputType;
        private String enclosureImg;
        /**
         * totalPrice is an Object, set independently of price and amount. It may be null, a Number
         * or a String, so test its type before casting.
         */
        private Object totalPrice;
        private String foodName;
        /**
         * Each Text or Name field is stored apart from its coded field, so setStatus does not
         * refresh statusText, and both must be set together.
         */
        private String statusText;
        private String amountUnitText;
        private String netAmountUnitText;
        private String ocName;
        private String organName;
        private String collarUserName;
        private String depositaryName;
        private String canteensTypeText;
        private String semesterText;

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
         * Returns the Object as stored, with no numeric conversion.
         */
        public Object getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(Object totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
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
         * semesterText does not follow setSemester, so callers set both.
         */
        public void setSemesterText(String semesterText) {
            this.semesterText = semesterText;
        }
    }
}
