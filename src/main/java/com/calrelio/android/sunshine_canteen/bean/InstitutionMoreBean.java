package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Institution list reply: code 0 on success, count is the total, data one page of entries.
 */
public class InstitutionMoreBean {

    /**
     * Stays 0 if the reply has no code, which is the same value as success.
     */
    private int code;
    /**
     * This is the total over all pages, not data.size(). For example, count 35 with 10 entries
     * means more pages remain.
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
     * One institution. Serializable: it is handed to the detail screen.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String institutionName;
        private String content;
        /**
         * Kept as the text the server sent; nothing here parses it.
         */
        private String crtTime;

        public String getId() {
            return id;
        }

        public String getInstitutionName() {
            return institutionName;
        }

        public String getContent() {
            return content;
        }

        public String getCrtTime() {
            return crtTime;
        }
    }
}
