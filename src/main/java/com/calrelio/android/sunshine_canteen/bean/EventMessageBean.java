package com.calrelio.android.sunshine_canteen.bean;

/**
 * The message one screen posts on the EventBus and others compare, e.g. "添加成功".
 */
public class EventMessageBean {

    /**
     * Set only by the constructor and without a setter, so a posted message keeps its text.
     */
    private String message;

    public EventMessageBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
