package com.calrelio.android.sunshine_canteen.bean;

import java.io.Serializable;

/**
 * A scanned delivery code (JSON). Type "2" names the deliveries of a supplier to a
 * canteen between minId and maxId. Serializable: it is handed to the detail screen.
 */
public class ScanDetailBean implements Serializable {

    /**
     * Text, so test it as the string "2", not as a number.
     */
    private String type;
    private String cityCode;
    private String organId;
    private String ocId;
    private String supplierId;
    /**
     * minId and maxId are strings. Compared as text, "10" sorts before "9", so convert them before
     * any range test.
     */
    private String maxId;
    private String minId;

    public String getType() {
        return type;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getOrganId() {
        return organId;
    }

    public String getOcId() {
        return ocId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getMaxId() {
        return maxId;
    }

    public String getMinId() {
        return minId;
    }
}
