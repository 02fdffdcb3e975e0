/*
 * Checks three app rules under Robolectric, each by what it leaves behind: a ViolentClickListener
 * subclass sees repeated clicks once per second, TokenInvalidUtils.gotoLogin empties the stored
 * session and starts LoginActivity, and the KqwException default handler adds each new uncaught
 * exception to the stored list but skips an immediate repeat. Code and test share state only
 * through SharedPreferencesUtils keys and the shadowed clock.
 */
package com.brisarex.gss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brisarex.gss.activity.LoginActivity;
import com.brisarex.gss.exception_log.KqwException;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.widget.ViolentClickListener;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Rules that the screens rest on: the click guard, the expired session, the crash record.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void violentClickListenerDropsASecondClickWithinOneSecond() {
        // A one-element array, so the anonymous listener can change the count while the local
        // itself stays effectively final.
        int[] clicks = {0};
        ViolentClickListener listener = new ViolentClickListener() {
            @Override
            protected void onSingleClick() {
                clicks[0]++;
            }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(listener);
        // The clock is moved forward first, so the first click is made well away from clock time
        // zero.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        view.performClick();
        // This click has the same clock time as the first one, so it must be dropped.
        view.performClick();
        assertEquals(1, clicks[0]);
        // Exactly 1000 ms after the first click: the test expects this click to count, so only
        // gaps under one second are dropped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        view.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void expiredSessionIsClearedAndSentToLogin() {
        // Both keys are set to non-default values, so the asserts below show that gotoLogin really
        // reset them.
        SharedPreferencesUtils.saveValue(SpCode.isLogin, true);
        SharedPreferencesUtils.saveValue(SpCode.tokenId, "t1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.brisarex.gss.utils.TokenInvalidUtils.gotoLogin(activity);
        assertFalse(SharedPreferencesUtils.getBooleanValue(SpCode.isLogin));
        assertEquals("", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void crashHandlerRecordsEachNewExceptionOnce() {
        // Empties the stored list first, so a record left by another test cannot make "one" look
        // like a repeat.
        SharedPreferencesUtils.saveValue(SpCode.ExceptionData, "");
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof KqwException);
        KqwException handler = (KqwException) Thread.getDefaultUncaughtExceptionHandler();
        // Called directly rather than thrown, so the test thread is not ended.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("one"));
        String first = SharedPreferencesUtils.getStringValue(SpCode.ExceptionData);
        assertTrue(first, first.contains("java.lang.IllegalStateException: one"));
        assertTrue(SharedPreferencesUtils.getBooleanValue(SpCode.ExceptionUoload));
        // The same exception again within five minutes is not stored twice.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("one"));
        assertEquals(first, SharedPreferencesUtils.getStringValue(SpCode.ExceptionData));
        assertFalse(SharedPreferencesUtils.getBooleanValue(SpCode.ExceptionUoload));
        // Another one is added to the list.
        handler.uncaughtException(Thread.currentThread(), new NullPointerException("two"));
        String both = SharedPreferencesUtils.getStringValue(SpCode.ExceptionData);
        assertTrue(both, both.contains("IllegalStateException: one") && both.contains("NullPointerException: two"));
    }
}
