/*
 * Maps the inspection list reply that JsonUtil.toBean parses in InspectRewardsPunishmentsActivity.
 * The screen checks getCode, stores getCount as the total used for paging, and appends getData's
 * rows to its list. No field has a setter, so values come only from parsing.
 */
package com.calrelio.android.sunshine_canteen.activity;

import java.io.Serializable;
import java.util.List;

/**
 * Hygiene inspection (rewards and punishments) list reply: code 0 on success, count is
 * the total, data one page of inspections.
 */
public class InspectRewardsPunishmentsBean {

    private int code;
    /**
     * This is the total across all pages, not the size of data. A value of 0 makes the list screen
     * show its empty view.
     */
    private int count;
    /**
     * Can be null or empty, and the list screen checks both before appending.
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
     * One inspection. Serializable: it is handed to the detail and add screens.
     */
    public static class DataBean implements Serializable {

        /**
         * Placed in the delete request's path to name the record to remove.
         */
        private String id;
        private String ocName;
        /**
         * Kept as the text the server sent; nothing here parses it as a date.
         */
        private String checkTime;
        private String checkPlace;
        private String checker;
        private String checkerName;
        private String inspectedPerson;
        private String inspectedPersonName;
        private String exisProblems;
        private String rectificationMeasures;
        private String opinions;
        private String remark;
        private String crtTime;

        public String getId() {
            return id;
        }

        public String getOcName() {
            return ocName;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public String getCheckPlace() {
            return checkPlace;
        }

        public String getChecker() {
            return checker;
        }

        public String getCheckerName() {
            return checkerName;
        }

        public String getInspectedPerson() {
            return inspectedPerson;
        }

        public String getInspectedPersonName() {
            return inspectedPersonName;
        }

        public String getExisProblems() {
            return exisProblems;
        }

        public String getRectificationMeasures() {
            return rectificationMeasures;
        }

        public String getOpinions() {
            return opinions;
        }

        public String getRemark() {
            return remark;
        }

        public String getCrtTime() {
            return crtTime;
        }
    }
}
