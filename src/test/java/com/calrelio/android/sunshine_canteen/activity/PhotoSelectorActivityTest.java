/*
 * Checks that the photo picker hands back the pictures the user ticked, in the order they were
 * ticked rather than the order shown. An in-memory SQLite table is registered as a content
 * provider under MediaStore's authority, so the picker's image query reads rows this test inserts.
 * The test then grants image-read permission and starts the picker with a limit of 9. It polls the
 * main looper until the list holds both pictures, lays the list out so its rows exist, ticks two
 * boxes and confirms. Last, it reads the "photos" extra from the result intent.
 */
package com.calrelio.android.sunshine_canteen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorActivityTest {

    /** The device's image store: a table behind MediaStore's authority. */
    public static class ImageStore extends ContentProvider {
        /**
         * Created fresh in each provider instance's onCreate; every query and insert goes to its
         * single images table.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The columns are _id plus the three MediaStore fields addImage fills. The uri
            // argument is never looked at, so every uri under the authority reads and writes this
            // one table.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER, bucket_display_name TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Hands the caller's projection, selection, arguments and sort order straight to
            // SQLite, with no grouping or having.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The row id SQLite assigns is appended to the given uri, so the second insert returns
            // the images uri ending in /2.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows; rows only ever enter
            // through insert.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Inserts through the application's content resolver, so the row reaches ImageStore only after
     * the provider is registered under MediaStore.AUTHORITY. Every picture is put in the "Camera"
     * bucket.
     */
    private static void addImage(String path, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void twoTickedPicturesComeBackAsPhotos() throws Exception {
        // This must run before addImage; otherwise the resolver has no provider for
        // MediaStore.AUTHORITY to send the inserts to.
        Robolectric.buildContentProvider(ImageStore.class).create(MediaStore.AUTHORITY);
        // Without this grant, the picker would not be allowed to read the image store.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        addImage("/sdcard/DCIM/Camera/a.jpg", 100);
        addImage("/sdcard/DCIM/Camera/b.jpg", 200);

        // A limit of 9 leaves room for both ticks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoSelectorActivity.class).putExtra("limit", 9);
        ActivityController<PhotoSelectorActivity> controller = Robolectric.buildActivity(PhotoSelectorActivity.class, intent).setup();
        PhotoSelectorActivity activity = controller.get();
        RecyclerView rv = activity.findViewById(R.id.rv_photo_selector);
        // The pictures are read on a worker thread and handed to the main thread.
        for (int i = 0; i < 200 && rv.getAdapter().getItemCount() < 2; i++) {
            // The loop waits at most 200 rounds of 10 ms, about two seconds. It never fails by
            // itself: if the pictures have not arrived, the view-holder lookups below fail
            // instead.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measuring and laying out the list at 1080 by 1920 makes it create view holders; before
        // layout, findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);

        // Newest first: b, then a; ticked in the order a, b.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_photo_item).performClick();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_photo_item).performClick();
        activity.findViewById(R.id.tv_ok_selector).performClick();

        // The expected list is a then b. That is the tick order, the reverse of the newest-first
        // display order.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> photos = (List<String>) shadowOf(activity).getResultIntent().getExtras().getSerializable("photos");
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/a.jpg", "/sdcard/DCIM/Camera/b.jpg"), photos);
    }
}
