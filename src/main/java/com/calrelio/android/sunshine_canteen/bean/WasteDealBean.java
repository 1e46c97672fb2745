/*
 * Plain data holder for the waste handling list reply. The outer object carries the status and the
 * paging total. Each DataBean is one record: screens read it through getters and, when editing,
 * change it in place through setters. DataBean is static, so serializing a record does not pull in
 * the outer reply, which is not Serializable.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Waste handling list reply: code 0 on success, count is the total, data one page of records.
 */
public class WasteDealBean {

    /**
     * If nothing sets it, it keeps Java's default of 0, the same value that marks success.
     */
    private int code;
    private int count;
    /**
     * Null if never set, so a reply without data yields null here rather than an empty list.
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
     * One waste handling. Serializable: it is handed to the detail, edit and copy screens; the edit
     * screen posts the changed record back as JSON.
     */
    public static class DataBean implements Serializable {

        /**
         * id and ocName have no setters, so an edited record keeps the values it arrived with.
         */
        private String id;
        private String ocName;
        private String handleTime;
        private String wasteName;
        /**
         * An int, so a missing count reads as 0 rather than null.
         */
        private int wasteCnt;
        private String handler;
        private String auditor;
        /**
         * auditor has a setter but auditorName does not, so an edit can change auditor while
         * auditorName keeps the name that came with the record.
         */
        private String auditorName;
        private String handleMethod;
        private String remark;

        public String getId() {
            return id;
        }

        public String getOcName() {
            return ocName;
        }

        public String getHandleTime() {
            return handleTime;
        }

        public void setHandleTime(String handleTime) {
            this.handleTime = handleTime;
        }

        public String getWasteName() {
            return wasteName;
        }

        public void setWasteName(String wasteName) {
            this.wasteName = wasteName;
        }

        public int getWasteCnt() {
            return wasteCnt;
        }

        public void setWasteCnt(int wasteCnt) {
            this.wasteCnt = wasteCnt;
        }

        public String getHandler() {
            return handler;
        }

        public void setHandler(String handler) {
            this.handler = handler;
        }

        public String getAuditor() {
            return auditor;
        }

        public void setAuditor(String auditor) {
            this.auditor = auditor;
        }

        public String getAuditorName() {
            return auditorName;
        }

        public String getHandleMethod() {
            return handleMethod;
        }

        public void setHandleMethod(String handleMethod) {
            this.handleMethod = handleMethod;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
