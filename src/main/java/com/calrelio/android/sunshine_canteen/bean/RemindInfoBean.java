package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reminder list reply: code 0 on success, count is the total, data one page of reminders.
 */
public class RemindInfoBean {

    /**
     * Stays 0 if the reply has no code, the same value as success.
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
     * One reminder. Serializable: it is handed to the detail screen, which posts it back as JSON to
     * mark it seen; id names it there.
     */
    public static class DataBean implements Serializable {

        /**
         * id has no getter. It is only read when the reminder is posted back as JSON to mark it
         * seen.
         */
        private String id;
        private String remindTypeText;
        private String content;
        private String crtTime;
        private String statusText;
        /**
         * Declared Object, so no type is fixed. Test for null and for the actual kind before
         * showing it as text.
         */
        private Object firstSeeTime;
        private String firstSeeUserName;

        public String getRemindTypeText() {
            return remindTypeText;
        }

        public String getContent() {
            return content;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public String getStatusText() {
            return statusText;
        }

        public Object getFirstSeeTime() {
            return firstSeeTime;
        }

        public String getFirstSeeUserName() {
            return firstSeeUserName;
        }
    }
}
