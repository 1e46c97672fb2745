/*
 * Decodes bitmaps either from Base64 text or from app resources at the resource's own density.
 */
package com.calrelio.android.sunshine_canteen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.LruCache;
import android.util.TypedValue;

public class ImageUtil {

    private int cacheSize;

    private LruCache<String, Bitmap> mMemoryCache;

    public static Bitmap base64ToBitmap(String base64String) {
        // Invalid Base64 makes decode throw IllegalArgumentException. Bytes that are not an image
        // make decodeByteArray return null.
        byte[] imageAsBytes = Base64.decode(base64String, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        return bitmap;
    }

    /** 按资源自身的密度解码图片，不做缩放 */
    public static Bitmap getBitmap(Context context,int vectorDrawableId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        TypedValue value = new TypedValue();
        // Opening the raw resource fills value with the resource's density. Using it as the target
        // density, with scaling off, means the bitmap keeps its stored pixel size.
        context.getResources().openRawResource(vectorDrawableId, value);
        options.inTargetDensity = value.density;
        options.inScaled=false;
        Bitmap b=BitmapFactory.decodeResource(context.getResources(), vectorDrawableId, options);
        return b;
    }

}
