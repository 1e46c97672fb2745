/*
 * Holds the food-ascription list under datas.base_belong, where each entry is an int id with a
 * name, and resp_code reports the outcome.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The food-ascription list, asked for with the "elem" name "base_belong".
 */
public class BelongBean {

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
         * Null when unset, so check it before reading its entries.
         */
        private List<ItemBean> base_belong;

        public List<ItemBean> getBase_belong() {
            return base_belong;
        }

        public static class ItemBean {

            /**
             * An int id, so an id that is absent reads as 0.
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
