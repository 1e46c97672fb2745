package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The newest institutions (rules) shown on the home screen.
 */
public class InsRecentlyBean {

    /**
     * Null when the reply carries no list. The getter hands back the field itself, so changing the
     * list changes this bean.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * One institution. Serializable: it is handed to the detail screen.
     */
    public static class DatasBean implements Serializable {

        /**
         * No setters: each entry is read as the server sent it.
         */
        private String id;
        private String institutionName;
        private String content;

        public String getId() {
            return id;
        }

        public String getInstitutionName() {
            return institutionName;
        }

        public String getContent() {
            return content;
        }
    }
}
