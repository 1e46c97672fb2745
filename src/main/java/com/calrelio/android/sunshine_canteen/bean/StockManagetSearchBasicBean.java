/*
 * Carries the two select lists of the stock list search under one datas object: food ascriptions
 * and stock states. The two lists share the same id and name shape but use distinct classes, so an
 * entry of one list cannot be passed where the other type is expected. No field has a setter, so
 * each list holds only what the reply held and is null if the reply leaves it out.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * Select options of the stock list: food ascriptions and stock states, each an id and a name.
 */
public class StockManagetSearchBasicBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<Search_stockSelf_foodAscriptionBean> search_stockSelf_foodAscription;
        private List<Search_stockSelf_statusBean> search_stockSelf_status;

        public List<Search_stockSelf_foodAscriptionBean> getSearch_stockSelf_foodAscription() {
            return search_stockSelf_foodAscription;
        }

        public List<Search_stockSelf_statusBean> getSearch_stockSelf_status() {
            return search_stockSelf_status;
        }

        /**
         * One food ascription choice, an id with its display name.
         */
        public static class Search_stockSelf_foodAscriptionBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * One stock state; it has the same shape as an ascription entry but is a separate type.
         */
        public static class Search_stockSelf_statusBean {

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
