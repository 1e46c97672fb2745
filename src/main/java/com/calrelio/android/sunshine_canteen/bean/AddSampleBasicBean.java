/*
 * Holds the meal and sample-type option lists of the food-sample form, each entry a String id with
 * a name.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The meal and sample-type option lists of the food-sample form.
 */
public class AddSampleBasicBean {

    /**
     * With no resp_code field, this class cannot tell a failed reply from an empty one.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<ItemBean> meals;
        private List<ItemBean> sampleType;

        public List<ItemBean> getMeals() {
            return meals;
        }

        public List<ItemBean> getSampleType() {
            return sampleType;
        }

        public static class ItemBean {

            /**
             * Kept as a String, so comparing ids means using equals, not ==.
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
