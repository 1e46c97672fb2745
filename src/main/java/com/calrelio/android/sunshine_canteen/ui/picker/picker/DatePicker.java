package com.calrelio.android.sunshine_canteen.ui.picker.picker;

import android.app.Activity;

/**
 * The date picker the screens use: mode YEAR_MONTH_DAY (0) picks a day, YEAR_MONTH (1) a month.
 */
public class DatePicker extends DateTimePicker {

    /**
     * Only the mode is set here; range, selection and listener are set on DateTimePicker.
     */
    public DatePicker(Activity activity, int mode) {
        super(activity, mode);
    }
}
