package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The dishes a menu can hold. checked is the tick the dish picker keeps on each row.
 */
public class DishesBean {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String id;
        private String name;
        /**
         * Starts false unless the reply carries it; after parsing, setChecked is the only method
         * that changes it.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
