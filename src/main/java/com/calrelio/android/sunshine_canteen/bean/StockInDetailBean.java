/*
 * Holds a single detailed entry record inside an envelope with a response code and message. The
 * envelope uses resp_code and resp_msg names rather than code and msg, and wraps one DatasBean
 * rather than a list. DatasBean stores food, price, amount and unit, supplier, purchaser, status
 * and image-reference values through plain accessors, with no validation, conversion or derived
 * fields. Only DatasBean implements Serializable, so the record can travel through Java
 * serialization on its own, but the envelope around it cannot.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;

/**
 * Does not implement Serializable. Attempting to write this envelope with an ObjectOutputStream
 * throws NotSerializableException, so only the DatasBean obtained from getDatas can be serialized.
 */
public class StockInDetailBean {

    /**
     * A single record rather than a list. It stays null until setDatas is called, so callers must
     * check for null before reading any detail field.
     */
    private DatasBean datas;
    /**
     * Defaults to 0 when never set, so an unset code cannot be told apart from an explicit 0.
     */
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
     * Static, so it holds no reference to an enclosing StockInDetailBean and can be serialized
     * alone. No serialVersionUID is declared, so changing its fields changes the derived one and
     * prevents reading copies serialized earlier.
     */
    public static class DatasBean implements Serializable {

        private String id;
        /**
         * Object-typed, like ftdId, tenderingId and stockInId. Any value type, or null, is
         * accepted, and callers must test with instanceof before casting the value a getter
         * returns.
         */
        private Object num;
        private int organId;
        private int area;
        private String purchaseMode;
        /**
         * Both the raw foodAscription and its foodAscriptionText are stored here, each only
         * through its own setter, so updating one never changes the other.
         */
        private String foodAscription;
        private int foodId;
        private Object ftdId;
        private int foodBt;
        private int foodMt;
        private int foodSt;
        private String batch;
        /**
         * price, amount and totalPrice are independent stored values. Setting price 3.0 and amount
         * 2.0 does not make totalPrice 6.0; it keeps its own last-set value, or 0.0.
         */
        private double price;
        private double amount;
        private String amountUnit;
        /**
         * An int here, while the list entry's netAmount is a double. Moving a value of 2.75 into
         * this field through setNetAmount requires a cast that gives 2.
         */
        private int netAmount;
        private String netAmountUnit;
        /**
         * unifiedAmount has a second field, unifiedAmountDouble, of the same double type. The two
         * are set separately and nothing copies or compares one against the other.
         */
        private double unifiedAmount;
        /**
         * totalPrice and totalPriceDouble are both doubles and are kept apart. Reading one gives
         * no guarantee about the value of the other.
         */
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
         * Times are stored as plain strings with no parsing or format check. Null and empty values
         * are returned exactly as set.
         */
        private String crtTime;
        private String updUser;
        private String updTime;
        /**
         * An int that defaults to 0 when never set. Nothing here restricts its range.
         */
        private int delFlag;
        /**
         * status and statusText are separate fields with no link between their setters. Callers
         * updating one must set the other if they need them to match.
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
         * An int that reads 0 when never set, so 0 also represents a missing rating.
         */
        private int supplierRating;
        private Object tenderingId;
        /**
         * Object-typed like tenderingId. For serialization to succeed, the runtime value stored
         * here must itself be serializable or null.
         */
        private Object stockInId;
        private String statusText;
        private String foodAscriptionText;
        private String moneySetTypeText;
        private String canteensTypeText;
        private String purchaseModeText;
        private String netAmountUnitText;
        private String amountUnitText;
        private String depositaryName;
        private String organAndCompany;
        private String storageMethodText;
        private String supplierName;
        private String purchaserName;
        private String semesterText;
        private String organName;
        private String ocName;
        private String foodName;
        /**
         * A separate field from totalPrice. setTotalPrice and setTotalPriceDouble each write only
         * their own field.
         */
        private double totalPriceDouble;
        /**
         * A separate field from unifiedAmount, with the same rule: each setter writes only its own
         * field.
         */
        private double unifiedAmountDouble;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the stored Object as is, with no conversion. A caller expecting a number must
         * check its type before casting.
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

        public String getFoodAscription() {
            return foodAscription;
        }

        public void setFoodAscription(String foodAscription) {
            this.foodAscription = foodAscription;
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

        /**
         * Returns an int, so code that reads amounts from both beans sees a double from
         * StockInBean.DataBean but an int from here.
         */
        public int getNetAmount() {
            return netAmount;
        }

        /**
         * Only accepts an int. A caller holding a double must narrow it first, and the fraction is
         * dropped before the value reaches this field.
         */
        public void setNetAmount(int netAmount) {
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

        public int getSupplierRating() {
            return supplierRating;
        }

        public void setSupplierRating(int supplierRating) {
            this.supplierRating = supplierRating;
        }

        public Object getTenderingId() {
            return tenderingId;
        }

        public void setTenderingId(Object tenderingId) {
            this.tenderingId = tenderingId;
        }

        /**
         * Returns whatever Object was last set, or null. No type is enforced, so callers must
         * check the type before casting.
         */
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

        public String getFoodAscriptionText() {
            return foodAscriptionText;
        }

        public void setFoodAscriptionText(String foodAscriptionText) {
            this.foodAscriptionText = foodAscriptionText;
        }

        public String getMoneySetTypeText() {
            return moneySetTypeText;
        }

        public void setMoneySetTypeText(String moneySetTypeText) {
            this.moneySetTypeText = moneySetTypeText;
        }

        public String getCanteensTypeText() {
            return canteensTypeText;
        }

        public void setCanteensTypeText(String canteensTypeText) {
            this.canteensTypeText = canteensTypeText;
        }

        public String getPurchaseModeText() {
            return purchaseModeText;
        }

        public void setPurchaseModeText(String purchaseModeText) {
            this.purchaseModeText = purchaseModeText;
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

        public String getDepositaryName() {
            return depositaryName;
        }

        public void setDepositaryName(String depositaryName) {
            this.depositaryName = depositaryName;
        }

        public String getOrganAndCompany() {
            return organAndCompany;
        }

        public void setOrganAndCompany(String organAndCompany) {
            this.organAndCompany = organAndCompany;
        }

        public String getStorageMethodText() {
            return storageMethodText;
        }

        public void setStorageMethodText(String storageMethodText) {
            this.storageMethodText = storageMethodText;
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

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        /**
         * Returns only totalPriceDouble. It does not fall back to totalPrice when this field was
         * never set; it returns 0.0.
         */
        public double getTotalPriceDouble() {
            return totalPriceDouble;
        }

        public void setTotalPriceDouble(double totalPriceDouble) {
            this.totalPriceDouble = totalPriceDouble;
        }

        /**
         * Returns only unifiedAmountDouble. It reads 0.0 when never set, even if unifiedAmount
         * holds a value.
         */
        public double getUnifiedAmountDouble() {
            return unifiedAmountDouble;
        }

        public void setUnifiedAmountDouble(double unifiedAmountDouble) {
            this.unifiedAmountDouble = unifiedAmountDouble;
        }
    }
}
