/*
 * Holds a code list nested as datas.datas, where each ItemBean pairs a String id with a name;
 * resp_code reports the outcome.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * A code list asked for with the "elem" name "datas".
 */
public class BasicCommonBean {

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
         * The inner datas shares its name with the outer field, so reading it takes
         * getDatas().getDatas().
         */
        private List<ItemBean> datas;

        public List<ItemBean> getDatas() {
            return datas;
        }

        public static class ItemBean {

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
