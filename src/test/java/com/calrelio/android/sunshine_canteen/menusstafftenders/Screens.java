package com.calrelio.android.sunshine_canteen.menusstafftenders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Walks this module's screens as a user does: work-tab tiles, list rows, pickers and photos. */
final class Screens {

    private Screens() {
    }

    /** Signs in as the canteen manager and opens the screen the named work-tab tile starts. */
    static <T extends Activity> T tile(String name, Class<T> type) {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        ((BottomNavigationView) main.findViewById(R.id.bottomView)).setSelectedItemId(R.id.tab_work);
        View[] tile = new View[1];
        TestApp.idleUntil(() -> (tile[0] = rowOf(main.findViewById(R.id.rv_work_canteen), name)) != null);
        tile[0].performClick();
        return next(main, type);
    }

    /** Opens the next screen the activity started, which must be of that type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = TestApp.nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return TestApp.open(intent, type);
    }

    /** The row of the list that shows the text, waiting for it. */
    static View row(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        View[] row = new View[1];
        TestApp.idleUntil(() -> (row[0] = rowOf(list, text)) != null);
        return row[0];
    }

    /** The row of the list that shows the text, or null. */
    static View rowOf(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text view under the view that shows the text, or null. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the item of the list picker (SinglePicker) the tapped view opened. */
    static void pick(View opener, String item) {
        opener.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = listIn(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item + " to pick");
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the date view and confirms the date picker's day (today). */
    static void pickToday(View opener) {
        opener.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and confirms the sure/cancel dialog it opens, once it shows. */
    static void confirm(View tap) {
        Dialog before = ShadowDialog.getLatestDialog();
        tap.performClick();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_sure_cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_sure_cancel).performClick();
    }

    /** Taps the picture button and hands the screen the photo picker's answer: new image files. */
    static void choosePhotos(Activity activity, int button, int count) throws IOException {
        activity.findViewById(button).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(file.getPath());
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
    }
}
