/*
 * Holds the income form's option lists under datas: charge, income and meal types plus canteens,
 * each entry an int id with a name. resp_code and resp_msg report how the request went.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The option lists of the income form, each under the "elem" name the request asked for.
 */
public class AddIncomeBasicBean {

    /**
     * Stays 0 when never set, so it gives no sign that a reply was missing.
     */
    private int resp_code;
    private String resp_msg;
    private DatasBean datas;

    public int getResp_code() {
        return resp_code;
    }

    public String getResp_msg() {
        return resp_msg;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        /**
         * Each of the four lists may be null on its own, and a filled list does not mean the
         * others are filled.
         */
        private List<ItemBean> chargeTypeDatas;
        private List<ItemBean> incomeTypeDatas;
        private List<ItemBean> mealTypeDatas;
        private List<ItemBean> canteenDatas;

        public List<ItemBean> getChargeTypeDatas() {
            return chargeTypeDatas;
        }

        public List<ItemBean> getIncomeTypeDatas() {
            return incomeTypeDatas;
        }

        public List<ItemBean> getMealTypeDatas() {
            return mealTypeDatas;
        }

        public List<ItemBean> getCanteenDatas() {
            return canteenDatas;
        }

        public static class ItemBean {

            /**
             * An int id, so an id that is absent reads as 0, which looks the same as a real id of
             * 0.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
