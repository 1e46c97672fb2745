/*
 * Wraps one page of complaints and feedback: code and count beside a list of rows. Each row gives
 * its content, type names, organ, status and supervision fields through getters, and rows are
 * Serializable so one can go into a Bundle whole.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of complaints and feedback. A row travels to the reply screen in a Bundle.
 */
public class ComplaintFeedBackBean {

    /**
     * Stays 0 if never set, like count.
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
     * Every field is an int or a String, so the row serializes with no extra handling.
     */
    public static class DataBean implements Serializable {

        /**
         * An int id, unlike the String ids of AccompanyListBean rows, so an unset id reads as 0.
         */
        private int id;
        private String content;
        private String feedbackTypeName;
        private String complaintTypeName;
        private String organName;
        /**
         * status and statusName are separate fields; this class does not keep them in step.
         */
        private String status;
        private String statusName;
        /**
         * A String, not a boolean, so the caller decides which text counts as supervised.
         */
        private String isSupervise;
        private String superviseOrgName;
        /**
         * A String too, so any test on it is a text comparison.
         */
        private String isPath;
        private String crtTime;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getFeedbackTypeName() {
            return feedbackTypeName;
        }

        public String getComplaintTypeName() {
            return complaintTypeName;
        }

        public String getOrganName() {
            return organName;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getIsSupervise() {
            return isSupervise;
        }

        public String getSuperviseOrgName() {
            return superviseOrgName;
        }

        public String getIsPath() {
            return isPath;
        }

        public String getCrtTime() {
            return crtTime;
        }
    }
}
