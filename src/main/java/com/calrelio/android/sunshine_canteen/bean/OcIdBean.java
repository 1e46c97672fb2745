package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * People of a canteen to pick from, each an id and a name.
 */
public class OcIdBean {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * One person. checked is not sent by the server: it marks the person as picked in a list.
     */
    public static class DatasBean {

        private String id;
        private String name;
        /**
         * Not in the reply, so every parsed person starts unchecked. The flag lives only in this
         * object.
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

        /**
         * Marks the person in this list only; nothing is sent.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
