/*
 * Maps a paged income reply onto read-only rows: no DataBean field has a setter, so any row a
 * caller sends back holds the values exactly as loaded. Counts and days are ints, rates and
 * amounts are doubles, and the rest are Strings.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Income list reply: code 0 on success, count is the total, data one page of records.
 */
public class IncomeBean {

    /**
     * Both are ints, so a reply lacking either reads as 0, and a count of 0 cannot be told from a
     * missing one.
     */
    private int code;
    private int count;
    /**
     * Null, not an empty list, when the reply has no data key.
     */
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
     * One income record. Serializable: it is handed to the detail and edit screens; the edit screen
     * sends its server-side fields back unchanged.
     */
    public static class DataBean implements Serializable {

        private String id;
        private int organId;
        private int area;
        private int semesterId;
        private String cityCode;
        private String chargeTypeText;
        /**
         * The field incomeClass is the only code kept beside its Text field; chargeTypeText and
         * mealClassText arrive as text alone, so nothing here can send those two back as codes.
         */
        private String incomeClass;
        private String incomeClassText;
        private String asId;
        private String mealClassText;
        /**
         * The fields dinerCnt and mealDay are ints and read as 0 when absent; nothing in this row
         * is computed from them, so totalAmount is kept exactly as the server sent it.
         */
        private int dinerCnt;
        private double feeStandard;
        private int mealDay;
        private String incomeTime;
        private double totalAmount;
        /**
         * Amounts are doubles, and 0.1 + 0.2 sums to 0.30000000000000004, so any total built from
         * these must be rounded for display.
         */
        private double incomeAmount;
        private String ocName;
        private String remark;
        private String crtUser;
        private String crtTime;
        private String updUser;
        private String updTime;
        private int delFlag;

        public String getId() {
            return id;
        }

        public int getOrganId() {
            return organId;
        }

        public int getArea() {
            return area;
        }

        public int getSemesterId() {
            return semesterId;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getChargeTypeText() {
            return chargeTypeText;
        }

        public String getIncomeClass() {
            return incomeClass;
        }

        public String getIncomeClassText() {
            return incomeClassText;
        }

        public String getAsId() {
            return asId;
        }

        public String getMealClassText() {
            return mealClassText;
        }

        public int getDinerCnt() {
            return dinerCnt;
        }

        public double getFeeStandard() {
            return feeStandard;
        }

        public int getMealDay() {
            return mealDay;
        }

        public String getIncomeTime() {
            return incomeTime;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public double getIncomeAmount() {
            return incomeAmount;
        }

        public String getOcName() {
            return ocName;
        }

        public String getRemark() {
            return remark;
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
