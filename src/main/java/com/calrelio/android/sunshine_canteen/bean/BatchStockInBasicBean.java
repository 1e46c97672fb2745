/*
 * Holds the batch stock-in form's option lists under datas: purchasing method, save method,
 * quantity unit and net weight unit, each entry a String id with a name.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The option lists of the batch stock-in form, each under the "elem" name the request asked for.
 */
public class BatchStockInBasicBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        /**
         * The field names use underscores, so the names of the keys they are filled from must
         * match them exactly.
         */
        private List<ItemBean> purchasing_method;
        private List<ItemBean> save_method;
        private List<ItemBean> quantity_unit;
        private List<ItemBean> net_weight_unit;

        public List<ItemBean> getPurchasing_method() {
            return purchasing_method;
        }

        public List<ItemBean> getSave_method() {
            return save_method;
        }

        public List<ItemBean> getQuantity_unit() {
            return quantity_unit;
        }

        public List<ItemBean> getNet_weight_unit() {
            return net_weight_unit;
        }

        public static class ItemBean {

            /**
             * Kept as a String; compare it with equals.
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
