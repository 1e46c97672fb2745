/*
 * Wraps one page of accompanied-meal plans: code and count sit beside the data list, and each
 * DataBean row is read only through getters. Rows implement Serializable, so a whole row can be
 * put into a Bundle and rebuilt on the screen that receives it.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of accompanied-meal plans. A row travels to the detail, edit and assess screens in a
 * Bundle.
 */
public class AccompanyListBean {

    /**
     * Stays 0 if never set, so a 0 here cannot be told apart from a missing code.
     */
    private int code;
    /**
     * Kept apart from the list, so it need not equal data.size(); nothing here ties the two
     * together.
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
     * Every field is a String or an int, and both serialize, so a row goes into a Bundle as it is;
     * a new field of a type that is not serializable would make writing the row fail.
     */
    public static class DataBean implements Serializable {

        private String id;
        /**
         * The int ids stay 0 when unset, while the String fields stay null, so a caller checks the
         * two kinds in different ways.
         */
        private int organId;
        private int area;
        private int ocId;
        private String ocName;
        private String cityCode;
        private String crtUser;
        private String crtTime;
        private String updUser;
        private String updTime;
        /**
         * Kept as the int it holds; this class gives its values no meaning and filters no rows by
         * it.
         */
        private int delFlag;
        private String status;
        private String planTime;
        private String recipesId;
        private String accMealPersons;
        private String dinnerPartyPlace;
        private String planContent;
        private String remark;
        /**
         * A String rather than a boolean, so any test on it is a text comparison made by the
         * caller.
         */
        private String isPath;

        public String getId() {
            return id;
        }

        public int getOrganId() {
            return organId;
        }

        public int getArea() {
            return area;
        }

        public int getOcId() {
            return ocId;
        }

        public String getOcName() {
            return ocName;
        }

        public String getCityCode() {
            return cityCode;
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

        public String getStatus() {
            return status;
        }

        public String getPlanTime() {
            return planTime;
        }

        public String getRecipesId() {
            return recipesId;
        }

        public String getAccMealPersons() {
            return accMealPersons;
        }

        public String getDinnerPartyPlace() {
            return dinnerPartyPlace;
        }

        public String getPlanContent() {
            return planContent;
        }

        public String getRemark() {
            return remark;
        }

        public String getIsPath() {
            return isPath;
        }
    }
}
