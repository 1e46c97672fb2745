package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Notice list reply: code 0 on success, count is the total, data one page of notices.
 */
public class NoticeMoreBean {

    private int code;
    /**
     * Total over all pages; data holds only this page's share.
     */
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
     * One notice. Serializable: it is handed to the detail screen.
     */
    public static class DataBean implements Serializable {

        private String title;
        private String content;
        /**
         * Kept as the text the server sent; nothing here parses it.
         */
        private String updTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUpdTime() {
            return updTime;
        }
    }
}
