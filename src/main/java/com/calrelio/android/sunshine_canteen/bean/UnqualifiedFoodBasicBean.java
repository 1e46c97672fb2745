/*
 * Carries the two unit lists of the unqualified-food form under one datas object: units for the
 * amount and units for the net amount. Each entry is an id and name pair, and the two lists use
 * separate classes even though their shape is the same. No field has a setter, so either list is
 * null when the reply leaves it out.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * Select options of the unqualified-food form: the amount units and net amount units.
 */
public class UnqualifiedFoodBasicBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<Unqualifiedfoodhandle_amountUnitBean> unqualifiedfoodhandle_amountUnit;
        private List<Unqualifiedfoodhandle_netAmountUnitBean> unqualifiedfoodhandle_netAmountUnit;

        public List<Unqualifiedfoodhandle_amountUnitBean> getUnqualifiedfoodhandle_amountUnit() {
            return unqualifiedfoodhandle_amountUnit;
        }

        public List<Unqualifiedfoodhandle_netAmountUnitBean> getUnqualifiedfoodhandle_netAmountUnit() {
            return unqualifiedfoodhandle_netAmountUnit;
        }

        /**
         * One amount unit, an id and its display name.
         */
        public static class Unqualifiedfoodhandle_amountUnitBean {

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
         * One net amount unit; it has the same shape as an amount unit but is a separate type.
         */
        public static class Unqualifiedfoodhandle_netAmountUnitBean {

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
