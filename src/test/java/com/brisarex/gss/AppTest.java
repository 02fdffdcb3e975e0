package com.brisarex.gss;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisarex.gss.utils.SharedPreferencesUtils;

import crm.guss.com.netcenter.RetrofitBuilder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import shopserver.ShopServer;

/**
 * The app against the stand-in shop server, driven from its screens as a user drives them.
 */
public abstract class AppTest {

    protected static ShopServer server;

    @BeforeClass
    public static void startServer() {
        server = ShopServer.start(0);
        System.setProperty(RetrofitBuilder.SERVER_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(RetrofitBuilder.SERVER_PROPERTY);
    }

    /**
     * SharedPreferencesUtils keeps the preferences of the first application it saw; each test has
     * its own application, so point it at this one's.
     */
    @Before
    public void usePreferencesOfThisApp() throws Exception {
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences(SharedPreferencesUtils.FILE_NAME, Context.MODE_PRIVATE);
        Field field = SharedPreferencesUtils.class.getDeclaredField("sharedPreferences");
        field.setAccessible(true);
        field.set(null, preferences);
        field = SharedPreferencesUtils.class.getDeclaredField("editor");
        field.setAccessible(true);
        field.set(null, preferences.edit());
    }

    /** Runs the main looper, with answers of the server arriving, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets the app's clock run on, e.g. past the start screen's delay. */
    protected static void advance(Duration duration) {
        ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The activity the manifest names as the launcher, started as the launcher starts it. */
    protected static Activity launch() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = packageManager.resolveActivity(intent, 0).activityInfo;
        // The launcher entry is an alias of the start screen.
        String target = info.targetActivity != null ? info.targetActivity : info.name;
        return start(new Intent(intent).setClassName(info.packageName, target));
    }

    /** Starts the activity an intent names, through its whole life cycle up to resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that the given activity started last, started in turn. */
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        return start(intent);
    }

    /** The sample shop of the server's seed data. */
    protected static final String MOBILE = "13800000000";
    protected static final String PASSWORD = "123456";

    /** Logs in with mobile and password on the login screen, as a user does; returns the screen it opens. */
    protected static <T extends Activity> T logIn(Activity login, String mobile, String password) {
        login.findViewById(R.id.iv_agree).performClick();
        login.findViewById(R.id.tv_pwd_login).performClick();
        ((TextView) login.findViewById(R.id.et_account)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login_mima).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || login.isFinishing());
        return next(login);
    }

    /** The app started and the sample shop logged in from the cart tab: MainActivity, logged in. */
    protected static <T extends Activity> T startLoggedIn() {
        Activity main = StartTest.startApp();
        main.findViewById(R.id.ll_cart).performClick();
        return logIn(next(main), MOBILE, PASSWORD);
    }

    /** The texts the screen shows, in order. */
    protected static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
