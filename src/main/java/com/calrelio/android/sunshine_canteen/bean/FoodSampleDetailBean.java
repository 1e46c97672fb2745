/*
 * Wraps one nested DatasBean record together with resp_code and resp_msg, instead of a list, so it
 * carries a single sample entry. The getters and setters only store and return values, with no
 * checks, and unset fields stay 0 or null. DatasBean uses field names close to
 * FoodSampleListBean.DataBean, but fileUrls and isImage are Object here and String there. Values
 * therefore cannot be copied from one to the other without a type check and conversion.
 */
package com.calrelio.android.sunshine_canteen.bean;

public class FoodSampleDetailBean {

    /**
     * Null until setDatas runs. getDatas returns this same instance, so edits made through it
     * change this bean's content.
     */
    private DatasBean datas;
    /**
     * Reads 0 when never set, so an unset code cannot be told apart from an explicit 0.
     */
    private int resp_code;
    /**
     * May be null, and nothing here ties the message to the code.
     */
    private String resp_msg;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public int getResp_code() {
        return resp_code;
    }

    public void setResp_code(int resp_code) {
        this.resp_code = resp_code;
    }

    public String getResp_msg() {
        return resp_msg;
    }

    public void setResp_msg(String resp_msg) {
        this.resp_msg = resp_msg;
    }

    /**
     * Static nested type, so a record can exist without an outer bean.
     */
    public static class DatasBean {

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
         * crtUser and updUser are long, which holds ids beyond the int range; for example,
         * 3000000000 fits, while int tops out at 2147483647.
         */
        private long crtUser;
        private String crtTime;
        private long updUser;
        private String updTime;
        /**
         * Defaults to 0 when unset, like every int field here.
         */
        private int delFlag;
        /**
         * Typed Object, so the stored value may be a string, a collection or anything else; check
         * the type before casting.
         */
        private Object fileUrls;
        private String auditors;
        private String processors;
        /**
         * Also typed Object, with no conversion to a boolean here.
         */
        private Object isImage;
        private String ocName;
        private String organName;
        /**
         * Each text field is stored separately from its code field; setMealTimes does not fill
         * mealTimesText, and setSampleType does not fill sampleTypeText.
         */
        private String mealTimesText;
        /**
         * Separate from sampler, and neither is derived from the other.
         */
        private String samplerName;
        private String sampleTypeText;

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

        public Object getFileUrls() {
            return fileUrls;
        }

        public void setFileUrls(Object fileUrls) {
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

        public Object getIsImage() {
            return isImage;
        }

        public void setIsImage(Object isImage) {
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

        public String getSampleTypeText() {
            return sampleTypeText;
        }

        public void setSampleTypeText(String sampleTypeText) {
            this.sampleTypeText = sampleTypeText;
        }
    }
}
