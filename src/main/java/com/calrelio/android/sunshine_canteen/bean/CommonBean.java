package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * A plain reply (code and message); a code-list request with the "elem" name "value" fills datas
 * too.
 */
public class CommonBean {

    private int resp_code;
    private String resp_msg;
    private DatasBean datas;

    public int getResp_code() {
        return resp_code;
    }

    public String getResp_msg() {
        return resp_msg;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        /**
         * This is filled only by code-list requests. Plain replies leave datas null, so check it
         * before reading.
         */
        private List<ValueBean> value;

        public List<ValueBean> getValue() {
            return value;
        }

        public static class ValueBean {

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
