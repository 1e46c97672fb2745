package com.calrelio.android.sunshine_canteen.ui.picker.widget;

/**
 * Date helpers of the pickers.
 */
public class DateUtils {

    /** Two digits for a month, day, hour or minute: 5 gives "05", 12 gives "12". */
    public static String fillZero(int number) {
        // Numbers of 100 or more keep all their digits: 123 gives "123".
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
