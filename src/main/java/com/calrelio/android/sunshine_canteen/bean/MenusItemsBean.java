package com.calrelio.android.sunshine_canteen.bean;

/**
 * One tile of a menu grid: the key the screens switch on, its label and its icon.
 */
public class MenusItemsBean {

    private String functionName;
    private String name;
    private int image;

    /**
     * All three are fixed here and have no setters. functionName must match the key a screen
     * switches on exactly.
     */
    public MenusItemsBean(String functionName, String name, int image) {
        this.functionName = functionName;
        this.name = name;
        this.image = image;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
