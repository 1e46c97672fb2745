package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The tendered foods a stock-in can choose from: the tender detail id and the food name.
 */
public class FoodSelectedListBean {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        /**
         * A String, unlike FoodInfoBean's int foodId, so comparing the two needs a conversion.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
