/*
 * Holds a list of replies, each a DataBean that gives crtUserName, organName, replyContent and
 * crtTime as strings through getters only.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * One page of the replies to an experience-exchange post.
 */
public class AcReplyBean {

    /**
     * Stays null until filled, since the class sets no default list, so check it before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String crtUserName;
        private String organName;
        private String replyContent;
        private String crtTime;

        public String getCrtUserName() {
            return crtUserName;
        }

        public String getOrganName() {
            return organName;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getCrtTime() {
            return crtTime;
        }
    }
}
