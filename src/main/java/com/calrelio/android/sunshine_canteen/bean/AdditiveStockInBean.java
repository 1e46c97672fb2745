/*
 * Holds a response made of an int count, an int code, an untyped message and a list of records,
 * each carrying quantity, price, unit, supplier, people and display-text fields. Nothing is
 * computed: getters hand back what setters stored. As a result, pairs such as status and
 * statusText, amount and amountAndUnitName, or totalPrice and totalPriceDouble agree only if the
 * filling code sets both. Several fields are typed Object and must be type-checked by readers, and
 * primitives that are never set read as zero.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

public class AdditiveStockInBean {

    /**
     * count is separate from data and nothing ties it to data.size(), so the two can differ, for
     * example count 25 beside a list of 10 items.
     */
    private int count;
    private int code;
    /**
     * Typed Object, so any stored value (a String, a number, a map or null) comes back unchanged,
     * and readers must test its type before casting.
     */
    private Object msg;
    /**
     * Null until setData is called, since no empty default is created.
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
     * Returns the stored list reference rather than a copy, so changes made through it are seen by
     * every holder of this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so records can be built and filled on their own and added to any list.
     */
    public static class DataBean {

        private int foodSt;
        /**
         * price, amount, unifiedAmount and totalPrice are doubles, so fractional values survive.
         * Binary floating point still means sums such as 0.1 + 0.2 give 0.30000000000000004, and
         * rounding for display is left to callers.
         */
        private double price;
        private String inputType;
        private String amountUnitText;
        private int semester;
        private int foodBt;
        private String canteensType;
        private String foodName;
        private double amount;
        /**
         * Object-typed, so an unset num reads as null rather than 0, unlike the int and double
         * fields around it.
         */
        private Object num;
        private Object stockInId;
        private String amountUnit;
        private String ocName;
        private String organName;
        private Object ftdId;
        /**
         * id is a String in this record while foodId, organId, supplierId and ocId are ints, so
         * code matching ids across them must convert types.
         */
        private String id;
        /**
         * updUser and crtUser are Strings here, unlike the long crtUser and updUser of
         * AccRecentlyBean.DatasBean, so copying between the two records needs a conversion.
         */
        private String updUser;
        private int organId;
        private double unifiedAmount;
        private int foodId;
        private String crtTime;
        private String foodAscription;
        private int foodMt;
        private Object expId;
        private String updTime;
        private double totalPrice;
        private String depositary;
        private int delFlag;
        private String cityCode;
        private String remark;
        private String storageMethod;
        /**
         * Independent of totalPrice: setting one leaves the other as it was, so a record filled
         * through only one setter reports 0.0 from the other getter.
         */
        private double totalPriceDouble;
        private String purchaser;
        private String foodUnitName;
        private String purchaseMode;
        /**
         * Independent of unifiedAmount in the same way. setUnifiedAmount(4.5) leaves
         * getUnifiedAmountDouble() at 0.0 unless it was set too.
         */
        private double unifiedAmountDouble;
        private String supplierName;
        private String crtUser;
        private int supplierId;
        private String unifiedUnit;
        /**
         * An int, while amount is a double, so a value like 2.5 fits amount exactly but has no
         * exact form in netAmount.
         */
        private int netAmount;
        private String netAmountUnit;
        private int area;
        /**
         * Stored apart from statusText. Setting status doesn't refresh the text, so anything that
         * shows the text needs both set together.
         */
        private String status;
        private String warehouseReceipt;
        private String moneySetType;
        private int ocId;
        private String qualityGuaranteePeriod;
        private String acceptor;
        /**
         * Each image field holds a single String, and this class does no splitting into separate
         * entries.
         */
        private String pesticideDetectionImgs;
        private String supplierBillImgs;
        private String weighedPhotos;
        /**
         * Primitive int defaulting to 0, so a record with no rating set can't be told apart from
         * one rated 0.
         */
        private int supplierRating;
        /**
         * captchaExp, secretKey, expId, tenderingId, ftdId and stockInId are all typed Object and
         * read null when unset, and their getters return exactly what was stored.
         */
        private Object captchaExp;
        private Object secretKey;
        /**
         * The fields ending in Text or Name hold display strings set on their own. None is derived
         * from its coded counterpart; for example, canteensTypeText is not computed from
         * canteensType.
         */
        private String canteensTypeText;
        private String netAmountUnitText;
        private String semesterText;
        private String statusText;
        private String foodAscriptionText;
        private String moneySetTypeText;
        private String purchaseModeText;
        private String ocAndTypeName;
        private String organAndCompany;
        private String depositaryName;
        private String purchaserName;
        private Object tenderingId;
        /**
         * Its own String, not built from amount and amountUnit, so after setAmount(3.0) it still
         * reads whatever was last set, or null.
         */
        private String amountAndUnitName;
        private String deliveryNote;
        private String storageMethodText;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        /**
         * Reads batch, which is declared after all the accessors. Java resolves fields wherever
         * they appear in the class body, so that order has no effect.
         */
        public String getBatch() {
            return batch;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        /**
         * No validation happens, so negative or NaN prices are stored and returned as given.
         */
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
         * Returns 0 when never set, because netAmount is a primitive int.
         */
        public int getNetAmount() {
            return netAmount;
        }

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

        /**
         * setSemester stores any int without a range check and does not update semesterText.
         */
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

        /**
         * Primitive int, so a record that never had delFlag set reads 0.
         */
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

        public Object getExpId() {
            return expId;
        }

        public void setExpId(Object expId) {
            this.expId = expId;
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

        public Object getCaptchaExp() {
            return captchaExp;
        }

        public void setCaptchaExp(Object captchaExp) {
            this.captchaExp = captchaExp;
        }

        public Object getSecretKey() {
            return secretKey;
        }

        public void setSecretKey(Object secretKey) {
            this.secretKey = secretKey;
        }

        /**
         * Returns unifiedAmountDouble only, with no fallback to unifiedAmount when this one is
         * 0.0.
         */
        public double getUnifiedAmountDouble() {
            return unifiedAmountDouble;
        }

        public void setUnifiedAmountDouble(double unifiedAmountDouble) {
            this.unifiedAmountDouble = unifiedAmountDouble;
        }

        /**
         * Returns totalPriceDouble only. A record with totalPrice 20.0 set and this field unset
         * still returns 0.0 here.
         */
        public double getTotalPriceDouble() {
            return totalPriceDouble;
        }

        public void setTotalPriceDouble(double totalPriceDouble) {
            this.totalPriceDouble = totalPriceDouble;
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

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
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

        public String getPurchaseModeText() {
            return purchaseModeText;
        }

        public void setPurchaseModeText(String purchaseModeText) {
            this.purchaseModeText = purchaseModeText;
        }

        public String getMoneySetTypeText() {
            return moneySetTypeText;
        }

        public void setMoneySetTypeText(String moneySetTypeText) {
            this.moneySetTypeText = moneySetTypeText;
        }

        public String getOrganAndCompany() {
            return organAndCompany;
        }

        public void setOrganAndCompany(String organAndCompany) {
            this.organAndCompany = organAndCompany;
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

        public String getDepositaryName() {
            return depositaryName;
        }

        public void setDepositaryName(String depositaryName) {
            this.depositaryName = depositaryName;
        }

        public String getOcAndTypeName() {
            return ocAndTypeName;
        }

        public void setOcAndTypeName(String ocAndTypeName) {
            this.ocAndTypeName = ocAndTypeName;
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

        public void setPurchaserName(String purchaserName) {
            this.purchaserName = purchaserName;
        }

        /**
         * Declared last but used by getBatch and setBatch above, and it starts as null like the
         * other String fields.
         */
        private String batch;
    }
}
