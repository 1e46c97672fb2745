/*
 * Holds the expense form's option lists under datas, each entry pairing an int id with a display
 * name, while resp_code and resp_msg carry the outcome of the request.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The option lists of the expense form, each under the "elem" name the request asked for.
 */
public class AddExpBasicBean {

    /**
     * Stays 0 when never set, and resp_msg stays null then.
     */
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
         * The three lists are independent and each may be null, so a caller checks each one before
         * use.
         */
        private List<ItemBean> expTypeDatas;
        private List<ItemBean> doneTypeDatas;
        private List<ItemBean> canteenDatas;

        public List<ItemBean> getExpTypeDatas() {
            return expTypeDatas;
        }

        public List<ItemBean> getDoneTypeDatas() {
            return doneTypeDatas;
        }

        public List<ItemBean> getCanteenDatas() {
            return canteenDatas;
        }

        public static class ItemBean {

            /**
             * The ids here are ints, while AddSampleBasicBean keeps its ids as Strings.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
