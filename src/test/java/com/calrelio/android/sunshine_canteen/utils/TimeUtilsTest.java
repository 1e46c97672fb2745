/*
 * Checks TimeUtils' comparison of date text and that getNowTime reports a 1-based month, with the
 * clock fixed through SystemClock.
 */
package com.calrelio.android.sunshine_canteen.utils;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.text.format.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void compareDateOrdersPickedDates() {
        // Gives 1 when the first date is later and -1 when it is earlier.
        assertEquals(1, TimeUtils.compare_date("2024-03-05", "2024-02-28"));
        assertEquals(-1, TimeUtils.compare_date("2023-12-31", "2024-01-01"));
        // Today as BatchStockInActivity writes it, without padding, against a picked date.
        assertEquals(0, TimeUtils.compare_date("2024-3-5", "2024-03-05"));
        // An empty first date compares as equal, giving 0.
        assertEquals(0, TimeUtils.compare_date("", "2024-03-05"));
    }

    @Test
    public void nowTimeCarriesTheCalendarMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.DECEMBER, 14, 10, 0);
        SystemClock.setCurrentTimeMillis(calendar.getTimeInMillis());
        Time now = TimeUtils.getNowTime();
        assertEquals(2024, now.year);
        // Time.month counts from 0, so 12 for December shows that getNowTime adds one.
        assertEquals(12, now.month);
        assertEquals(14, now.monthDay);
    }
}
