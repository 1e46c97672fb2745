package com.calrelio.android.sunshine_canteen.bean;

/**
 * What a scanned stock-in code names: the record and where it belongs.
 */
public class Scan1Bean {

    /**
     * All four are kept as the text the code carried; none is checked here.
     */
    private String id;
    private String cityCode;
    private String organId;
    private String ocId;

    public String getId() {
        return id;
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
}
