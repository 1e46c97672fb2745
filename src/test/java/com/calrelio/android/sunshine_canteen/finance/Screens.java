package com.calrelio.android.sunshine_canteen.finance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the finance tests share. */
final class Screens {

    private Screens() {
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Opens the screen of a finance tile of the work tab, as a user taps it after signing in. */
    static <T extends Activity> T openTile(MainActivity main, String title, Class<T> type) {
        ((BottomNavigationView) main.findViewById(R.id.bottomView)).setSelectedItemId(R.id.tab_work);
        TestApp.idleUntil(() -> main.findViewById(R.id.rv_fund_canteen) != null
                && row(main.findViewById(R.id.rv_fund_canteen), title) != null);
        row(main.findViewById(R.id.rv_fund_canteen), title).performClick();
        return TestApp.open(TestApp.nextStarted(main), type);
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
                    field.getOnItemClickListener().onItemClick(null, null, i, i);
                }
                return;
            }
        }
        throw new AssertionError("no " + option);
    }

    /** The drop-down field, once its options are loaded. */
    static AutoCompleteTextView options(View root, int id) {
        AutoCompleteTextView field = root.findViewById(id);
        TestApp.idleUntil(() -> field.getAdapter() != null && field.getAdapter().getCount() > 1);
        return field;
    }

    /** The list row (item view) that shows the text, or null. */
    static View row(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1080, 30000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps a button of the list row that shows the text, once that row is there. */
    static void tap(RecyclerView rv, String text, int button) {
        TestApp.idleUntil(() -> row(rv, text) != null);
        assertEquals(View.VISIBLE, row(rv, text).findViewById(button).getVisibility());
        row(rv, text).findViewById(button).performClick();
    }

    /** Taps a row's delete button and confirms it in the dialog, then waits for the row to go. */
    static void delete(RecyclerView rv, String text) {
        tap(rv, text, R.id.tv_del_item);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_sure_cancel).performClick();
        TestApp.idleUntil(() -> row(rv, text) == null);
    }

    /** Another day of this month than today, as a date. */
    static LocalDate otherDay() {
        return LocalDate.now().withDayOfMonth(LocalDate.now().getDayOfMonth() == 1 ? 2 : 1);
    }

    /** Taps the field that opens a date dialog, turns its day wheel to the date's day and confirms. */
    static void pickDate(View field, LocalDate date) {
        field.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), wheels);
        wheels.get(2).setValue(date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleUntil(() -> true);
    }

    static void pickToday(View field) {
        pickDate(field, LocalDate.now());
    }

    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            wheels(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Hands the screen a real picture file as the photo picker it started returns it. */
    static void pickPicture(Activity screen, String name) throws Exception {
        Intent picker = TestApp.nextStarted(screen);
        File file = new File(screen.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(file.getPath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
    }

    /** The number of pictures a picture grid shows, once it shows that many. */
    static void awaitPictures(Activity screen, int grid, int count) {
        RecyclerView rv = screen.findViewById(grid);
        TestApp.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
    }

    /** Taps a screen's button and waits for the toast it shows. */
    static void save(Activity screen, int button, String toast) {
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        TestApp.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
