package com.calrelio.android.sunshine_canteen.finance;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.TestApp;

import java.time.LocalDate;

/** Steps the finance tests share. */
final class Screens {

    private Screens() {
    }

    /** Picks the option with that name from a drop-down field once its options are loaded. */
    static void choose(Activity screen, int id, String option) {
        choose(screen.getWindow().getDecorView(), id, option);
    }

    static void choose(View root, int id, String option) {
        AutoCompleteTextView field = options(root, id);
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (option.equals(field.getAdapter().getItem(i))) {
                field.setText(option);
                if (field.getOnItemClickListener() != null) {
                    // Setting the text alone does not fire the item listener, so it is called by
                    // hand with no parent or view and with the matched index as both position and
                    // id.
                    field.getOnItemClickListener().onItemClick(null, null, i, i);
                }
                return;
            }
        }
        // Only an exact match counts; a missing option fails the test rather than leaving the
        // field empty.
        throw new AssertionError("no " + option);
    }

    /** The drop-down field, once its options are loaded. */
    static AutoCompleteTextView options(View root, int id) {
        AutoCompleteTextView field = root.findViewById(id);
        // A single option does not count as loaded; the wait lasts until there are at least two.
        TestApp.idleUntil(() -> field.getAdapter() != null && field.getAdapter().getCount() > 1);
        return field;
    }

    /** Another day of this month than today, as a date. */
    static LocalDate otherDay() {
        // This always differs from today: on the 1st it gives the 2nd, on any other day the 1st.
        return LocalDate.now().withDayOfMonth(LocalDate.now().getDayOfMonth() == 1 ? 2 : 1);
    }

    /** The number of pictures a picture grid shows, once it shows that many. */
    static void awaitPictures(Activity screen, int grid, int count) {
        RecyclerView rv = screen.findViewById(grid);
        TestApp.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
    }
}
