package com.brisarex.gss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

/**
 * The app's start from the manifest's launcher, and its four tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    /** First launch: the guide pages, then the home tab with the server's home page. */
    static MainActivity startApp() {
        Activity splash = launch();
        assertTrue(splash instanceof SpalshActivity);
        ViewPager guide = splash.findViewById(R.id.vp_guide);
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        waitFor(() -> guide.getChildCount() > 0);
        guide.getChildAt(guide.getChildCount() - 1).performClick();
        MainActivity main = next(splash);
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
        startApp();
        Activity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_start).getVisibility());
        advance(Duration.ofMillis(SpalshActivity.START_DELAY));
        assertTrue(next(splash) instanceof MainActivity);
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
