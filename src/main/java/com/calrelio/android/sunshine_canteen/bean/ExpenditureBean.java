/*
 * Maps a paged expense reply onto Java fields: code and count sit beside the data list, and each
 * DataBean row exposes its values through getters alone, so a row cannot be changed in place. With
 * Gson's default naming, each field name must match its JSON key.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of expenses. A row travels to the detail and edit screens in a Bundle.
 */
public class ExpenditureBean {

    /**
     * A primitive int, so a reply without this key reads as 0, and a missing code cannot be told
     * from a zero one.
     */
    private int code;
    private int count;
    /**
     * Null, not an empty list, when the reply has no data key.
     */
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
     * Only rows are Serializable, not the page, so a Bundle can carry one row but not the whole
     * list; every field is a String or a primitive, and any new field must also be Serializable.
     */
    public static class DataBean implements Serializable {

        private String id;
        private int area;
        private String asId;
        private int semesterId;
        private String semesterName;
        private int organId;
        private String cityCode;
        private String ocName;
        private String expType;
        private String expTypeText;
        private String expTime;
        /**
         * Amounts are doubles, so 0.1 + 0.2 gives 0.30000000000000004 and a display must round.
         */
        private double expAmount;
        private double pendingAmount;
        private String alreadyKnotTypeText;
        private double alreadyKnotAmount;
        private String soId;
        private String remark;
        private String crtUser;
        private String crtTime;
        private String updUser;
        private String updTime;
        /**
         * An int, so it reads as 0 when the key is absent.
         */
        private int delFlag;

        public String getId() {
            return id;
        }

        public int getArea() {
            return area;
        }

        public String getAsId() {
            return asId;
        }

        public int getSemesterId() {
            return semesterId;
        }

        public String getSemesterName() {
            return semesterName;
        }

        public int getOrganId() {
            return organId;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getOcName() {
            return ocName;
        }

        public String getExpType() {
            return expType;
        }

        public String getExpTypeText() {
            return expTypeText;
        }

        public String getExpTime() {
            return expTime;
        }

        public double getExpAmount() {
            return expAmount;
        }

        public double getPendingAmount() {
            return pendingAmount;
        }

        public String getAlreadyKnotTypeText() {
            return alreadyKnotTypeText;
        }

        public double getAlreadyKnotAmount() {
            return alreadyKnotAmount;
        }

        public String getSoId() {
            return soId;
        }

        public String getRemark() {
            return remark;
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
    }
}
