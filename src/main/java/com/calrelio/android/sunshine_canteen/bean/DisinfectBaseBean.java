/*
 * Holds the disinfection form's option lists under datas, mode and effect, each entry a String id
 * with a name.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The disinfection mode and effect lists of the disinfection form.
 */
public class DisinfectBaseBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        /**
         * Both lists may be null on their own; check each before filling a picker.
         */
        private List<ItemBean> tablewaredisin_disinMode;
        private List<ItemBean> tablewaredisin_disinEffect;

        public List<ItemBean> getTablewaredisin_disinMode() {
            return tablewaredisin_disinMode;
        }

        public List<ItemBean> getTablewaredisin_disinEffect() {
            return tablewaredisin_disinEffect;
        }

        public static class ItemBean {

            /**
             * Kept as a String, so compare it with equals when matching a record's disinMode or
             * disinEffect.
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
