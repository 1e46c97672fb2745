package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Morning check list reply: code 0 on success, count is the total, data one page of records.
 */
public class MorningCheckBean {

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
     * One morning check. Serializable: it is handed to the detail, edit and copy screens; the edit
     * screen posts the changed record back as JSON.
     */
    public static class DataBean implements Serializable {

        /**
         * id names the record when it is posted back, so it must stay as received.
         */
        private String id;
        private String ocName;
        private String checkTime;
        private String checker;
        /**
         * setChecker does not touch checkerName, so after an edit it still shows the old checker
         * until the record is reloaded.
         */
        private String checkerName;
        /**
         * An int, so a record without a count reads 0.
         */
        private int morningCheckNums;
        private String remark;

        public String getId() {
            return id;
        }

        public String getOcName() {
            return ocName;
        }

        public String getCheckTime() {
            return checkTime;
        }

        /**
         * Only checkTime, checker, morningCheckNums and remark have setters. Every other field is
         * posted back as it was received.
         */
        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public String getChecker() {
            return checker;
        }

        public void setChecker(String checker) {
            this.checker = checker;
        }

        public String getCheckerName() {
            return checkerName;
        }

        public int getMorningCheckNums() {
            return morningCheckNums;
        }

        public void setMorningCheckNums(int morningCheckNums) {
            this.morningCheckNums = morningCheckNums;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
