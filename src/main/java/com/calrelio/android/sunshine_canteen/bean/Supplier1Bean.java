/*
 * Wraps the supplier choices of a select list: resp_code, plus datas, whose one list
 * search_stockInSupervise_supplier holds id and name pairs. It has the same layout as SchoolBean
 * under a different key. No field has a setter, so datas or its list is null when the reply omits
 * it.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * Select options: the suppliers, each an id and a name.
 */
public class Supplier1Bean {

    private int resp_code;
    private DatasBean datas;

    public int getResp_code() {
        return resp_code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<Search_stockInSupervise_supplierBean> search_stockInSupervise_supplier;

        public List<Search_stockInSupervise_supplierBean> getSearch_stockInSupervise_supplier() {
            return search_stockInSupervise_supplier;
        }

        public static class Search_stockInSupervise_supplierBean {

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
