package com.calrelio.android.sunshine_canteen.bean;

/**
 * The reply to a change of the user's own data, holding the values the server kept.
 * sex is an int because it is stored in the preferences and read back with an int default.
 */
public class ChangeUserInfoBean {

    private int resp_code;
    private DatasBean datas;

    public int getResp_code() {
        return resp_code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private int sex;
        private String nickname;
        /**
         * The phone number is a String, so leading zeros survive, e.g. "0123" stays "0123" rather
         * than becoming 123.
         */
        private String mobilePhone;

        public int getSex() {
            return sex;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }
    }
}
