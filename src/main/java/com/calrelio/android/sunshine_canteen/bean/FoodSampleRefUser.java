/*
 * Reads two user lists under an envelope whose status key is resp_code, not code; each entry
 * carries only an int userId.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The reviewers and processors set on one food sample.
 */
public class FoodSampleRefUser {

    private int resp_code;
    private DatasBean datas;

    public int getResp_code() {
        return resp_code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        /**
         * Either list is null, not empty, when its key is absent from the reply.
         */
        private List<UserBean> auditor;
        private List<UserBean> processor;

        public List<UserBean> getAuditor() {
            return auditor;
        }

        public List<UserBean> getProcessor() {
            return processor;
        }

        public static class UserBean {

            private int userId;

            public int getUserId() {
                return userId;
            }
        }
    }
}
