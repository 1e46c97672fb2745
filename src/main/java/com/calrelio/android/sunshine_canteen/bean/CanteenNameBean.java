/*
 * Holds the canteen list under datas.canteenDatas, where each entry is a String id with a name,
 * and resp_code reports the outcome.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The canteen list, asked for with the "elem" name "canteenDatas".
 */
public class CanteenNameBean {

    private int resp_code;
    private DatasBean datas;

    public int getResp_code() {
        return resp_code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        /**
         * Null when unset; an empty list and a missing one read differently.
         */
        private List<ItemBean> canteenDatas;

        public List<ItemBean> getCanteenDatas() {
            return canteenDatas;
        }

        public static class ItemBean {

            /**
             * A String here, while AddExpBasicBean keeps its canteen ids as ints.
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
}
