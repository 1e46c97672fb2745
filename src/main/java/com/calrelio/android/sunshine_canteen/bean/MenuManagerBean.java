package com.calrelio.android.sunshine_canteen.bean;

/**
 * The dish menu list of a canteen, as the menu manager screens name it. It is the same reply as
 * SchoolMenuBean (the list at Constants.API_WORK_SCHOOL_MENU), so MenuManagerBean.DataBean is
 * SchoolMenuBean.DataBean.
 */
public class MenuManagerBean extends SchoolMenuBean {
}
