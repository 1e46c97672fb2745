package com.calrelio.android.sunshine_canteen.manager;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's caches: the internal cache folder (picture cache, compressed
 * uploads) and the external one when there is one.
 */
public class DataCleanManager {

    /** The total, e.g. "0KB", "12.5KB", "3.02MB". */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir is null without external storage; getFolderSize counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /** Deletes everything inside both cache folders; the folders themselves stay. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null on an I/O error; such a folder counts as 0 bytes.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first because File.delete fails on a non-empty folder; failed deletes
            // are ignored.
            deleteContents(child);
            child.delete();
        }
    }

    private static String getFormatSize(long bytes) {
        // 1536 bytes gives 1.5KB, 0 bytes gives "0KB", and 3170304 bytes gives 3.02MB.
        double kb = bytes / 1024d;
        if (kb < 1024) {
            return format(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return format(mb) + "MB";
        }
        return format(mb / 1024) + "GB";
    }

    /** Two decimals at most, trailing zeros dropped. */
    private static String format(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
