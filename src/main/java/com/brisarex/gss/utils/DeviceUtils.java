/*
 * Reads the app's version name and compares dotted version strings segment by segment as numbers.
 */
package com.brisarex.gss.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtils {

    /**
     * 应用的版本名（manifest 的 versionName），每个请求都带上
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string is returned if the package lookup fails.
            return "";
        }
    }

    /**
     * 比较两个点分的版本号，逐段按数字比：大于0 第一个更新，小于0 第一个更旧，0 相同。
     * 缺的段当 0。
     */
    public static int compareVersions(String version1, String version2) {
        String[] parts1 = version1.trim().split("\\.");
        String[] parts2 = version2.trim().split("\\.");
        // Example: "1.10" vs "1.9" compares 10 with 9 and is positive, unlike a string comparison;
        // "2.0" vs "2" gives 0.
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int a = i < parts1.length ? parseNumber(parts1[i]) : 0;
            int b = i < parts2.length ? parseNumber(parts2[i]) : 0;
            if (a != b) {
                return Integer.compare(a, b);
            }
        }
        return 0;
    }

    private static int parseNumber(String part) {
        // Non-digits are stripped before parsing, so "3b" counts as 3 and "rc" as 0. A segment
        // with more digits than an int holds makes parseInt throw NumberFormatException.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
