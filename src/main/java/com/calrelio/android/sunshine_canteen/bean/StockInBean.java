/*
 * Holds one response that carries a status code, a message, a count and a list of entry records,
 * each entry storing food, price, amount and unit, supplier, purchaser, status and image-reference
 * values. The outer object and each DataBean only store and return what they are given. No
 * accessor checks, converts or derives a value, and no setter changes any field other than its
 * own. Because both classes implement Serializable, an instance can be passed whole through Java
 * serialization. That works only if the list and any Object-typed values inside it are themselves
 * serializable at runtime.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this envelope also serializes every DataBean in data, which is why the nested class
 * implements Serializable too. No serialVersionUID is declared, so Java derives one from the class
 * shape; adding, removing or retyping a field changes it, and previously serialized copies then
 * fail to read back.
 */
public class StockInBean implements Serializable {

    private String msg;
    /**
     * Kept separately from data: setting count never resizes the list and setting data never
     * updates count, so count can be 0 while data holds three entries, or the other way round.
     */
    private int count;
    /**
     * An int with no default other than Java's 0, so an instance whose code was never set cannot
     * be told apart from one set to 0.
     */
    private int code;
    /**
     * Stays null until setData is called. Readers must handle both null and an empty list, because
     * nothing here replaces null with an empty list.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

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
     * Returns the same list reference that was stored, not a copy, so adding or removing elements
     * through the result changes this bean's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given reference as is. Later changes the caller makes to that list show up here,
     * and passing null clears the data.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so an entry holds no reference to an enclosing StockInBean. It can be
     * created, kept or serialized on its own, apart from any envelope.
     */
    public static class DataBean implements Serializable {

        /**
         * Typed as String, while organId, foodId, supplierId and ocId are ints. Comparing or
         * matching ids across these fields therefore needs an explicit conversion.
         */
        private String id;
        /**
         * Typed as Object, so it accepts a value of any type, or null. The getter hands back an
         * Object that callers must test with instanceof before casting, or they risk a
         * ClassCastException.
         */
        private Object num;
        private int organId;
        private int area;
        private String purchaseMode;
        private int foodId;
        /**
         * Also Object-typed, with the same casting rule as num. For serialization to succeed,
         * whatever value is stored here must be serializable at runtime.
         */
        private Object ftdId;
        private int foodBt;
        private int foodMt;
        private int foodSt;
        private String batch;
        /**
         * price, amount and totalPrice are stored independently and nothing computes one from the
         * others. Setting price 2.5 and amount 4 leaves totalPrice at 0.0, or at whatever it was
         * last set to, and not at 10.0.
         */
        private double price;
        private double amount;
        /**
         * Each raw unit field has a separate *Text companion (amountUnit/amountUnitText,
         * netAmountUnit/netAmountUnitText), and the setters do not keep a pair in step.
         */
        private String amountUnit;
        /**
         * A double here, unlike the int netAmount in StockInDetailBean.DatasBean. Copying this
         * value into that field requires a narrowing cast, which drops the fraction.
         */
        private double netAmount;
        private String netAmountUnit;
        /**
         * unifiedAmount and unifiedUnit are plain stored values. No conversion from amount or
         * netAmount happens in this class.
         */
        private double unifiedAmount;
        private double totalPrice;
        private String unifiedUnit;
        private String qualityGuaranteePeriod;
        private String moneySetType;
        private String storageMethod;
        private String purchaser;
        private String depositary;
        private int supplierId;
        private int semester;
        private String remark;
        private String cityCode;
        private int ocId;
        private String crtUser;
        /**
         * Times are held as plain strings. No parsing or format check is done, so any string, null
         * or empty is accepted and returned unchanged.
         */
        private String crtTime;
        private String updUser;
        private String updTime;
        /**
         * An int that defaults to 0 when never set. Nothing here restricts it to particular
         * values.
         */
        private int delFlag;
        /**
         * status and statusText are independent fields. Changing one through its setter leaves the
         * other untouched, so callers that change a status must also set its text themselves.
         */
        private String status;
        private String canteensType;
        private String inputType;
        private String acceptor;
        private String pesticideDetectionImgs;
        private String supplierBillImgs;
        private String warehouseReceipt;
        private String weighedPhotos;
        private String deliveryNote;
        /**
         * tenderingId and stockInId are Object-typed like num and ftdId. Callers must check their
         * runtime type before casting, and the values must be serializable for the entry to
         * serialize.
         */
        private Object tenderingId;
        private Object stockInId;
        private String statusText;
        private String foodName;
        private String netAmountUnitText;
        private String amountUnitText;
        private String storageMethodText;
        private String organAndCompany;
        private String canteensTypeText;
        private String moneySetTypeText;
        private String purchaseModeText;
        private String depositaryName;
        private String supplierName;
        /**
         * An int that reads 0 when never set, so 0 also stands for a missing rating.
         */
        private int supplierRating;
        private String purchaserName;
        private String semesterText;
        private String organName;
        private String ocName;
        private String foodUnitName;
        /**
         * Unlike StockInDetailBean.DatasBean, there is no raw foodAscription field here, only its
         * text form, so code that reads the raw value from a detail record has nothing to match it
         * against in a list entry.
         */
        private String foodAscriptionText;

        public String getFoodUnitName() {
            return foodUnitName;
        }

        public void setFoodUnitName(String foodUnitName) {
            this.foodUnitName = foodUnitName;
        }

        public int getSupplierRating() {
            return supplierRating;
        }

        public void setSupplierRating(int supplierRating) {
            this.supplierRating = supplierRating;
        }

        public void setFoodAscriptionText(String foodAscriptionText) {
            this.foodAscriptionText = foodAscriptionText;
        }

        public String getFoodAscriptionText() {
            return foodAscriptionText;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the stored Object unchanged. A caller expecting a number must not cast blindly,
         * because any type, or null, may have been stored.
         */
        public Object getNum() {
            return num;
        }

        public void setNum(Object num) {
            this.num = num;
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

        public String getPurchaseMode() {
            return purchaseMode;
        }

        public void setPurchaseMode(String purchaseMode) {
            this.purchaseMode = purchaseMode;
        }

        public int getFoodId() {
            return foodId;
        }

        public void setFoodId(int foodId) {
            this.foodId = foodId;
        }

        public Object getFtdId() {
            return ftdId;
        }

        public void setFtdId(Object ftdId) {
            this.ftdId = ftdId;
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

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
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


        public String getMoneySetType() {
            return moneySetType;
        }

        public void setMoneySetType(String moneySetType) {
            this.moneySetType = moneySetType;
        }

        public String getStorageMethod() {
            return storageMethod;
        }

        public void setStorageMethod(String storageMethod) {
            this.storageMethod = storageMethod;
        }

        public String getPurchaser() {
            return purchaser;
        }

        public void setPurchaser(String purchaser) {
            this.purchaser = purchaser;
        }

        public String getDepositary() {
            return depositary;
        }

        public void setDepositary(String depositary) {
            this.depositary = depositary;
        }

        public int getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(int supplierId) {
            this.supplierId = supplierId;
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

        public int getOcId() {
            return ocId;
        }

        public void setOcId(int ocId) {
            this.ocId = ocId;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCanteensType() {
            return canteensType;
        }

        public void setCanteensType(String canteensType) {
            this.canteensType = canteensType;
        }

        public String getInputType() {
            return inputType;
        }

        public void setInputType(String inputType) {
            this.inputType = inputType;
        }

        public String getAcceptor() {
            return acceptor;
        }

        public void setAcceptor(String acceptor) {
            this.acceptor = acceptor;
        }

        public String getPesticideDetectionImgs() {
            return pesticideDetectionImgs;
        }

        public void setPesticideDetectionImgs(String pesticideDetectionImgs) {
            this.pesticideDetectionImgs = pesticideDetectionImgs;
        }

        public String getSupplierBillImgs() {
            return supplierBillImgs;
        }

        public void setSupplierBillImgs(String supplierBillImgs) {
            this.supplierBillImgs = supplierBillImgs;
        }

        public String getWarehouseReceipt() {
            return warehouseReceipt;
        }

        public void setWarehouseReceipt(String warehouseReceipt) {
            this.warehouseReceipt = warehouseReceipt;
        }

        public String getWeighedPhotos() {
            return weighedPhotos;
        }

        public void setWeighedPhotos(String weighedPhotos) {
            this.weighedPhotos = weighedPhotos;
        }

        public String getDeliveryNote() {
            return deliveryNote;
        }

        public void setDeliveryNote(String deliveryNote) {
            this.deliveryNote = deliveryNote;
        }

        public Object getTenderingId() {
            return tenderingId;
        }

        public void setTenderingId(Object tenderingId) {
            this.tenderingId = tenderingId;
        }

        public Object getStockInId() {
            return stockInId;
        }

        public void setStockInId(Object stockInId) {
            this.stockInId = stockInId;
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

        public String getStorageMethodText() {
            return storageMethodText;
        }

        public void setStorageMethodText(String storageMethodText) {
            this.storageMethodText = storageMethodText;
        }

        public String getOrganAndCompany() {
            return organAndCompany;
        }

        public void setOrganAndCompany(String organAndCompany) {
            this.organAndCompany = organAndCompany;
        }

        public String getCanteensTypeText() {
            return canteensTypeText;
        }

        public void setCanteensTypeText(String canteensTypeText) {
            this.canteensTypeText = canteensTypeText;
        }

        public String getMoneySetTypeText() {
            return moneySetTypeText;
        }

        public void setMoneySetTypeText(String moneySetTypeText) {
            this.moneySetTypeText = moneySetTypeText;
        }

        public String getPurchaseModeText() {
            return purchaseModeText;
        }

        public void setPurchaseModeText(String purchaseModeText) {
            this.purchaseModeText = purchaseModeText;
        }

        public String getDepositaryName() {
            return depositaryName;
        }

        public void setDepositaryName(String depositaryName) {
            this.depositaryName = depositaryName;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }


        public String getPurchaserName() {
            return purchaserName;
        }

        public void setPurchaserName(String purchaserName) {
            this.purchaserName = purchaserName;
        }

        public String getSemesterText() {
            return semesterText;
        }

        public void setSemesterText(String semesterText) {
            this.semesterText = semesterText;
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
    }
}
