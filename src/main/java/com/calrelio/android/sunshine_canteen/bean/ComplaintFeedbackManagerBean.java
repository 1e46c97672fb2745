/*
 * Wraps one page of replies to a complaint: code and count beside a list of rows, each with ids,
 * reply text, status and the audit fields of who created or last changed it and when, all read
 * through getters only.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * One page of the replies to a complaint. urls holds the comma-joined picture paths.
 */
public class ComplaintFeedbackManagerBean {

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

    public static class DataBean {

        /**
         * id, cfId and organId are ints, so each reads as 0 when unset.
         */
        private int id;
        private int cfId;
        private int organId;
        private String replyContent;
        private String status;
        private String statusName;
        /**
         * Typed as Object, so it carries no fixed type; a caller has to test or convert it, for
         * example with toString, before splitting it at the commas.
         */
        private Object urls;
        private String crtUser;
        private String crtTime;
        private String updUser;
        private String updTime;
        /**
         * A plain int that this class neither reads nor filters by.
         */
        private int delFlag;

        public int getId() {
            return id;
        }

        public int getCfId() {
            return cfId;
        }

        public int getOrganId() {
            return organId;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public Object getUrls() {
            return urls;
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
