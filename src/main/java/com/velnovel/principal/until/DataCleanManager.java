/*
 * Measures and empties the app's cache directories: cacheDirs picks the internal cache plus the
 * external one when storage is mounted, getTotalCacheSize sums every file under them and formats
 * the total, and clearAllCache deletes their contents while keeping the directories themselves.
 */
package com.velnovel.principal.until;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小统计与清理（内部缓存及已挂载的外部缓存）
 */
public class DataCleanManager {
    private static final String[] UNITS = {"Byte", "KB", "MB", "GB", "TB"};

    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += getFolderSize(dir);
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            deleteContents(dir);
        }
    }

    private static File[] cacheDirs(Context context) {
        File external = null;
        // The external cache counts only while storage is mounted; getExternalCacheDir can still
        // return null, which leaves just the internal directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            external = context.getExternalCacheDir();
        }
        return external == null ? new File[]{context.getCacheDir()} : new File[]{context.getCacheDir(), external};
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or an unreadable directory, so this is the leaf
        // case: files add their length, anything else adds 0.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            // Children are emptied first because File.delete fails on a non-empty directory.
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        double size = bytes;
        int unit = 0;
        // Divides by 1024 until below 1024 or at TB, e.g. 1536 bytes gives 1.5 with unit 1,
        // printed as 1.5KB; Locale.US keeps the decimal point a dot.
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, UNITS[unit]);
    }
}
