/*
 * Reads a paged list of leave rows, each made only of String fields; a caller writes new values
 * through the setters, and the row is then serialised whole. Three settable id fields, userId,
 * transferReason and approver, are each paired with a Name field that has only a getter.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of five-disease leave records. The edit screen changes a row and sends it whole as JSON.
 */
public class FiveDiseaseLeaveBean {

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
     * Every field is a String, so a missing key reads as null, never 0, and the row stays
     * serializable for passing in a Bundle.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String ocName;
        private String userId;
        private String userIdName;
        private String workType;
        private String transferReason;
        private String transferReasonName;
        private String quitTime;
        private String restartTime;
        private String approver;
        private String approverName;
        private String remark;

        public String getId() {
            return id;
        }

        public String getOcName() {
            return ocName;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Setting userId leaves userIdName as loaded, so a row changed on the device shows the old
         * name until it is read again; the same holds for transferReason and approver.
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserIdName() {
            return userIdName;
        }

        public String getWorkType() {
            return workType;
        }

        public void setWorkType(String workType) {
            this.workType = workType;
        }

        public String getTransferReason() {
            return transferReason;
        }

        public void setTransferReason(String transferReason) {
            this.transferReason = transferReason;
        }

        public String getTransferReasonName() {
            return transferReasonName;
        }

        public String getQuitTime() {
            return quitTime;
        }

        /**
         * Times are plain Strings; nothing here parses or checks their format, so each is sent
         * exactly as the caller set it.
         */
        public void setQuitTime(String quitTime) {
            this.quitTime = quitTime;
        }

        public String getRestartTime() {
            return restartTime;
        }

        public void setRestartTime(String restartTime) {
            this.restartTime = restartTime;
        }

        public String getApprover() {
            return approver;
        }

        public void setApprover(String approver) {
            this.approver = approver;
        }

        public String getApproverName() {
            return approverName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
