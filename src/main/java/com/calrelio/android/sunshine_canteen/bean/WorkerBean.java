/*
 * Plain data holder for the staff list reply. The outer object carries the status and paging
 * total, and each DataBean is one worker read through getters. DataBean is static, so serializing
 * a worker does not need the outer reply, which is not Serializable.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Staff list reply: code 0 on success, count is the total, data one page of workers.
 */
public class WorkerBean {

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
     * One worker. Serializable: it is handed to the edit screen, which posts the changed worker
     * back as JSON; healthCardImgPath holds the health card pictures, comma-separated.
     */
    public static class DataBean implements Serializable {

        /**
         * Only id lacks a setter, so a worker changed on the edit screen still carries the id it
         * came with. Every other field can be overwritten.
         */
        private String id;
        private String name;
        private String sex;
        private String idCard;
        private String mobilePhone;
        /**
         * Kept as the text the server sent; nothing here parses or checks it as a date.
         */
        private String healthCardEndTime;
        /**
         * One string for all pictures, so adding or removing a picture means rewriting the whole
         * comma-separated list through setHealthCardImgPath.
         */
        private String healthCardImgPath;
        private String remark;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getHealthCardEndTime() {
            return healthCardEndTime;
        }

        public void setHealthCardEndTime(String healthCardEndTime) {
            this.healthCardEndTime = healthCardEndTime;
        }

        public String getHealthCardImgPath() {
            return healthCardImgPath;
        }

        public void setHealthCardImgPath(String healthCardImgPath) {
            this.healthCardImgPath = healthCardImgPath;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
