/*
 * Holds one page of unqualified-food handlings and the total count across pages. DataBean is read
 * for the list and detail screens and changed in place by the edit screen through its setters.
 * Each unit and person is held twice: as a settable value and as a read-only text. A setter
 * changes only the settable value, so after an edit the text fields still show what was read until
 * the record is loaded again.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unqualified food list reply: code 0 on success, count is the total, data one page of records.
 */
public class UnqualifiedFoodBean {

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
     * One handling of unqualified food. Serializable: it is handed to the detail and edit screens.
     */
    public static class DataBean implements Serializable {

        /**
         * id, ocName and crtTime have no setters, so an edit keeps the values they had when read.
         */
        private String id;
        private String ocName;
        private String handleTime;
        private String name;
        /**
         * amount and netAmount are double, so joining 5 into a string gives "5.0", not "5".
         */
        private double amount;
        /**
         * amountUnit has both a getter and a setter, while amountUnitText has only a getter;
         * changing amountUnit leaves amountUnitText as it was read.
         */
        private String amountUnit;
        private String amountUnitText;
        private double netAmount;
        /**
         * netAmountUnit and netAmountUnitText follow the same rule as amountUnit and
         * amountUnitText.
         */
        private String netAmountUnit;
        private String netAmountUnitText;
        private String unqualifiedReason;
        private String handleRecord;
        private String litigant;
        /**
         * auditor has a setter and auditorName does not, so a new auditor set here still shows the
         * old auditorName.
         */
        private String auditor;
        private String auditorName;
        private String remark;
        private String crtTime;

        public String getId() {
            return id;
        }

        public String getOcName() {
            return ocName;
        }

        public String getHandleTime() {
            return handleTime;
        }

        public String getName() {
            return name;
        }

        public double getAmount() {
            return amount;
        }

        public String getAmountUnitText() {
            return amountUnitText;
        }

        public double getNetAmount() {
            return netAmount;
        }

        public String getNetAmountUnitText() {
            return netAmountUnitText;
        }

        public String getUnqualifiedReason() {
            return unqualifiedReason;
        }

        public String getHandleRecord() {
            return handleRecord;
        }

        public String getLitigant() {
            return litigant;
        }

        public String getAuditorName() {
            return auditorName;
        }

        public String getRemark() {
            return remark;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public void setHandleTime(String handleTime) {
            this.handleTime = handleTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The amount is stored as given, with no range check; a negative or zero value is kept as
         * is.
         */
        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getAmountUnit() {
            return amountUnit;
        }

        public void setAmountUnit(String amountUnit) {
            this.amountUnit = amountUnit;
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

        public void setLitigant(String litigant) {
            this.litigant = litigant;
        }

        public String getAuditor() {
            return auditor;
        }

        public void setAuditor(String auditor) {
            this.auditor = auditor;
        }

        public void setUnqualifiedReason(String unqualifiedReason) {
            this.unqualifiedReason = unqualifiedReason;
        }

        public void setHandleRecord(String handleRecord) {
            this.handleRecord = handleRecord;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
