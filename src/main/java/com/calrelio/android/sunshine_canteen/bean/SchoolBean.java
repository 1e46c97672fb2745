/*
 * Wraps the school choices of a select list: resp_code, plus datas, whose one list
 * search_stockInSupervise_school holds id and name pairs. No field has a setter, so every value
 * comes from the reply, and datas or its list is null when the reply leaves it out.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * Select options: the schools, each an id and a name.
 */
public class SchoolBean {

    private int resp_code;
    private DatasBean datas;

    public int getResp_code() {
        return resp_code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<Search_stockInSupervise_schoolBean> search_stockInSupervise_school;

        public List<Search_stockInSupervise_schoolBean> getSearch_stockInSupervise_school() {
            return search_stockInSupervise_school;
        }

        public static class Search_stockInSupervise_schoolBean {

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
