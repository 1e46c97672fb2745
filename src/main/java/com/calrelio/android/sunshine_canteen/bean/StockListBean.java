package com.calrelio.android.sunshine_canteen.bean;

/**
 * The stock list a stock-out picks from, as the stock-out screen names it. It is the same reply as
 * StockManagerBean (the list at Constants.API_WORK_STOCK), so StockListBean.DataBean is
 * StockManagerBean.DataBean.
 */
public class StockListBean extends StockManagerBean {
}
