package com.calrelio.android.sunshine_canteen.utils;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates as the screens use them: today for the pickers, and "yyyy-MM-dd" strings compared.
 */
public class TimeUtils {

    /**
     * Now, with month as the calendar month 1 to 12 (unlike Time's own 0 to 11), as the screens
     * read it: they set pickers' ranges and selection and write "yyyy-MM-dd" from year, month and
     * monthDay.
     */
    public static Time getNowTime() {
        Time time = new Time();
        time.setToNow();
        // For example, on 7 May month is 5 and monthDay is 7.
        time.month = time.month + 1;
        return time;
    }

    /**
     * Compares two "yyyy-MM-dd" dates (single-digit month or day also read): 1 if the first is
     * later, -1 if earlier, 0 if the same day or either cannot be read.
     */
    public static int compare_date(String date1, String date2) {
        // A new format is made on each call, because SimpleDateFormat cannot be shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // Both dates are parsed to midnight, so two equal days give 0. signum turns the
            // millisecond difference into -1, 0 or 1.
            return Long.signum(format.parse(date1).getTime() - format.parse(date2).getTime());
        } catch (ParseException e) {
            return 0;
        }
    }
}
