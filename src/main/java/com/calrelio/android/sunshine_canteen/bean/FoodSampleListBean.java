/*
 * Carries a code, a count and a list of sample records, in a form that can go through Java object
 * serialization. The outer bean and each nested DataBean only store and return values through
 * getters and setters, with no checks or derived fields. count is not compared with the list's
 * size. Unset fields keep Java defaults, 0 or null.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization of this object also writes every field, so each field's runtime type must be
 * serializable too. The nested DataBean implements it, and the list must be an implementation such
 * as ArrayList that does as well.
 */
public class FoodSampleListBean implements Serializable {

    private int code;
    private int count;
    /**
     * Null until setData runs. setData keeps the caller's reference rather than copying it, so
     * both sides see later edits.
     */
    private List<DataBean> data;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored list itself, possibly null.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }


    /**
     * Must stay Serializable because the outer bean's list holds these records. Otherwise writing
     * the outer bean throws NotSerializableException.
     */
    public static class DataBean implements Serializable{

        private String id;
        private int organId;
        private int area;
        private int ocId;
        private String cityCode;
        private String sampleType;
        private String sampleName;
        private String mealTimes;
        private String sampleAddress;
        private String sampler;
        private String unsealingTime;
        private String remark;
        /**
         * crtUser and updUser are long, unlike the int organId, area and ocId, so user ids above
         * 2147483647 still fit.
         */
        private long crtUser;
        private String crtTime;
        private long updUser;
        private String updTime;
        /**
         * Reads 0 if never set.
         */
        private int delFlag;
        /**
         * String here, while the detail bean's DatasBean uses Object for this field, so converting
         * between the two needs explicit handling.
         */
        private String fileUrls;
        private String auditors;
        private String processors;
        /**
         * Kept as a string, with no parsing into a boolean in this class.
         */
        private String isImage;
        private String ocName;
        private String organName;
        /**
         * sampleTypeText, mealTimesText and samplerName are separate from sampleType, mealTimes
         * and sampler; no setter fills one from the other.
         */
        private String sampleTypeText;
        private String mealTimesText;
        private String samplerName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getOrganId() {
            return organId;
        }

        public void setOrganId(int organId) {
            this.organId = organId;
        }

        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public int getOcId() {
            return ocId;
        }

        public void setOcId(int ocId) {
            this.ocId = ocId;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getSampleType() {
            return sampleType;
        }

        public void setSampleType(String sampleType) {
            this.sampleType = sampleType;
        }

        public String getSampleName() {
            return sampleName;
        }

        public void setSampleName(String sampleName) {
            this.sampleName = sampleName;
        }

        public String getMealTimes() {
            return mealTimes;
        }

        public void setMealTimes(String mealTimes) {
            this.mealTimes = mealTimes;
        }

        public String getSampleAddress() {
            return sampleAddress;
        }

        public void setSampleAddress(String sampleAddress) {
            this.sampleAddress = sampleAddress;
        }

        public String getSampler() {
            return sampler;
        }

        public void setSampler(String sampler) {
            this.sampler = sampler;
        }

        public String getUnsealingTime() {
            return unsealingTime;
        }

        public void setUnsealingTime(String unsealingTime) {
            this.unsealingTime = unsealingTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getCrtUser() {
            return crtUser;
        }

        public void setCrtUser(long crtUser) {
            this.crtUser = crtUser;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public void setCrtTime(String crtTime) {
            this.crtTime = crtTime;
        }

        public long getUpdUser() {
            return updUser;
        }

        public void setUpdUser(long updUser) {
            this.updUser = updUser;
        }

        public String getUpdTime() {
            return updTime;
        }

        public void setUpdTime(String updTime) {
            this.updTime = updTime;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getFileUrls() {
            return fileUrls;
        }

        public void setFileUrls(String fileUrls) {
            this.fileUrls = fileUrls;
        }

        public String getAuditors() {
            return auditors;
        }

        public void setAuditors(String auditors) {
            this.auditors = auditors;
        }

        public String getProcessors() {
            return processors;
        }

        public void setProcessors(String processors) {
            this.processors = processors;
        }

        public String getIsImage() {
            return isImage;
        }

        public void setIsImage(String isImage) {
            this.isImage = isImage;
        }

        public String getOcName() {
            return ocName;
        }

        public void setOcName(String ocName) {
            this.ocName = ocName;
        }

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }

        public String getSampleTypeText() {
            return sampleTypeText;
        }

        public void setSampleTypeText(String sampleTypeText) {
            this.sampleTypeText = sampleTypeText;
        }

        public String getMealTimesText() {
            return mealTimesText;
        }

        public void setMealTimesText(String mealTimesText) {
            this.mealTimesText = mealTimesText;
        }

        public String getSamplerName() {
            return samplerName;
        }

        public void setSamplerName(String samplerName) {
            this.samplerName = samplerName;
        }
    }
}
