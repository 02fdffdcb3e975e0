/*
 * Measures and empties the app's internal cache directory, and the external cache directory while
 * external storage is mounted. Both are handled by recursive walks over File.listFiles. The size
 * is summed in bytes and then turned into a short text with two decimals.
 */
package com.brisarex.gss.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理：计算与清除应用的缓存（内部 cache 目录和外部存储上的 cache 目录，Glide 与视频的缓存都在里面）
 */
public class DataCleanManager {

    /**
     * 缓存总大小，已格式化，例如 "0K"、"512.00KB"、"3.25MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir may still return null here, which getFolderSize counts as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清除全部缓存：两个 cache 目录里的内容都删掉，目录本身保留
     */
    public static void clearAllCache(Context context) {
        deleteDirContent(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDirContent(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes children only, depth first: File.delete removes a directory only when it is empty,
     * so each subdirectory is emptied before its own delete.
     */
    private static void deleteDirContent(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null when the directory cannot be read; then nothing is deleted.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDirContent(child);
            }
            // The delete result is ignored; a file that stays is counted again by the next size
            // check.
            child.delete();
        }
    }

    /**
     * 文件或目录（含子目录）的字节数
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // Only file lengths are added; directories themselves contribute nothing.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 格式化大小：不足 1KB 显示 "0K"，其余保留两位小数（KB、MB、GB、TB）
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kiloByte;
        int unit = 0;
        // Example: 3,407,872 bytes is 3328 KB, which becomes 3.25 MB. The unit stops at TB, so
        // larger values stay in TB even above 1024.
        while (value >= 1024 && unit < units.length - 1) {
            value = value / 1024;
            unit++;
        }
        // Passing through Double.toString makes BigDecimal round the printed decimal value rather
        // than the exact binary double.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
