package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The pictures of one agency special, as file paths.
 */
public class AgencySpecialAnnexBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each path is one picture. An empty data list means there are no pictures.
         */
        private String path;

        public String getPath() {
            return path;
        }
    }
}
