/*
 * Holds the reminder-state choices of a select list as id and name pairs, nested one level deep:
 * datas wraps a single list, search_remindInfo_status. No field has a setter, so every getter
 * returns only what the reply held, and any of them may be null.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * Select options of the reminder list: the states, each an id and a name.
 */
public class RemindInfoBasicBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<Search_remindInfo_statusBean> search_remindInfo_status;

        public List<Search_remindInfo_statusBean> getSearch_remindInfo_status() {
            return search_remindInfo_status;
        }

        /**
         * Each state pairs an id with its display name.
         */
        public static class Search_remindInfo_statusBean {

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
