/*
 * Wraps one page of tableware disinfection records: code and count beside a list of rows. Each row
 * is Serializable for a Bundle, and the fields an edit may change have setters, so the edit screen
 * can change a row in place and send it whole. Display texts and crtTime have no setters.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of tableware disinfection records. The edit screen changes a row and sends it whole as
 * JSON.
 */
public class DisinfectRecordBean {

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
     * All fields are Strings or ints, so a row serializes as it is.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String ocName;
        private String tablewareName;
        /**
         * An int, so an unset count reads as 0.
         */
        private int tablewareCnt;
        /**
         * setDisinMode changes only the code, and disinModeText keeps its old value until the row
         * is loaded again; the same holds for disinEffect and disinEffectText.
         */
        private String disinMode;
        private String disinModeText;
        /**
         * An int count of minutes; an unset value reads as 0.
         */
        private int disinMinutes;
        private String disinEffect;
        private String disinEffectText;
        /**
         * setResponsiblePerson leaves responsiblePersonName as it was, so after an edit the two
         * can differ until the row is loaded again.
         */
        private String responsiblePerson;
        private String responsiblePersonName;
        private String correctionMeasures;
        private String remark;
        /**
         * Has no setter, so an edited row still carries the creation time it had.
         */
        private String crtTime;

        public String getId() {
            return id;
        }

        public String getOcName() {
            return ocName;
        }

        public String getTablewareName() {
            return tablewareName;
        }

        public void setTablewareName(String tablewareName) {
            this.tablewareName = tablewareName;
        }

        public int getTablewareCnt() {
            return tablewareCnt;
        }

        public void setTablewareCnt(int tablewareCnt) {
            this.tablewareCnt = tablewareCnt;
        }

        public String getDisinMode() {
            return disinMode;
        }

        public void setDisinMode(String disinMode) {
            this.disinMode = disinMode;
        }

        public String getDisinModeText() {
            return disinModeText;
        }

        public int getDisinMinutes() {
            return disinMinutes;
        }

        public void setDisinMinutes(int disinMinutes) {
            this.disinMinutes = disinMinutes;
        }

        public String getDisinEffect() {
            return disinEffect;
        }

        public void setDisinEffect(String disinEffect) {
            this.disinEffect = disinEffect;
        }

        public String getDisinEffectText() {
            return disinEffectText;
        }

        public String getResponsiblePerson() {
            return responsiblePerson;
        }

        public void setResponsiblePerson(String responsiblePerson) {
            this.responsiblePerson = responsiblePerson;
        }

        public String getResponsiblePersonName() {
            return responsiblePersonName;
        }

        public String getCorrectionMeasures() {
            return correctionMeasures;
        }

        public void setCorrectionMeasures(String correctionMeasures) {
            this.correctionMeasures = correctionMeasures;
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
