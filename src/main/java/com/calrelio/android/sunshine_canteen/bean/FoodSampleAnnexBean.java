/*
 * Reads an attachment reply into a list of path strings; code reads as 0 and data as null when
 * their keys are absent.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The pictures of one record, as file paths.
 */
public class FoodSampleAnnexBean {

    private int code;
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
