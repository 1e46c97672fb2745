/*
 * Reads a list of food ids and names; datas is null if the reply lacks that key, and a missing
 * foodId reads as 0.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The foods a canteen can choose from.
 */
public class FoodInfoBean {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private int foodId;
        private String foodName;

        public int getFoodId() {
            return foodId;
        }

        public String getFoodName() {
            return foodName;
        }
    }
}
