/*
 * Holds the outcome code and a plain list of rows, each giving only an smId string.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The ids of the dishes on one menu.
 */
public class DishesIdBean {

    private int resp_code;
    /**
     * A list sits straight under datas with no wrapper object, unlike the code-list beans, so
     * getDatas() returns the rows directly.
     */
    private List<DatasBean> datas;

    public int getResp_code() {
        return resp_code;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String smId;

        public String getSmId() {
            return smId;
        }
    }
}
