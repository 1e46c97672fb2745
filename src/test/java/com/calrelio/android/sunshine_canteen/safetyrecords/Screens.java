package com.calrelio.android.sunshine_canteen.safetyrecords;

import android.view.View;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;

import java.util.List;
import java.util.function.Function;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

/** What the food-safety record tests share: a signed-in canteen user and the rows of the screens' lists by their beans. */
abstract class Screens extends StandInTestBase {

    /**
     * Set again before each test by signIn.
     */
    MainActivity main;

    @Before
    public void signIn() {
        main = TestApp.signIn("canteen", "canteen123");
    }

    /** The position of the screen's row (in its list field mBeanList) whose key is that, or -1. */
    static <T> int index(Object screen, Function<T, String> key, String value) {
        List<T> rows = rows(screen);
        for (int i = 0; i < rows.size(); i++) {
            if (value.equals(key.apply(rows.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** The button of the screen's row whose key is that, once the row is there. */
    static <T> View button(Object screen, Function<T, String> key, String value, int button) {
        TestApp.idleUntil(() -> index(screen, key, value) >= 0);
        // The index is taken again after the wait, and its position in mBeanList is used as the
        // position in mRvList.
        return TestApp.rowAt(ReflectionHelpers.getField(screen, "mRvList"), index(screen, key, value)).findViewById(button);
    }

    /** Taps a button of the screen's row whose key is that, once the row is there. */
    static <T> void tap(Object screen, Function<T, String> key, String value, int button) {
        button(screen, key, value, button).performClick();
    }

    /** The rows the screen has loaded (its list field mBeanList). */
    static <T> List<T> rows(Object screen) {
        // T is chosen by the caller and is not checked. A wrong T fails only where a row is used,
        // with a ClassCastException.
        return ReflectionHelpers.getField(screen, "mBeanList");
    }
}
