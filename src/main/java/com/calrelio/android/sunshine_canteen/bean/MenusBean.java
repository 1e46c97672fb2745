package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The menu tree the signed-in user may open. Each entry has its url ("#!key") and
 * its sub-entries, which are entries of the same kind (null for a leaf).
 */
public class MenusBean {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String url;
        /**
         * Same type as the parent, so the tree can nest to any depth. A walk must stop on null,
         * not only on an empty list.
         */
        private List<DatasBean> subMenus;

        public String getUrl() {
            return url;
        }

        public List<DatasBean> getSubMenus() {
            return subMenus;
        }
    }
}
