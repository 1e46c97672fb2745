/*
 * Wraps the habitude choices of the average-price warning: resp_code, plus datas, whose one list
 * habitude holds id and name pairs. Only habitude is held; datas carries no status list. No field
 * has a setter, and datas or habitude may be null.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * Select options of the average-price warning: the habitudes, each an id and a name.
 */
public class StatusAndHabitudeBean {

    private int resp_code;
    private DatasBean datas;

    public int getResp_code() {
        return resp_code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<HabitudeBean> habitude;

        public List<HabitudeBean> getHabitude() {
            return habitude;
        }

        public static class HabitudeBean {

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
