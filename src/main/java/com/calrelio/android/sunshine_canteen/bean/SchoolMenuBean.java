/*
 * Holds a dish-list reply: a total count and a result code at the top level and a list of DataBean
 * entries, each describing one dish with its type, main and side ingredients, cooking method,
 * nutrition notes, remark and owning organisation and canteen. Every getter and setter only stores
 * and returns, so data stays null until setData runs and count is never checked against the list.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

public class SchoolMenuBean {

    /**
     * Independent of data: a list of 3 items may come with count 40, since nothing compares count
     * with data.size().
     */
    private int count;//总数
    private int code;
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

    /**
     * Returns the held list itself, not a copy, so changing it changes this bean; it is null, not
     * empty, when never set.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be serialized without an enclosing SchoolMenuBean; every
     * value put in one of its Object fields must itself be Serializable for Java serialization to
     * succeed.
     */
    public static class DataBean implements Serializable{

        private String id;
        private int organId;
        private int ocId;
        /**
         * dishesType holds the raw type and dishesTypeText its display text; each is set
         * separately.
         */
        private String dishesType;
        private String dishesName;
        /**
         * Plain strings with no splitting or list parsing, like accessories below.
         */
        private String mainMaterial;
        private String accessories;
        private String cookingMethods;
        private String nutritionIntroduction;
        private String remark;// 备注

        /**
         * The audit fields here other than crtTime (shown as text in the menu manager list) are
         * Object, whereas the stock-in record types them as String, so do not share parsing code
         * between the two beans.
         */
        private Object crtUser;
        private String crtTime;
        private Object updUser;
        private Object updTime;
        /**
         * Primitive int, so it reads 0 when never set.
         */
        private int delFlag;
        /**
         * Typed Object, so getFile may return any type or null and callers must check before
         * casting.
         */
        private Object file;

        /**
         * A String, not a boolean; getIsPath returns null when it was never set.
         */
        private String isPath;
        private String ocName;
        private String organName;
        private String dishesTypeText;//菜品类型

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

        public int getOcId() {
            return ocId;
        }

        public void setOcId(int ocId) {
            this.ocId = ocId;
        }

        public String getDishesType() {
            return dishesType;
        }

        public void setDishesType(String dishesType) {
            this.dishesType = dishesType;
        }

        public String getDishesName() {
            return dishesName;
        }

        public void setDishesName(String dishesName) {
            this.dishesName = dishesName;
        }

        public String getMainMaterial() {
            return mainMaterial;
        }

        public void setMainMaterial(String mainMaterial) {
            this.mainMaterial = mainMaterial;
        }

        public String getAccessories() {
            return accessories;
        }

        public void setAccessories(String accessories) {
            this.accessories = accessories;
        }

        public String getCookingMethods() {
            return cookingMethods;
        }

        public void setCookingMethods(String cookingMethods) {
            this.cookingMethods = cookingMethods;
        }

        public String getNutritionIntroduction() {
            return nutritionIntroduction;
        }

        public void setNutritionIntroduction(String nutritionIntroduction) {
            this.nutritionIntroduction = nutritionIntroduction;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Object getCrtUser() {
            return crtUser;
        }

        public void setCrtUser(Object crtUser) {
            this.crtUser = crtUser;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public void setCrtTime(String crtTime) {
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

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public Object getFile() {
            return file;
        }

        public void setFile(Object file) {
            this.file = file;
        }

        public String getIsPath() {
            return isPath;
        }

        public void setIsPath(String isPath) {
            this.isPath = isPath;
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

        public String getDishesTypeText() {
            return dishesTypeText;
        }

        public void setDishesTypeText(String dishesTypeText) {
            this.dishesTypeText = dishesTypeText;
        }
    }
}
