/*
 * Holds one page of supplier complaints and the paging total. count is the total across all pages,
 * while data holds only the current page, so a screen that appends pages still has more to load
 * while its rows number fewer than count. The outer class is not Serializable; only DataBean is,
 * and DataBean is what the reply screen receives.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Supplier complaint list reply: code 0 on success, count is the total, data one page of
 * complaints.
 */
public class SupplierComplaintBean {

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

    /**
     * One complaint. Serializable: it is handed to the reply screen. An edit sends its server-side
     * fields back unchanged.
     */
    public static class DataBean implements Serializable {

        private String id;
        /**
         * organId and supplierId are int while id is a String, so a record sent back keeps each
         * field in the type it was read with. An absent number reads as 0, not null.
         */
        private int organId;
        private int supplierId;
        private String supplierName;
        private String title;
        private String content;
        private String remark;
        /**
         * status and statusName are both kept; status is what goes back with an edit, and
         * statusName is only read for display.
         */
        private String status;
        private String statusName;
        /**
         * isPath is a String, not a boolean, so callers compare it as text.
         */
        private String isPath;
        private String crtUser;
        private String crtTime;
        private String updUser;
        private String updTime;
        /**
         * delFlag, like every field here, has only a getter; nothing in this class can change a
         * complaint after it is read.
         */
        private int delFlag;

        public String getId() {
            return id;
        }

        public int getOrganId() {
            return organId;
        }

        public int getSupplierId() {
            return supplierId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getRemark() {
            return remark;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getIsPath() {
            return isPath;
        }

        public String getCrtUser() {
            return crtUser;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public String getUpdUser() {
            return updUser;
        }

        public String getUpdTime() {
            return updTime;
        }

        public int getDelFlag() {
            return delFlag;
        }
    }
}
