/*
 * Holds one response with an integer code, a message and a single nested record of many scalar
 * values: text and integer identifiers, labels, quantities, prices, unit strings, people, image
 * strings and timestamps. Both classes are plain mutable holders. Every getter returns the field
 * as last stored, and every setter overwrites it with no check, conversion or derived update.
 * Callers therefore fill an instance field by field and can read it back in any order. Nothing
 * ties related fields together, so keeping them consistent is up to whoever sets them.
 */
package com.calrelio.android.sunshine_canteen.bean;

/**
 * On a fresh instance, datas is null, resp_code is 0 and resp_msg is null. Such an instance cannot
 * be told apart from one explicitly given code 0 and no payload.
 */
public class EndStockInBean {

    /**
     * A single nested object, not a list. getDatas hands back this same reference, so changes made
     * through it are seen through the wrapper as well.
     */
    private DatasBean datas;
    private int resp_code;
    private String resp_msg;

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
     * Static nested class, so a record can be created without an EndStockInBean instance and
     * attached later through setDatas.
     */
    public static class DatasBean {

        /**
         * The record id is held as text, while the other ids below are primitive int. The two
         * kinds cannot be compared or passed around interchangeably.
         */
        private String id;
        /**
         * Declared as Object, so any type or null can be stored. Readers must check the runtime
         * type before casting, or a ClassCastException follows.
         */
        private Object num;
        /**
         * Integer ids and codes here are primitive int and default to 0 when never set, so 0
         * cannot be told apart from an explicit zero.
         */
        private int organId;
        private String organName;
        private int area;
        private int ocId;
        private String ocName;
        /**
         * Paired fields such as purchaseMode and purchaseModeText are stored independently.
         * Setting one never updates the other, so both must be set to keep them in step.
         */
        private String purchaseMode;
        private String purchaseModeText;
        private int foodId;
        private String foodName;
        private Object ftdId;
        /**
         * Three separate int fields, each set on its own and each defaulting to 0. No relation
         * between them is checked.
         */
        private int foodBt;
        private int foodMt;
        private int foodSt;
        private String batch;
        /**
         * Prices and quantities are doubles with no rounding or range check, so negative, zero or
         * NaN values are stored as given.
         */
        private double price;
        private double amount;
        private String amountUnit;
        /**
         * amount, netAmount and unifiedAmount each have their own unit field. No conversion
         * between units happens here, so each number only means something together with its
         * matching unit.
         */
        private double netAmount;
        private String netAmountUnit;
        private String netAmountUnitText;
        private String unifiedUnit;
        private double unifiedAmount;
        /**
         * Not computed from price and amount. With price 2.5 and amount 4 set, getTotalPrice still
         * returns 0.0 until setTotalPrice(10.0) or some other value is stored.
         */
        private double totalPrice;
        /**
         * Kept as raw text with no date or duration parsing, so its format is whatever the setter
         * received.
         */
        private String qualityGuaranteePeriod;
        private String moneySetType;
        private String moneySetTypeText;
        private String storageMethod;
        private String storageMethodText;
        private String purchaser;
        private String purchaserName;
        private String depositary;
        private String depositaryName;
        private int supplierId;
        private String supplierName;
        private int semester;
        private String semesterText;
        private String remark;
        private String cityCode;
        private String crtUser;
        /**
         * Creation and update times are plain strings. They are not parsed or compared anywhere in
         * this class.
         */
        private String crtTime;
        private String updUser;
        private String updTime;
        /**
         * Held only as an int. Nothing in this class acts on it, so any filtering on it is left to
         * callers.
         */
        private int delFlag;
        private String status;
        private String statusText;
        private String canteensType;
        private String canteensTypeText;
        private String inputType;
        private String acceptor;
        private String organAndCompany;
        /**
         * Each of these image and document fields is one String. Any list or path encoding inside
         * it is neither split nor checked here.
         */
        private String pesticideDetectionImgs;
        private String supplierBillImgs;
        private String warehouseReceipt;
        private String weighedPhotos;
        private String deliveryNote;
        /**
         * Like num and ftdId, these Object fields accept any type and need a type check before
         * casting.
         */
        private Object tenderingId;
        private Object stockInId;
        private String amountUnitText;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the stored Object as is, or null when it was never set.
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

        /**
         * Overwrites the total without checking it against price times amount.
         */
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

        /**
         * Accepts any int, because no allowed set of values is enforced.
         */
        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Changes only status. statusText keeps its old value until setStatusText is called.
         */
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

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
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

        /**
         * Leaves amountUnit untouched. The code and its text are kept in step only by the caller.
         */
        public void setAmountUnitText(String amountUnitText) {
            this.amountUnitText = amountUnitText;
        }

        public String getPurchaseModeText() {
            return purchaseModeText;
        }

        public void setPurchaseModeText(String purchaseModeText) {
            this.purchaseModeText = purchaseModeText;
        }

        public String getCanteensTypeText() {
            return canteensTypeText;
        }

        public void setCanteensTypeText(String canteensTypeText) {
            this.canteensTypeText = canteensTypeText;
        }

        public String getDepositaryName() {
            return depositaryName;
        }

        public void setDepositaryName(String depositaryName) {
            this.depositaryName = depositaryName;
        }

        public String getMoneySetTypeText() {
            return moneySetTypeText;
        }

        public void setMoneySetTypeText(String moneySetTypeText) {
            this.moneySetTypeText = moneySetTypeText;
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

        /**
         * Stored as one string that is not built from organName or any other field, so it must be
         * set on its own.
         */
        public void setOrganAndCompany(String organAndCompany) {
            this.organAndCompany = organAndCompany;
        }

        public String getSemesterText() {
            return semesterText;
        }

        public void setSemesterText(String semesterText) {
            this.semesterText = semesterText;
        }

        public String getPurchaserName() {
            return purchaserName;
        }

        /**
         * Independent of purchaser, so updating one leaves the other unchanged.
         */
        public void setPurchaserName(String purchaserName) {
            this.purchaserName = purchaserName;
        }
    }
}
