package com.calrelio.android.sunshine_canteen.ui.picker.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.calrelio.android.sunshine_canteen.ui.picker.widget.DateUtils;

import java.util.Calendar;

/**
 * Date picker dialog: a wheel each for year, month and (in YEAR_MONTH_DAY mode) day, limited to the
 * range the caller sets, opening on the selected date and, once confirmed, on the last picked one.
 * Months are 1 to 12. The listener gets the year as four digits and month and day as two
 * ("2024", "05", "07"), so year + "-" + month + "-" + day reads as yyyy-MM-dd. No time is picked:
 * the time parts handed back are empty, as is the day in YEAR_MONTH mode.
 */
public class DateTimePicker {
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    private final Activity mActivity;
    private final int mMode;
    /**
     * Default range runs from 2000-01-01 to 2050-12-31 until setDateRangeStart or setDateRangeEnd
     * replaces it.
     */
    private int[] mStart = {2000, 1, 1};
    private int[] mEnd = {2050, 12, 31};
    /**
     * Starts as today and is replaced by pick(), so the next show() opens on the last confirmed
     * date.
     */
    private int[] mSelected;
    private OnDateTimePickListener mListener;
    private NumberPicker mYearPicker, mMonthPicker, mDayPicker;

    public DateTimePicker(Activity activity, int mode) {
        mActivity = activity;
        mMode = mode;
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to keep months 1 to 12 like the month wheel.
        mSelected = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
    }

    public void setDateRangeStart(int year, int month, int day) {
        mStart = new int[]{year, month, day};
    }

    public void setDateRangeStart(int year, int month) {
        setDateRangeStart(year, month, 1);
    }

    public void setDateRangeEnd(int year, int month, int day) {
        mEnd = new int[]{year, month, day};
    }

    public void setDateRangeEnd(int year, int month) {
        // Day 31 is cut to the month's real length by updateRanges, so (2024, 2) ends on 29
        // February.
        setDateRangeEnd(year, month, 31);
    }

    public void setSelectedItem(int year, int month, int day) {
        mSelected = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month) {
        // The day is still stored in YEAR_MONTH mode, because the hidden day wheel is ranged and
        // read all the same.
        setSelectedItem(year, month, 1);
    }

    public void setOnDateTimePickListener(OnDateTimePickListener listener) {
        mListener = listener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setGravity(Gravity.CENTER);
        mYearPicker = addWheel(layout);
        mMonthPicker = addWheel(layout);
        mDayPicker = addWheel(layout);
        // In YEAR_MONTH mode the day wheel is only hidden, not left out: updateRanges and pick
        // still read its value.
        mDayPicker.setVisibility(mMode == YEAR_MONTH ? View.GONE : View.VISIBLE);
        // A selection outside the range opens on the nearer end of it.
        int[] selected = key(mSelected) < key(mStart) ? mStart : key(mSelected) > key(mEnd) ? mEnd : mSelected;
        setRange(mYearPicker, mStart[0], mEnd[0], selected[0]);
        setRange(mMonthPicker, 1, 12, selected[1]);
        // 1 to 31 is only a starting span; updateRanges narrows it to the chosen month and the
        // range.
        setRange(mDayPicker, 1, 31, selected[2]);
        // Run once before any listener exists, so the first view already respects the range's
        // first and last months and days.
        updateRanges();
        NumberPicker.OnValueChangeListener rangeUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        // Only year and month move the bounds of other wheels, so the day wheel needs no listener.
        mYearPicker.setOnValueChangedListener(rangeUpdater);
        mMonthPicker.setOnValueChangedListener(rangeUpdater);
        new AlertDialog.Builder(mActivity)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pick();
                    }
                })
                .show();
    }

    private NumberPicker addWheel(LinearLayout layout) {
        NumberPicker wheel = new NumberPicker(mActivity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return DateUtils.fillZero(value);
            }
        });
        layout.addView(wheel);
        return wheel;
    }

    /**
     * Packs a date into one number that sorts like the date: 2024-05-07 gives 20240507. This holds
     * while month and day stay below 100.
     */
    private static int key(int[] date) {
        return date[0] * 10000 + date[1] * 100 + date[2];
    }

    /** Limits the month and day wheels to the range within the chosen year and month. */
    private void updateRanges() {
        int year = mYearPicker.getValue();
        boolean firstYear = year == mStart[0];
        boolean lastYear = year == mEnd[0];
        // Month is bounded first, because the day bounds below depend on the month value after it
        // is clamped.
        setRange(mMonthPicker, firstYear ? mStart[1] : 1, lastYear ? mEnd[1] : 12, mMonthPicker.getValue());
        int month = mMonthPicker.getValue();
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0. Day 1 is set so a day carried over from another month
        // cannot roll the date into the next month.
        calendar.set(year, month - 1, 1);
        // The real length of the month, e.g. 29 for February 2024 and 28 for February 2023.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(mDayPicker, firstYear && month == mStart[1] ? mStart[2] : 1,
                Math.min(days, lastYear && month == mEnd[1] ? mEnd[2] : 31), mDayPicker.getValue());
    }

    /** Sets the wheel's bounds and its value, kept within them. */
    private static void setRange(NumberPicker wheel, int min, int max, int value) {
        // A range whose max is below its min shrinks to the single value min.
        max = Math.max(min, max);
        value = Math.max(min, Math.min(max, value));
        // Lowered first so that min never passes the old max.
        wheel.setMinValue(Math.min(min, wheel.getMaxValue()));
        wheel.setMaxValue(max);
        wheel.setMinValue(min);
        // The value was clamped to the new bounds above, so the wheel shows it as given.
        wheel.setValue(value);
    }

    private void pick() {
        // Kept so that the next show() reopens on this choice.
        mSelected = new int[]{mYearPicker.getValue(), mMonthPicker.getValue(), mDayPicker.getValue()};
        String year = String.valueOf(mSelected[0]);
        String month = DateUtils.fillZero(mSelected[1]);
        // In YEAR_MONTH mode the day wheel still holds a value, but the listener gets "" for the
        // day.
        String day = mMode == YEAR_MONTH ? "" : DateUtils.fillZero(mSelected[2]);
        // A null listener, or one of neither sub-interface, hears nothing. The four-argument form
        // gets a single empty time string.
        if (mListener instanceof OnYearMonthDayTimePickListener) {
            ((OnYearMonthDayTimePickListener) mListener).onDateTimePicked(year, month, day, "", "");
        } else if (mListener instanceof OnYearMonthTimePickListener) {
            ((OnYearMonthTimePickListener) mListener).onDateTimePicked(year, month, day, "");
        }
    }

    public interface OnDateTimePickListener {
    }

    public interface OnYearMonthDayTimePickListener extends OnDateTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    public interface OnYearMonthTimePickListener extends OnDateTimePickListener {
        void onDateTimePicked(String year, String month, String day, String time);
    }
}
