/*
 * Lists the user ids linked to a tendering record as a flat datas list of one-field entries; only
 * userId is read, no names.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The users linked to a tendering record.
 */
public class TenderRefUserIdBean {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
