/*
 * Holds one page of training records and the total count across pages. The outer reply is only
 * read. DataBean is both read for display and changed in place by the edit screen through its
 * setters before it is posted back, so setters exist only for the fields an edit may change.
 * Fields without setters keep the values that were read.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Training record list reply: code 0 on success, count is the total, data one page of records.
 */
public class TrainingRecordsBean {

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
     * One training record. Serializable: it is handed to the detail, edit and copy screens; the
     * edit screen posts the changed record back as JSON (parTrPersonName and fileUrls
     * comma-separated).
     */
    public static class DataBean implements Serializable {

        private String id;
        /**
         * ocId is an int here, while ScanDetailBean and UserInfoBean.UserBean keep ocId as a
         * String, so a comparison across those beans needs a conversion.
         */
        private int ocId;
        private String ocName;
        private String trainingTime;
        /**
         * trainers has a setter and trainersName does not, so an edit that changes trainers leaves
         * trainersName as it was read until the record is loaded again.
         */
        private String trainers;
        private String trainersName;
        /**
         * parTrPersonName and fileUrls have setters but no getters: nothing here reads them back,
         * yet they are sent in the posted record.
         */
        private String parTrPersonName;
        private String trainingContent;
        private String examResults;
        private String fileUrls;
        private String remark;
        /**
         * crtTime has no setter, so it always keeps its value as read.
         */
        private String crtTime;

        public String getId() {
            return id;
        }

        public int getOcId() {
            return ocId;
        }

        public String getOcName() {
            return ocName;
        }

        public String getTrainingTime() {
            return trainingTime;
        }

        public void setTrainingTime(String trainingTime) {
            this.trainingTime = trainingTime;
        }

        public String getTrainers() {
            return trainers;
        }

        public void setTrainers(String trainers) {
            this.trainers = trainers;
        }

        public String getTrainersName() {
            return trainersName;
        }

        /**
         * The caller joins the picked ids itself before this call; the string is stored exactly as
         * given.
         */
        public void setParTrPersonName(String parTrPersonName) {
            this.parTrPersonName = parTrPersonName;
        }

        public String getTrainingContent() {
            return trainingContent;
        }

        public void setTrainingContent(String trainingContent) {
            this.trainingContent = trainingContent;
        }

        public String getExamResults() {
            return examResults;
        }

        public void setExamResults(String examResults) {
            this.examResults = examResults;
        }

        public void setFileUrls(String fileUrls) {
            this.fileUrls = fileUrls;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCrtTime() {
            return crtTime;
        }
    }
}
