/*
 * A plain holder for one page of agency activities parsed from a server answer: the outer object
 * carries the status code, the total count and the page, and each nested DataBean is one activity.
 * It has only getters and no setters, so each field keeps its Java default (0, 0.0 or null) unless
 * something fills it by reflection.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import java.util.List;

/**
 * Agency activities to choose from when income is recorded: code 0 on success, count the total of
 * all pages, data one page.
 */
public class ActivityBean {

    private int code;
    private int count;
    /**
     * Holds one page only; the total across all pages is in count, so paging code compares the two
     * to know when no further page exists.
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
     * One agency activity; isPath1 and isPath2 are non-empty when it has notice or food pictures.
     */
    public static class DataBean {

        private String id;
        private String ocName;
        private String semesterName;
        private String agencyActivityName;
        private String agencyActivityTime;
        /**
         * Held as a double, so Double.toString prints a whole amount such as 2400 as "2400.0".
         */
        private double totalAmount;
        private int dinerCnt;
        private String remark;
        private String crtTime;
        private String statusName;
        /**
         * Held as a String, not a boolean; a non-empty value marks pictures present.
         */
        private String isPath1;
        private String isPath2;

        public String getId() {
            return id;
        }

        public String getOcName() {
            return ocName;
        }

        public String getSemesterName() {
            return semesterName;
        }

        public String getAgencyActivityName() {
            return agencyActivityName;
        }

        public String getAgencyActivityTime() {
            return agencyActivityTime;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public int getDinerCnt() {
            return dinerCnt;
        }

        public String getRemark() {
            return remark;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getIsPath1() {
            return isPath1;
        }

        public String getIsPath2() {
            return isPath2;
        }
    }
}
