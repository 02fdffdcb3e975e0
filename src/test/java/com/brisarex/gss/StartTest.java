/*
 * Drives the app from the launcher screen, using the launch, next, waitFor, advance, screenText
 * and server helpers inherited from AppTest. startApp jumps the splash guide to its last page and
 * clicks that page to reach MainActivity. It then waits for the home tab to show the server's home
 * page, and the other tests start from startApp or from launchToMain. One test has the server
 * announce a forced 2.0.0 release and checks that the update dialog cannot be backed out of.
 */
package com.brisarex.gss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.AlertDialog;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brisarex.gss.activity.LoginActivity;
import com.brisarex.gss.activity.MainActivity;
import com.brisarex.gss.activity.SpalshActivity;
import com.brisarex.gss.fragment.GoodsFragment;
import com.brisarex.gss.fragment.HomeFragment2;
import com.brisarex.gss.fragment.MineFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start from the manifest's launcher, and its four tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    /** First launch: the guide pages, then the home tab with the server's home page. */
    static MainActivity startApp() {
        MainActivity main = launchToMain();
        // The fragment alone is not enough: the wait also needs text that comes from the server's
        // home page.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof HomeFragment2
                && screenText(main).contains("今日秒杀"));
        return main;
    }

    @Test
    public void launcherReachesTheHomeTabWithTheServersHomePage() {
        MainActivity main = startApp();
        String text = screenText(main);
        assertTrue(text, text.contains("杭州"));
    }

    @Test
    public void nextStartSkipsTheGuide() {
        // A first start that goes through the guide, so the launch below is a second start.
        startApp();
        Activity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_start).getVisibility());
        // Moves the clock by exactly the splash delay, and by then the splash must have opened
        // MainActivity.
        advance(Duration.ofMillis(SpalshActivity.START_DELAY));
        assertTrue(next(splash) instanceof MainActivity);
    }

    @Test
    public void forcedUpdateKeepsTheUserOut() {
        server.releaseVersion("2.0.0", true);
        try {
            launchToMain();
            waitFor(() -> updateDialog() != null);
            AlertDialog dialog = updateDialog();
            // Back must not close the dialog, and its negative button is the quit button.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        } finally {
            // Runs even when an assertion fails, so later tests do not meet the newer forced
            // release.
            server.releaseVersion("1.0.0", true);
        }
    }

    private static MainActivity launchToMain() {
        Activity splash = launch();
        ViewPager guide = splash.findViewById(R.id.vp_guide);
        // Jumps straight to the last guide page; false turns off the scroll animation.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        waitFor(() -> guide.getChildCount() > 0);
        guide.getChildAt(guide.getChildCount() - 1).performClick();
        return next(splash);
    }

    /** VersionUpdateUtil's dialog, once a request has been refused for the old version. */
    private static AlertDialog updateDialog() {
        // The shadow lists every dialog ever shown, dismissed ones too, which is why isShowing is
        // checked.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).contains("当前版本已停止使用")) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void bottomBarSwitchesTabs() {
        MainActivity main = startApp();
        main.findViewById(R.id.ll_more).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof GoodsFragment);
        // The cart is for a logged-in user: logged out, its tab leads to login.
        main.findViewById(R.id.ll_cart).performClick();
        assertTrue(next(main) instanceof LoginActivity);
        main.findViewById(R.id.ll_me).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof MineFragment);
        main.findViewById(R.id.ll_home).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof HomeFragment2);
    }
}
