/*
 * Reads a paged list of tender rows; a caller changes a row through its setters, and the row is
 * then serialised whole. The fields tenderingTime, supplierId, tenderingType and remark can be
 * both read and set, while userIds and filePaths can only be set.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of food tenders. The edit screen changes a row and sends it whole as JSON.
 */
public class FoodTenderingInfoBean {

    private int code;
    private int count;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private int ocId;
        private String ocName;
        private String tenderingTime;
        /**
         * An int beside the String supplierName; setSupplierId leaves supplierName as loaded, and
         * setTenderingType likewise leaves tenderingTypeText unchanged.
         */
        private int supplierId;
        private String supplierName;
        private String tenderingType;
        private String tenderingTypeText;
        private String remark;
        /**
         * A String, not a boolean, so callers compare text rather than test a flag.
         */
        private String isImage;
        private String userIds;
        private String filePaths;

        public String getId() {
            return id;
        }

        public int getOcId() {
            return ocId;
        }

        public String getOcName() {
            return ocName;
        }

        public String getTenderingTime() {
            return tenderingTime;
        }

        public void setTenderingTime(String tenderingTime) {
            this.tenderingTime = tenderingTime;
        }

        public int getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(int supplierId) {
            this.supplierId = supplierId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getTenderingType() {
            return tenderingType;
        }

        public void setTenderingType(String tenderingType) {
            this.tenderingType = tenderingType;
        }

        public String getTenderingTypeText() {
            return tenderingTypeText;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getIsImage() {
            return isImage;
        }

        /**
         * These two fields have no getters, so Java code never reads them back; they matter only
         * in the JSON the whole row is written to.
         */
        public void setUserIds(String userIds) {
            this.userIds = userIds;
        }

        public void setFilePaths(String filePaths) {
            this.filePaths = filePaths;
        }
    }
}
