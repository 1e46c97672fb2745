package com.calrelio.android.sunshine_canteen.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.calrelio.android.sunshine_canteen.activity.PhotoSelectorActivity;
import com.zzti.fengyongge.imagepicker.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's pictures from the image store (MediaStore), newest first, on a worker thread,
 * and hands the list to the listener on the main thread.
 */
public class PhotoSelectorDomain {

    private final Context mContext;
    /**
     * Bound to the main looper, so onPhotoLoaded runs on the thread that may touch views.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public PhotoSelectorDomain(Context context) {
        mContext = context;
    }

    /** Every picture ("最近照片"). */
    public void getReccent(PhotoSelectorActivity.OnLocalReccentListener listener) {
        // A null selection means no filter, so every picture in the store is returned.
        query(null, null, listener);
    }

    /** The pictures of one album (the folder name the image store files them under). */
    public void getAlbum(String name, PhotoSelectorActivity.OnLocalReccentListener listener) {
        // The album name goes in as a query argument, not into the SQL text, so quotes in folder
        // names need no escaping.
        query(MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{name}, listener);
    }

    private void query(final String selection, final String[] args,
                       final PhotoSelectorActivity.OnLocalReccentListener listener) {
        // Each call starts its own thread, so the answers to overlapping calls can arrive in any
        // order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhotoModel> photos = new ArrayList<>();
                // The DATA column holds the file path. A null cursor still delivers an empty list.
                Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, selection, args,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        photos.add(new PhotoModel(cursor.getString(0)));
                    }
                    cursor.close();
                }
                // The listener is called exactly once per query, even when no picture is found.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPhotoLoaded(photos);
                    }
                });
            }
        }).start();
    }
}
