/*
 * Holds a single name string, null until set.
 */
package com.calrelio.android.sunshine_canteen.bean;

public class NoticeBean {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
