/*
 * Writes files into the app's internal and external cache folders and checks the size text from
 * DataCleanManager, then checks that clearing empties the folders but keeps the cache directory.
 */
package com.calrelio.android.sunshine_canteen.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DataCleanManagerTest {

    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void sizeCountsBothCachesAndClearingEmptiesThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        write(new File(context.getCacheDir(), "glide/a"), 1024);
        write(new File(context.getExternalCacheDir(), "b"), 512);
        // 1024 + 512 = 1536 bytes reads "1.5KB", so both folders count, including the nested glide
        // one.
        assertEquals("1.5KB", DataCleanManager.getTotalCacheSize(context));

        write(new File(context.getCacheDir(), "big"), 3 * 1024 * 1024);
        // 3 MiB plus the 1536 bytes reads "3MB", so the small remainder is dropped at this unit.
        assertEquals("3MB", DataCleanManager.getTotalCacheSize(context));

        DataCleanManager.clearAllCache(context);
        // After clearing, zero bytes reads "0KB", and the cache directory itself must still exist.
        assertEquals("0KB", DataCleanManager.getTotalCacheSize(context));
        assertTrue(context.getCacheDir().isDirectory());
    }
}
