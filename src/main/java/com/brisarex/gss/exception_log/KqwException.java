/*
 * Handles uncaught exceptions through one shared instance. uncaughtException logs the thread and
 * throwable, then builds an ExceptionBean from app and device values cached in SharedPreferences.
 * It merges that bean into a JSON list stored under SpCode.ExceptionData and sets the
 * SpCode.ExceptionUoload flag. It then starts the app's launch activity and kills the current
 * process. It runs only once it is registered as a thread's uncaught exception handler.
 */
package com.brisarex.gss.exception_log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 这是日志的工具类
 */
public class KqwException implements Thread.UncaughtExceptionHandler {

    private Context mContext;
    /**
     * The single instance, created on the first getInstance call.
     */
    private static KqwException myCrashHandler;


    /**
     * 单例模式
     */
    private KqwException(Context context) {

        this.mContext = context;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context from the
     * first call is kept, and contexts passed later are ignored.
     */
    public static synchronized KqwException getInstance(Context context) {
        if (myCrashHandler == null) {
            myCrashHandler = new KqwException(context);
        }
        return myCrashHandler;
    }

    /**
     * 当系统出现异常的时候就会调用这个方法
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        long threadId = t.getId();
        String exceptionName = e.toString();
        // Joins the stack trace array text, the message and the localized message with newlines; a
        // null message shows up as the text null.
        String exceptionMessage = Arrays.toString(e.getStackTrace()) + "\n" + e.getMessage() + "\n" + e.getLocalizedMessage();

        Log.i("KqwException", "---------------------异常开始展示---------------------------------");
        Log.i("KqwException", "threadId = " + threadId);
        Log.i("KqwException", "exceptionName = " + exceptionName);
        Log.i("KqwException", "exceptionMessage = " + exceptionMessage);
        Log.i("KqwException", "exceptionMessage = " + e.getMessage());
        Log.i("KqwException", "exceptionMessage = " + e.getLocalizedMessage());
        Log.i("KqwException", "------------------------------------------------------");


        //缓存本地(里面的信息)

        SharedPreferencesUtils.saveValue(SpCode.ExceptionUoload, false);
        // ExceptionUoload is cleared just before this and set true again only when the list is
        // rewritten, so a skipped repeat leaves it false. The bean takes the cached app version,
        // bundle id, model and system version, the current date and an empty array.
        ExceptionBean exceptionBean = new ExceptionBean("GSS_API",
                SharedPreferencesUtils.getStringValue(SpCode.appVersion),
                SharedPreferencesUtils.getStringValue(SpCode.bundleID),
                SharedPreferencesUtils.getStringValue(SpCode.model),
                SharedPreferencesUtils.getStringValue(SpCode.systemVersion),
                TimeUtils.getCurrentDate(),
                exceptionName,
                exceptionMessage,
                new String[0]
        );

        Gson gson = new Gson();


        // With nothing cached yet, a new list holding just this crash is stored.
        if (TextUtils.isEmpty(SharedPreferencesUtils.getStringValue(SpCode.ExceptionData))) {
            List<ExceptionBean> exceptionBeanList = new ArrayList<>();
            exceptionBeanList.add(exceptionBean);
            String json = gson.toJson(exceptionBeanList);
            SharedPreferencesUtils.saveValue(SpCode.ExceptionData, json);

            SharedPreferencesUtils.saveValue(SpCode.ExceptionUoload, true);
            Log.i("KqwException", "json" + json);
        } else {
            List<ExceptionBean> exceptionBeans;
            exceptionBeans = gson.fromJson(SharedPreferencesUtils.getStringValue(SpCode.ExceptionData), new TypeToken<List<ExceptionBean>>() {
            }.getType());

            // Only the first cached entry is compared with the new crash.
            ExceptionBean bean = exceptionBeans.get(0);   //缓存里面的那个数据
            if (bean.getName().equals(exceptionBean.getName())) {
                // With the same name, the cache is replaced by the new crash alone when
                // compareMinute gives 5 or more for the stored and new crash times. Below 5
                // nothing is written: a result of 3 keeps the old list, and the flag stays false.
                boolean flag = TimeUtils.compareMinute(bean.getCrashTime(), exceptionBean.getCrashTime()) >= 5;
                if (flag) {
                    exceptionBeans.clear();
                    exceptionBeans.add(exceptionBean);
                    String json = gson.toJson(exceptionBeans);
                    SharedPreferencesUtils.saveValue(SpCode.ExceptionData, json);

                    SharedPreferencesUtils.saveValue(SpCode.ExceptionUoload, true);
                    Log.i("KqwException", "json" + json);
                }
            } else {
                // A crash whose name differs from the first entry's is appended after the existing
                // entries.
                exceptionBeans.add(exceptionBean);
                String json = gson.toJson(exceptionBeans);
                SharedPreferencesUtils.saveValue(SpCode.ExceptionData, json);

                SharedPreferencesUtils.saveValue(SpCode.ExceptionUoload, true);
                Log.i("KqwException", "json" + json);

            }
        }
        Log.i("KqwException", "------------------应用被重启----------------");

        //应用自动重启
        mContext.startActivity(mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName()));
        // Kills the crashed process right after the launch intent was started, so the app's entry
        // activity comes up again.
        android.os.Process.killProcess(android.os.Process.myPid());

    }
}
