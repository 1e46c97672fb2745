/*
 * Holds a response made of an integer code, a message string and a list of nested records, each
 * record a flat set of fields with a getter and setter per field. Nothing is computed: every
 * getter returns the field as stored and every setter overwrites it, so whether the values agree
 * depends on the code that fills the object. Numeric fields never set read as 0, and String and
 * List fields never set read as null.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

public class AccRecentlyBean {

    /**
     * Primitive int, so a bean that was never given a code reports 0 rather than a missing value,
     * and a check such as resp_code == 0 can't tell the two apart.
     */
    private int resp_code;
    private String resp_msg;
    /**
     * Null until setDatas is called, since no empty list is created here, so callers must
     * null-check before iterating.
     */
    private List<DatasBean> datas;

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
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean's contents.
     */
    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Static nested class, so records can be created without an enclosing AccRecentlyBean and
     * exist independently of any envelope's list.
     */
    public static class DatasBean {

        private int area;
        private String cityCode;
        /**
         * crtTime, planTime and updTime are kept as raw Strings with no parsing or validation, so
         * whatever text the setter receives comes back unchanged.
         */
        private String crtTime;
        private String remark;
        /**
         * Creator and updater ids are long here while organId and ocId are int, so a value above
         * 2147483647 fits the first pair but not the second.
         */
        private long crtUser;
        private int delFlag;
        private String path;
        private long updUser;
        private long ampId;
        private String planTime;
        private String updTime;
        private String annexType;
        private int organId;
        private String planContent;
        /**
         * Kept as text rather than a number, so the caller must interpret whatever it carries.
         */
        private String accMealPersons;
        private long id;
        private String dinnerPartyPlace;
        private int ocId;
        private long recipesId;
        /**
         * status is a String, unlike the int delFlag, so comparisons on it must use equals rather
         * than ==.
         */
        private String status;

        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public void setCrtTime(String crtTime) {
            this.crtTime = crtTime;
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

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public long getUpdUser() {
            return updUser;
        }

        public void setUpdUser(long updUser) {
            this.updUser = updUser;
        }

        public long getAmpId() {
            return ampId;
        }

        public void setAmpId(long ampId) {
            this.ampId = ampId;
        }

        public String getPlanTime() {
            return planTime;
        }

        public void setPlanTime(String planTime) {
            this.planTime = planTime;
        }

        public String getUpdTime() {
            return updTime;
        }

        public void setUpdTime(String updTime) {
            this.updTime = updTime;
        }

        public String getAnnexType() {
            return annexType;
        }

        public void setAnnexType(String annexType) {
            this.annexType = annexType;
        }

        public int getOrganId() {
            return organId;
        }

        public void setOrganId(int organId) {
            this.organId = organId;
        }

        public String getPlanContent() {
            return planContent;
        }

        public void setPlanContent(String planContent) {
            this.planContent = planContent;
        }

        public String getAccMealPersons() {
            return accMealPersons;
        }

        public void setAccMealPersons(String accMealPersons) {
            this.accMealPersons = accMealPersons;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getDinnerPartyPlace() {
            return dinnerPartyPlace;
        }

        public void setDinnerPartyPlace(String dinnerPartyPlace) {
            this.dinnerPartyPlace = dinnerPartyPlace;
        }

        public int getOcId() {
            return ocId;
        }

        public void setOcId(int ocId) {
            this.ocId = ocId;
        }

        public long getRecipesId() {
            return recipesId;
        }

        public void setRecipesId(long recipesId) {
            this.recipesId = recipesId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
