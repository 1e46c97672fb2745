/*
 * Holds a code list under datas.value, where each ValueBean pairs a name with a String id, and
 * resp_code reports the outcome.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * A code list asked for with the "elem" name "value".
 */
public class BaseCodeCommonBean {

    private int resp_code;
    private DatasBean datas;

    public int getResp_code() {
        return resp_code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<ValueBean> value;

        public List<ValueBean> getValue() {
            return value;
        }

        public static class ValueBean {

            private String name;
            private String id;

            /**
             * Takes the name first and the id second, so new ValueBean("Canteen A", "3") gives
             * getName "Canteen A" and getId "3", which lets a list entry be built in code.
             */
            public ValueBean(String name, String id) {
                this.name = name;
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }
        }
    }
}
