/*
 * Checks the text a DatePicker hands back on confirm. Each case builds the picker on a bare
 * Robolectric activity, sets its range and selection, shows it, presses the dialog's positive
 * button and returns what the listener wrote as year-month-day.
 */
package com.calrelio.android.sunshine_canteen.ui.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.calrelio.android.sunshine_canteen.ui.picker.picker.DatePicker;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.DateTimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private String pick(int mode, int[] start, int[] end, int[] selected) {
        DatePicker picker = new DatePicker(activity, mode);
        picker.setDateRangeStart(start[0], start[1], start[2]);
        picker.setDateRangeEnd(end[0], end[1], end[2]);
        picker.setSelectedItem(selected[0], selected[1], selected[2]);
        // A one-slot array lets the anonymous listener hand back its text; it stays null if the
        // listener never fires.
        final String[] picked = new String[1];
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                picked[0] = year + "-" + month + "-" + day;
            }
        });
        picker.show();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper, so any work the click queued runs before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        return picked[0];
    }

    @Test
    public void confirmedDateComesBackAsYearMonthDayWithinRange() {
        // Month and day come back zero-padded: 3 and 5 give 03 and 05.
        assertEquals("2024-03-05", pick(0, new int[]{2014, 1, 1}, new int[]{2024, 12, 31}, new int[]{2024, 3, 5}));
        // A selection before the range start opens on the start (AddFoodMenuActivity: today).
        assertEquals("2024-03-05", pick(0, new int[]{2024, 3, 5}, new int[]{2034, 12, 31}, new int[]{2024, 2, 10}));
        // Days stop at the month's last day.
        assertEquals("2024-02-29", pick(0, new int[]{2014, 1, 1}, new int[]{2024, 12, 31}, new int[]{2024, 2, 31}));
    }
}
