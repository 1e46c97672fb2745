/*
 * Wraps one page of assessments: code and count beside a list whose rows give commentator,
 * overallEvaluationName and evaluationDetail as strings.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * One page of assessments of an accompanied meal.
 */
public class AssessBean {

    private int code;
    /**
     * Not tied to data.size(); the class never compares the two.
     */
    private int count;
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

    public static class DataBean {

        /**
         * All three fields are read only through getters and are null when unset.
         */
        private String commentator;
        private String overallEvaluationName;
        private String evaluationDetail;

        public String getCommentator() {
            return commentator;
        }

        public String getOverallEvaluationName() {
            return overallEvaluationName;
        }

        public String getEvaluationDetail() {
            return evaluationDetail;
        }
    }
}
