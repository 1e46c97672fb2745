/*
 * Lists the user ids of the people in a training record. Unlike TenderRefUserIdBean, the list sits
 * one level deeper, under datas.parTrPersonName, so datas must be checked for null before the list
 * is read.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The people who took part in a training record.
 */
public class TrUserRefBran {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<ParTrPersonNameBean> parTrPersonName;

        public List<ParTrPersonNameBean> getParTrPersonName() {
            return parTrPersonName;
        }

        public static class ParTrPersonNameBean {

            private String userId;

            public String getUserId() {
                return userId;
            }
        }
    }
}
