package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The newest system notices shown on the home screen.
 */
public class SnRecentlyBean {

    /**
     * Stays 0 if the reply lacks it.
     */
    private int resp_code;
    private List<DatasBean> datas;

    public int getResp_code() {
        return resp_code;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * One notice; isUrgent "1" opens it at once. Serializable: it is handed to the detail screen.
     */
    public static class DatasBean implements Serializable {

        private String title;
        private String content;
        /**
         * Text, not a boolean. Only "1" opens the notice at once; null or any other value does
         * not.
         */
        private String isUrgent;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getIsUrgent() {
            return isUrgent;
        }
    }
}
