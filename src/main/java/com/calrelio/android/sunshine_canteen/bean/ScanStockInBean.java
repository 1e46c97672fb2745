/*
 * Holds a server reply for a food stock-in entry: an outer envelope carries a result code, a
 * message and one DatasBean record with the entry's ingredient, quantities, prices, supplier,
 * canteen, audit and attachment fields. Both classes only store and return values, with no
 * validation, conversion or defaulting in any getter or setter. Nothing links datas to resp_code,
 * so the record may be null whatever the code holds. Inside the record, raw codes and ids sit
 * beside their display names and texts, and loosely typed values are kept as Object; no method
 * derives one field from another.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;

/**
 * Unlike its nested DatasBean, the envelope does not implement Serializable; a new instance has
 * datas null, resp_code 0 and resp_msg null until the setters run.
 */
public class ScanStockInBean {

    /**
     * A single record, not a list; it stays null until setDatas is called, and setDatas(null) is
     * accepted.
     */
    private DatasBean datas;
    /**
     * Primitive int, so an unset code reads as 0 and cannot be told apart from an explicit 0.
     */
    private int resp_code;
    private String resp_msg;

    /**
     * Returns the held reference itself, so changes made through it show up in this envelope as
     * well.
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
     * Being a static nested class, it holds no reference to an enclosing ScanStockInBean and can
     * be serialized on its own. Java serialization writes every Object-typed field too, so each
     * value stored in one must itself be Serializable or writing throws NotSerializableException.
     */
    public static class DatasBean implements Serializable {

        /**
         * Kept as a String, while organId, foodId, supplierId and ocId are int; no numeric check
         * is made on it.
         */
        private String id;//流水号
        /**
         * Typed Object, so the getter returns whatever was stored (a string, a number or null) and
         * a caller must check the runtime type before casting; the same holds for every Object
         * field here.
         */
        private Object num;//入库编号
        /**
         * The int ids and codes default to 0 when never set, so 0 is the only sign of a missing
         * value a caller gets.
         */
        private int organId;//单位id
        private int area;//地区
        private String purchaseMode;//采购方式
        private String foodAscription;//食材展现形式
        private int foodId;//食材id
        private Object ftdId;
        /**
         * Three category levels held as separate ints; the bean never checks that foodSt belongs
         * to foodMt or foodMt to foodBt.
         */
        private int foodBt;//食材大类
        private int foodMt;//食材中类
        private int foodSt;//食材小类
        private String batch;//批次
        /**
         * price, amount and totalPrice are independent: totalPrice is never computed from the
         * other two, so price 2.5 with amount 4 leaves totalPrice at whatever was set, not 10.
         */
        private double price;//单价
        private double amount;//数量
        private String amountUnit;//数量单位
        /**
         * Stored apart from amount and amountUnit; no unit conversion happens between the gross
         * and net quantities.
         */
        private double netAmount;//净料数量
        private String netAmountUnit;//净料单位
        /**
         * Goes with unifiedUnit; neither is derived from amount or netAmount here.
         */
        private double unifiedAmount;//总量
        private double totalPrice;//总价
        private String unifiedUnit;//标准单位
        private String qualityGuaranteePeriod;//保质期
        private String moneySetType;//结算类型
        private String storageMethod;//存储方式
        private Object purchaser;//采购员
        private Object depositary;//保管员
        private int supplierId;//供应商id
        private int semester;//学期
        private Object remark;//备注
        private String cityCode;//所属区域
        private int ocId;//单位二级编码表
        private String crtUser;//创建人
        /**
         * Audit times are plain Strings; no date parsing or format check happens in this class.
         */
        private String crtTime;//创建时间
        private String updUser;//更新人
        private String updTime;//更新时间
        /**
         * Primitive int, so a record whose delFlag was never set reads as 0.
         */
        private int delFlag;//删除标志
        /**
         * status holds a code and statusText its display form; setting one leaves the other
         * unchanged, and the same applies to every code/Text pair below.
         */
        private String status;//状态
        private String statusText;//状态
        private String canteensType;//餐厅类型
        private Object inputType;//输入类型
        private Object acceptor;//收货人
        private Object pesticideDetectionImgs;//农药检测
        private Object supplierBillImgs;//供应商账单
        private Object warehouseReceipt;//入库单据
        private Object weighedPhotos;//过磅照片
        /**
         * A String, while the other attachment fields around it are Object.
         */
        private String deliveryNote;//送货单
        private Object tenderingId;// 招采控制明细表ID
        private String organAndCompany;// 单位+供应商

        /**
         * From here down, the fields carry names and display texts that match codes and ids above
         * (foodName for foodId, supplierName for supplierId, semesterText for semester); each is
         * set on its own and none is looked up from its id.
         */
        private Object stockInId;//入库id
        private String foodName;//食材名称
        private String ocName;//食堂名称
        private String organName;//单位名称
        private String supplierName;//供应商名称
        private String semesterText;//学期名称
        private String purchaserName;//采购人名称
        private String purchaseModeText;//采购方式名称
        private String netAmountUnitText;//净料单位名称
        private String amountUnitText;//数量单位名称
        private String foodAscriptionText;//食材所属名称
        /**
         * Separate from unifiedAmount and never filled from it: with unifiedAmount set to 12.5 and
         * this field never set, getUnifiedAmountDouble returns 0.0.
         */
        private double unifiedAmountDouble;//总量（需要转换）
        /**
         * Likewise independent of totalPrice; no method copies or converts between the two.
         */
        private double totalPriceDouble;//总价（需要转换）
        private String moneySetTypeText;//结算类型标识名称
        private String depositaryName;//保管员名称
        private String storageMethodText;//存贮方式名称
        private String canteensTypeText;//餐厅类型标识名称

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

        public String getBatch() {
            return batch;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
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

        /**
         * Returns the stored double as is; it reads 0.0 when never set.
         */
        public double getUnifiedAmount() {
            return unifiedAmount;
        }

        public void setUnifiedAmount(double unifiedAmount) {
            this.unifiedAmount = unifiedAmount;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(int totalPrice) {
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

        /**
         * Like the other Object fields, it may hold any type; purchaserName keeps the display name
         * separately and is not filled from it.
         */
        public Object getPurchaser() {
            return purchaser;
        }

        public void setPurchaser(Object purchaser) {
            this.purchaser = purchaser;
        }

        public Object getDepositary() {
            return depositary;
        }

        public void setDepositary(Object depositary) {
            this.depositary = depositary;
        }

        public int getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(int supplierId) {
            this.supplierId = supplierId;
        }

        /**
         * An int code; semesterText carries its label and is not derived from it.
         */
        public int getSemester() {
            return semester;
        }

        public void setSemester(int semester) {
            this.semester = semester;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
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
         * Returns 0 for a record whose delFlag was never set.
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



        public Object getInputType() {
            return inputType;
        }

        public void setInputType(Object inputType) {
            this.inputType = inputType;
        }

        public Object getAcceptor() {
            return acceptor;
        }

        public void setAcceptor(Object acceptor) {
            this.acceptor = acceptor;
        }

        /**
         * The image and document fields are Object, so one may hold a single value, a collection
         * or null, and a caller must check before casting.
         */
        public Object getPesticideDetectionImgs() {
            return pesticideDetectionImgs;
        }

        public void setPesticideDetectionImgs(Object pesticideDetectionImgs) {
            this.pesticideDetectionImgs = pesticideDetectionImgs;
        }

        public Object getSupplierBillImgs() {
            return supplierBillImgs;
        }

        public void setSupplierBillImgs(Object supplierBillImgs) {
            this.supplierBillImgs = supplierBillImgs;
        }

        public Object getWarehouseReceipt() {
            return warehouseReceipt;
        }

        public void setWarehouseReceipt(Object warehouseReceipt) {
            this.warehouseReceipt = warehouseReceipt;
        }

        public Object getWeighedPhotos() {
            return weighedPhotos;
        }

        public void setWeighedPhotos(Object weighedPhotos) {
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

        /**
         * stockInId is Object while id is String; the two are stored independently, and neither
         * setter touches the other.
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

        public String getPurchaseModeText() {
            return purchaseModeText;
        }

        public void setPurchaseModeText(String purchaseModeText) {
            this.purchaseModeText = purchaseModeText;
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

        /**
         * Returns only what setUnifiedAmountDouble stored, never a value computed from
         * unifiedAmount.
         */
        public double getUnifiedAmountDouble() {
            return unifiedAmountDouble;
        }

        public void setUnifiedAmountDouble(double unifiedAmountDouble) {
            this.unifiedAmountDouble = unifiedAmountDouble;
        }

        public String getMoneySetTypeText() {
            return moneySetTypeText;
        }

        public void setMoneySetTypeText(String moneySetTypeText) {
            this.moneySetTypeText = moneySetTypeText;
        }

        public String getDepositaryName() {
            return depositaryName;
        }

        public void setDepositaryName(String depositaryName) {
            this.depositaryName = depositaryName;
        }

        public String getStorageMethodText() {
            return storageMethodText;
        }

        public void setStorageMethodText(String storageMethodText) {
            this.storageMethodText = storageMethodText;
        }

        public double getTotalPriceDouble() {
            return totalPriceDouble;
        }

        public void setTotalPriceDouble(int totalPriceDouble) {
            this.totalPriceDouble = totalPriceDouble;
        }

        public String getCanteensTypeText() {
            return canteensTypeText;
        }

        public void setCanteensTypeText(String canteensTypeText) {
            this.canteensTypeText = canteensTypeText;
        }

        /**
         * Returned exactly as set; no method here builds it from organName and supplierName.
         */
        public String getOrganAndCompany() {
            return organAndCompany;
        }

        public void setOrganAndCompany(String organAndCompany) {
            this.organAndCompany = organAndCompany;
        }
    }
}
