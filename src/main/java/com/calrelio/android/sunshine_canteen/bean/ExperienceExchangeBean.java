/*
 * Reads a paged list of posts and lets a caller rewrite the title, content and file of a row
 * before it is serialised back; those three are the only fields with setters.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of experience-exchange posts. The edit screen changes a row and sends it whole as JSON.
 */
public class ExperienceExchangeBean {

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

    public static class DataBean implements Serializable {

        /**
         * Here id is an int, while most other row beans in this package keep ids as Strings; a
         * missing key reads as 0.
         */
        private int id;
        private String title;
        private String content;
        private String file;
        private String organName;
        private String crtUser;
        private String crtUserName;
        private String crtTime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * The file field has a setter but no getter, so Java code can only write it; the value
         * leaves only through JSON serialisation of the whole row.
         */
        public void setFile(String file) {
            this.file = file;
        }

        public String getOrganName() {
            return organName;
        }

        public String getCrtUser() {
            return crtUser;
        }

        public String getCrtUserName() {
            return crtUserName;
        }

        public String getCrtTime() {
            return crtTime;
        }
    }
}
