package com.calrelio.android.sunshine_canteen.bean;

/**
 * One tile of the warning grid: its label, the count of open warnings and its icon.
 */
public class WarningListBean {

    private String name;
    private int num;
    /**
     * imgId is the icon's resource id. There are no setters, so a new count means building a new
     * tile.
     */
    private int imgId;

    public WarningListBean(String name, int num, int imgId) {
        this.name = name;
        this.num = num;
        this.imgId = imgId;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getImgId() {
        return imgId;
    }
}
