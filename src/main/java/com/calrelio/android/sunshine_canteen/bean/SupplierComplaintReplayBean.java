/*
 * Holds one page of replies to a supplier complaint plus the total count across pages. Unlike
 * SupplierComplaintBean.DataBean, this DataBean is not Serializable, so a reply cannot be handed
 * to another screen as a Serializable in its current form.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * Replies to a supplier complaint: code 0 on success, count is the total, data one page.
 */
public class SupplierComplaintReplayBean {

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
     * One reply; urls holds its pictures, comma-separated. An edit sends its server-side fields
     * back unchanged.
     */
    public static class DataBean {

        private String id;
        private int organId;
        private String replyContent;
        /**
         * urls is one string; splitting "a.jpg,b.jpg" on commas yields two paths. This class does
         * no splitting itself.
         */
        private String urls;
        private String statusName;
        private String crtUser;
        private String crtTime;
        private String updUser;
        private String updTime;
        /**
         * delFlag is an int with no setter; an absent value reads as 0.
         */
        private int delFlag;

        public String getId() {
            return id;
        }

        public int getOrganId() {
            return organId;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getUrls() {
            return urls;
        }

        public String getStatusName() {
            return statusName;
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
