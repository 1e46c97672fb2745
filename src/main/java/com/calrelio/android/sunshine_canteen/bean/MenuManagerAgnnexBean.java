package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * Pictures of a dish: code 0 on success, data the files by path.
 */
public class MenuManagerAgnnexBean {

    private int code;
    /**
     * Null when the reply has no data. An empty list means the dish has no pictures.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String path;

        public String getPath() {
            return path;
        }
    }
}
