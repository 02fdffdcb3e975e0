/*
 * Wraps one private preferences file in static typed getters and savers used across the app. The
 * preferences object and a single editor are created when the class loads, from
 * MyApplication.instance, so that instance must be set before any member here is first used. Every
 * write commits synchronously through the shared editor.
 */
package com.brisarex.gss.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brisarex.gss.MyApplication;

import java.util.Map;

/**
 * SP工具类
 */

public class SharedPreferencesUtils {

    public static final String FILE_NAME = "share_data_guoss";

    private static SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    /**
     * One editor serves all writes. Each saver and remover commits right after its change, so no
     * edit waits for a later call.
     */
    private static SharedPreferences.Editor editor = sharedPreferences.edit();


    /**
     * A missing key reads as 0, an empty string, false or 0, depending on the getter. The
     * overloads that take a second argument use it as the default instead.
     */
    public static float getFloatValue(String code) {
        return sharedPreferences.getFloat(code, 0);
    }

    public static String getStringValue(String code) {
        return sharedPreferences.getString(code, "");
    }

    public static String getStringValue(String code, String defaultString) {
        return sharedPreferences.getString(code, defaultString);
    }

    public static boolean getBooleanValue(String code) {
        return sharedPreferences.getBoolean(code, false);
    }

    public static boolean getBooleanValue(String code, boolean isCheck) {
        return sharedPreferences.getBoolean(code, isCheck);
    }


    public static int getIntValue(String code) {
        return sharedPreferences.getInt(code, 0);
    }


    /**
     * Saving under an existing code replaces its value. Reading that value back with a getter of
     * another type throws ClassCastException.
     */
    public static void saveValue(String code, String value) {
        editor.putString(code, value).commit();
    }

    public static void saveValue(String code, float value) {
        editor.putFloat(code, value).commit();
    }

    public static void saveValue(String code, boolean value) {
        editor.putBoolean(code, value).commit();
    }

    public static void saveValue(String code, int value) {
        editor.putInt(code, value).commit();
    }

    /**
     * 删除指定key的values
     */
    public static void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    /**
     * 删除用户相关数据
     */
    public static void clear() {
        // Removes only the listed user and session keys, with one commit each. Other keys, such as
        // the first-run flags and the app configuration, are kept.
        editor.remove(SpCode.ExceptionData).commit();
        editor.remove(SpCode.firmId).commit();
        editor.remove(SpCode.firmName).commit();
        editor.remove(SpCode.firmMobile).commit();
        editor.remove(SpCode.firmPwd).commit();
        editor.remove(SpCode.firmIsMain).commit();
        editor.remove(SpCode.userVipGrade).commit();
        editor.remove(SpCode.userId).commit();
        editor.remove(SpCode.faceImg).commit();
        editor.remove(SpCode.websiteName).commit();
        editor.remove(SpCode.websiteNode).commit();
        editor.remove(SpCode.tokenId).commit();
        editor.remove(SpCode.secretKey).commit();
        editor.remove(SpCode.sign).commit();
        editor.remove(SpCode.source).commit();
        editor.remove(SpCode.staffName).commit();
        editor.remove(SpCode.staffTel).commit();
        editor.remove(SpCode.staffTel).commit();
        editor.remove(SpCode.liveTimeToDay).commit();
    }


    public static boolean contains(String code) {
        return sharedPreferences.contains(code);
    }

    /**
     * The context argument is not used; the map covers the whole file.
     */
    public static Map<String, ?> getAll(Context context) {
        return sharedPreferences.getAll();
    }

}
