package com.calrelio.android.sunshine_canteen.utils.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picked picture before it is uploaded: decoded at most MAX_SIDE pixels on its longer
 * side and saved as a JPEG in the app's cache folder.
 */
public class CompressHelper {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private static volatile CompressHelper sInstance;

    private final Context mContext;

    private CompressHelper(Context context) {
        // The application context is held so that the singleton never keeps a screen alive.
        mContext = context.getApplicationContext();
    }

    public static CompressHelper getDefault(Context context) {
        if (sInstance == null) {
            synchronized (CompressHelper.class) {
                if (sInstance == null) {
                    // The first caller's context wins; later calls ignore their argument.
                    sInstance = new CompressHelper(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the compressed copy, named like the original. A file that cannot be decoded as a
     * picture, or a copy that cannot be written, is returned unchanged so the upload still has
     * something to send.
     */
    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size, with no pixels. A file that is not a picture leaves outWidth and
        // outHeight at -1.
        BitmapFactory.decodeFile(file.getPath(), options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) {
            return file;
        }
        // inSampleSize halves the picture each step until it fits; the last step may leave it up
        // to MAX_SIDE pixels, never above.
        options.inSampleSize = 1;
        // For example, a 4000 px side gives 4000/2 = 2000, then 4000/4 = 1000, so the sample size
        // is 4 and the picture decodes at about 1000 px.
        while (longer / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        // Named like the original in the cache folder, so a later picture with the same name
        // overwrites this copy.
        File out = new File(mContext.getCacheDir(), file.getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } catch (IOException e) {
            return file;
        } finally {
            // Recycled whether or not the write succeeded, so the bitmap must not be used after
            // this.
            bitmap.recycle();
        }
        return out;
    }
}
