/*
 * Wraps one page of agency specials with code, count and a data list of rows. A row is
 * Serializable, so it can travel in a Bundle. Setters exist only for the fields an edit may
 * change, so the row can be changed in place before it is sent back whole.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of agency specials. The edit screen changes a row and sends it whole as JSON.
 */
public class AgencySpecialBean {

    /**
     * Stays 0 if never set, and count and data stay 0 and null as well.
     */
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
     * Its fields are Strings, ints and a double, all serializable, so the row fits in a Bundle as
     * it is.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String ocName;
        private String agencyActivityName;
        private String agencyActivityTime;
        /**
         * A double, so a sum such as 0.1 + 0.2 gives 0.30000000000000004; format it before showing
         * or comparing it.
         */
        private double totalAmount;
        /**
         * An int, so an unset count reads as 0 diners.
         */
        private int dinerCnt;
        private String statusName;
        private String crtTime;
        private String remark;
        /**
         * file1 and file2 have setters but no getters here, so they can only be written through
         * this class and are read only by whatever serializes the row.
         */
        private String file1;
        private String file2;

        /**
         * id, ocName, statusName and crtTime have no setters, so an edited row still carries them
         * as they were received.
         */
        public String getId() {
            return id;
        }

        public String getOcName() {
            return ocName;
        }

        public String getAgencyActivityName() {
            return agencyActivityName;
        }

        public void setAgencyActivityName(String agencyActivityName) {
            this.agencyActivityName = agencyActivityName;
        }

        public String getAgencyActivityTime() {
            return agencyActivityTime;
        }

        public void setAgencyActivityTime(String agencyActivityTime) {
            this.agencyActivityTime = agencyActivityTime;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public int getDinerCnt() {
            return dinerCnt;
        }

        public void setDinerCnt(int dinerCnt) {
            this.dinerCnt = dinerCnt;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setFile1(String file1) {
            this.file1 = file1;
        }

        public void setFile2(String file2) {
            this.file2 = file2;
        }
    }
}
