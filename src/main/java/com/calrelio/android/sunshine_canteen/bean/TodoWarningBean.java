/*
 * Mutable holder for a count, an integer code and a list of nested DataBean records, each carrying
 * identifiers, activity details, an amount, a diner count, and handling and instruction fields.
 * Every method reads or writes exactly one field without validation, so the outer and inner
 * objects share nothing but the list reference passed to setData. No call order is required, and
 * unset fields keep Java defaults: 0, 0.0 or null.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

public class TodoWarningBean {

    /**
     * count is stored on its own and is never derived from data.size(), so a count of 5 with a
     * list of 2 entries is accepted as-is.
     */
    private int count;
    private int code;
    /**
     * getData hands back the stored reference itself, so a caller that adds or removes entries
     * changes the list this instance holds.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * id is a String while organId, area and ocId are ints, so id must be compared with equals
         * rather than ==.
         */
        private String id;
        private int organId;
        private int area;
        private int ocId;
        private String agencyActivityName;
        /**
         * Times such as agencyActivityTime, handingTime, instructionsTime and crtTime are kept as
         * raw Strings with no parsing, so their format is whatever the setter received, and any
         * ordering or date arithmetic needs the caller to parse them first.
         */
        private String agencyActivityTime;
        /**
         * totalAmount is a double, so decimal sums can carry binary rounding error; for example
         * 0.1 + 0.2 gives 0.30000000000000004, so round or format before showing it.
         */
        private double totalAmount;
        private int dinerCnt;
        private String remark;
        private String cityCode;
        /**
         * status and statusText are independent fields; setStatus does not update statusText, so
         * they match only when the caller sets both.
         */
        private String status;
        private String handlingOpinions;
        /**
         * handingUser and handingUserText are likewise independent, and neither setter changes the
         * other field.
         */
        private String handingUser;
        private String handingTime;
        private String superiorInstructions;
        private String instructionsUser;
        private String path;
        private String instructionsTime;
        private String crtTime;
        private String ocName;
        private String organName;
        private String statusText;
        private String handingUserText;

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

        public String getAgencyActivityName() {
            return agencyActivityName;
        }

        public void setAgencyActivityName(String agencyActivityName) {
            this.agencyActivityName = agencyActivityName;
        }

        public String getAgencyActivityTime() {
            return agencyActivityTime;
        }

        public void setAgencyActivityTime(String agencyActivityTime) {
            this.agencyActivityTime = agencyActivityTime;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public int getDinerCnt() {
            return dinerCnt;
        }

        public void setDinerCnt(int dinerCnt) {
            this.dinerCnt = dinerCnt;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHandlingOpinions() {
            return handlingOpinions;
        }

        public void setHandlingOpinions(String handlingOpinions) {
            this.handlingOpinions = handlingOpinions;
        }

        public String getHandingUser() {
            return handingUser;
        }

        public void setHandingUser(String handingUser) {
            this.handingUser = handingUser;
        }

        public String getHandingTime() {
            return handingTime;
        }

        public void setHandingTime(String handingTime) {
            this.handingTime = handingTime;
        }

        public String getSuperiorInstructions() {
            return superiorInstructions;
        }

        public void setSuperiorInstructions(String superiorInstructions) {
            this.superiorInstructions = superiorInstructions;
        }

        public String getInstructionsUser() {
            return instructionsUser;
        }

        public void setInstructionsUser(String instructionsUser) {
            this.instructionsUser = instructionsUser;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getInstructionsTime() {
            return instructionsTime;
        }

        public void setInstructionsTime(String instructionsTime) {
            this.instructionsTime = instructionsTime;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public void setCrtTime(String crtTime) {
            this.crtTime = crtTime;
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

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public String getHandingUserText() {
            return handingUserText;
        }

        public void setHandingUserText(String handingUserText) {
            this.handingUserText = handingUserText;
        }
    }
}
