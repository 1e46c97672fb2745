/*
 * Holds the area list under datas.search_stockInSupervise_area, where each entry is a String id
 * with a name, and resp_code reports the outcome.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The area list, asked for with the "elem" name "search_stockInSupervise_area".
 */
public class CityBean {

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
         * The field name must match the key exactly, underscores and case included.
         */
        private List<ItemBean> search_stockInSupervise_area;

        public List<ItemBean> getSearch_stockInSupervise_area() {
            return search_stockInSupervise_area;
        }

        public static class ItemBean {

            /**
             * Kept as a String, so an area id is compared with equals.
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
