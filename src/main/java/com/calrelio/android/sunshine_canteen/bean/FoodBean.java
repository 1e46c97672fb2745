package com.calrelio.android.sunshine_canteen.bean;

/**
 * One suggestion of the food-name box: the id to send and the name to show.
 */
public class FoodBean {

    private String id;
    private String name;

    /**
     * No setters, so id and name are fixed once built. A null name makes toString return null.
     */
    public FoodBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The text the food-name box takes when a suggestion is picked.
     */
    @Override
    public String toString() {
        return name;
    }
}
