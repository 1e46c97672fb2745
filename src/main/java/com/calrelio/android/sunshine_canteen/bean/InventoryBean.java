package com.calrelio.android.sunshine_canteen.bean;

/**
 * Reply of the stock-count check: resp_code 0 when no count is running.
 */
public class InventoryBean {

    /**
     * A reply without resp_code also reads 0, which means no count is running.
     */
    private int resp_code;

    public int getResp_code() {
        return resp_code;
    }
}
