/*
 * Plain mutable holder pairing an integer resp_code and a resp_msg string with a list of nested
 * DatasBean records. Every method is a getter or setter that reads or writes one field directly,
 * with no checks or conversion, so any call order works. Fields not yet set keep Java defaults: 0
 * for the int and null for the string and the list.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

public class SupplierBean {

    private int resp_code;
    private String resp_msg;
    /**
     * getDatas returns the same List reference that setDatas stored, not a copy, so changes made
     * through it show up in this instance; it stays null until setDatas is called.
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

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Static nested class, so a DatasBean holds no reference to an enclosing SupplierBean and can
     * be created on its own.
     */
    public static class DatasBean {

        /**
         * Fields typed Object, such as id, crtUser, updTime, delFlag and supplierIds, accept a
         * value of any type, so reading them needs a cast or an instanceof check.
         */
        private Object id;
        /**
         * The int fields start at 0, so an unset area, supplierId or organId cannot be told apart
         * from a real 0.
         */
        private int area;
        private int supplierId;
        private int organId;
        private String cityCode;
        private Object crtUser;
        private Object crtTime;
        private Object updUser;
        private Object updTime;
        private Object delFlag;
        /**
         * supplierIds and supplierIdList are separate fields, and setting one leaves the other
         * unchanged.
         */
        private Object supplierIds;
        private Object supplierIdList;
        private String organName;
        private String supplierName;

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public int getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(int supplierId) {
            this.supplierId = supplierId;
        }

        public int getOrganId() {
            return organId;
        }

        public void setOrganId(int organId) {
            this.organId = organId;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public Object getCrtUser() {
            return crtUser;
        }

        public void setCrtUser(Object crtUser) {
            this.crtUser = crtUser;
        }

        public Object getCrtTime() {
            return crtTime;
        }

        public void setCrtTime(Object crtTime) {
            this.crtTime = crtTime;
        }

        public Object getUpdUser() {
            return updUser;
        }

        public void setUpdUser(Object updUser) {
            this.updUser = updUser;
        }

        public Object getUpdTime() {
            return updTime;
        }

        public void setUpdTime(Object updTime) {
            this.updTime = updTime;
        }

        public Object getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(Object delFlag) {
            this.delFlag = delFlag;
        }

        public Object getSupplierIds() {
            return supplierIds;
        }

        public void setSupplierIds(Object supplierIds) {
            this.supplierIds = supplierIds;
        }

        public Object getSupplierIdList() {
            return supplierIdList;
        }

        public void setSupplierIdList(Object supplierIdList) {
            this.supplierIdList = supplierIdList;
        }

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }
    }
}
