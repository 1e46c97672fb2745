package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Help list reply: code 0 on success, count is the total, data one page of entries.
 */
public class HelpBean {

    private int code;
    private int count;
    /**
     * getData returns this list itself, not a copy.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One question and its answer. Serializable: it is handed to the detail screen.
     */
    public static class DataBean implements Serializable {

        /**
         * No setters, so the detail screen gets the entry exactly as parsed. All fields are
         * Strings, so default serialization carries it.
         */
        private String id;
        private String problem;
        private String answer;

        public String getId() {
            return id;
        }

        public String getProblem() {
            return problem;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
