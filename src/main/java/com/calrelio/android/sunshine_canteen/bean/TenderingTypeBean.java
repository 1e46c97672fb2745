/*
 * Wraps the tendering-type choices of a select list: resp_code, plus datas, whose one list
 * foodTenderingInfo_tenderingType holds id and name pairs. No field has a setter, so every value
 * comes from the reply, and datas or its list is null when the reply leaves it out.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * Select options: the tendering types, each an id and a name.
 */
public class TenderingTypeBean {

    private int resp_code;
    private DatasBean datas;

    public int getResp_code() {
        return resp_code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<FoodTenderingInfo_tenderingTypeBean> foodTenderingInfo_tenderingType;

        public List<FoodTenderingInfo_tenderingTypeBean> getFoodTenderingInfo_tenderingType() {
            return foodTenderingInfo_tenderingType;
        }

        public static class FoodTenderingInfo_tenderingTypeBean {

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
