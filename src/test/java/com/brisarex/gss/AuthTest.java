/*
 * Drives the register, login, logout, password change and account deletion screens end to end
 * under Robolectric, against the shop server that AppTest starts. The tests tap views by id and
 * read the outcome from toasts, started activities and the preferences behind
 * SharedPreferencesUtils. next starts whatever screen the previous activity last asked for, and
 * waitFor pumps the main looper until the server's answer has been handled. Because the server is
 * shared by the whole class, its state, such as passwords and deletions, carries from one test to
 * the next.
 */
package com.brisarex.gss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brisarex.gss.activity.ChangePasswordActivity;
import com.brisarex.gss.activity.DeleteAccountActivity;
import com.brisarex.gss.activity.DeleteAccountCheckActivity;
import com.brisarex.gss.activity.DeleteAccountResultActivity;
import com.brisarex.gss.activity.LoginActivity;
import com.brisarex.gss.activity.MainActivity;
import com.brisarex.gss.activity.RegistServiceActivity;
import com.brisarex.gss.activity.SettingActivity;
import com.brisarex.gss.activity.SpalshActivity;
import com.brisarex.gss.fragment.MineFragment;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import java.time.Duration;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Register, log in, log out, change the password, delete the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTest extends AppTest {

    /** A second account of the sample shop (password 654321, no open orders). */
    private static final String SUB_MOBILE = "13800000001";

    @Test
    public void logInWithMobileAndPassword() {
        // startLoggedIn goes through the start screen, the cart tab and the password form, so
        // reaching this line means that whole path worked.
        MainActivity main = startLoggedIn();
        assertTrue(SharedPreferencesUtils.getBooleanValue(SpCode.isLogin));
        assertEquals(MOBILE, SharedPreferencesUtils.getStringValue(SpCode.firmMobile));
        assertTrue(SharedPreferencesUtils.getStringValue(SpCode.tokenId).length() > 0);
        assertTrue(main != null);
    }

    @Test
    public void registerAShopThenLogInWithAnSmsCode() {
        LoginActivity login = toLogin();
        login.findViewById(R.id.base_title_action).performClick(); // 申请服务
        RegistServiceActivity reg = next(login);
        fillRegistration(reg, "果果鲜水果店", "13912345678");
        // Both labels are written by the pickers that fillRegistration commits, so they confirm
        // that each popup's choice reached the form.
        assertEquals("杭州站", ((TextView) reg.findViewById(R.id.text_select_node)).getText().toString());
        assertEquals("文新街道文一西路", ((TextView) reg.findViewById(R.id.text_select_websiteName)).getText().toString());
        reg.findViewById(R.id.base_title_action).performClick(); // 合作协议
        // popup() is re-read on each round, so the agreement popup is found even though it
        // replaces the earlier pickers.
        waitFor(() -> {
            TextView title = popup().getContentView().findViewById(R.id.broadcast_title);
            return title != null && "合作协议".equals(title.getText().toString()) && popup().isShowing();
        });
        reg.findViewById(R.id.btn_submit).performClick();
        // layout_result turning visible is the form's success state; the form is then closed to
        // get back to the login screen.
        waitFor(() -> reg.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        reg.finish();

        // Logging the new shop in by SMS code proves that the registration created an account with
        // the chosen name and node.
        smsLogIn(login, "13912345678");
        assertEquals("果果鲜水果店", SharedPreferencesUtils.getStringValue(SpCode.firmName));
        // The login answer's firm name and node are saved to preferences, so both are read back
        // through SharedPreferencesUtils.
        assertEquals("3301", SharedPreferencesUtils.getStringValue(SpCode.websiteNode));
    }

    @Test
    public void logInWithAnSmsCode() {
        smsLogIn(toLogin(), MOBILE);
        assertTrue(SharedPreferencesUtils.getBooleanValue(SpCode.isLogin));
        assertEquals(MOBILE, SharedPreferencesUtils.getStringValue(SpCode.firmMobile));
    }

    @Test
    public void nextStartLogsInByItselfUntilTheSessionExpires() {
        startLoggedIn();
        // Kept to check that the automatic login on restart reuses the same token.
        String tokenId = SharedPreferencesUtils.getStringValue(SpCode.tokenId);
        // AutoLogin's answer stores the user info again.
        SharedPreferencesUtils.saveValue(SpCode.UserInfo, "");
        restart();
        // UserInfo was blanked above, so it becoming non-empty shows that the automatic login's
        // answer arrived.
        waitFor(() -> !SharedPreferencesUtils.getStringValue(SpCode.UserInfo).isEmpty());
        assertTrue(SharedPreferencesUtils.getBooleanValue(SpCode.isLogin));
        assertEquals(tokenId, SharedPreferencesUtils.getStringValue(SpCode.tokenId));

        // Once the server drops its sessions, the next automatic login is refused, and the app
        // moves to the login screen with isLogin cleared.
        server.expireSessions();
        MainActivity main = restart();
        // Waits for MainActivity to ask for another screen, which must be the login screen opened
        // for the refused session.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(next(main) instanceof LoginActivity);
        assertFalse(SharedPreferencesUtils.getBooleanValue(SpCode.isLogin));
    }

    @Test
    public void changedPasswordEndsTheSessionAndOnlyTheNewOneLogsIn() {
        // Uses the second account because the server outlives each test: changing the sample
        // shop's password would break the other tests that log in with it.
        MainActivity main = logIn(toLogin(), SUB_MOBILE, "654321");
        SettingActivity settings = openSettings(main);
        settings.findViewById(R.id.rl_update_pwd).performClick();
        ChangePasswordActivity change = next(settings);
        ((TextView) change.findViewById(R.id.et_oldPassWord)).setText("654321");
        ((TextView) change.findViewById(R.id.et_newPassWord)).setText("abc123");
        ((TextView) change.findViewById(R.id.et_confirmPassword)).setText("abc123");
        change.findViewById(R.id.btn_save).performClick();
        // The change screen closes itself on success, so isFinishing marks the server's answer as
        // handled.
        waitFor(change::isFinishing);
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferencesUtils.getBooleanValue(SpCode.isLogin));

        // The change screen opens the login screen as it closes; there the old password must now
        // fail and the new one must succeed.
        LoginActivity login = next(change);
        // submitPassword does not tick the agreement, so it is ticked once here before both
        // attempts.
        login.findViewById(R.id.iv_agree).performClick();
        submitPassword(login, SUB_MOBILE, "654321");
        // Waits for the wrong-password toast before retrying, so the second attempt's answer is
        // not confused with the first one's.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        submitPassword(login, SUB_MOBILE, "abc123");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void logOutFromTheSettings() {
        MainActivity main = startLoggedIn();
        SettingActivity settings = openSettings(main);
        settings.findViewById(R.id.logout).performClick();
        waitFor(settings::isFinishing);
        // Pauses and resumes MainActivity as returning to it does, so its not-logged-in panel
        // reflects the cleared state.
        backTo(main);
        assertFalse(SharedPreferencesUtils.getBooleanValue(SpCode.isLogin));
        // After logout the stored token reads back as an empty string.
        assertEquals("", SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_not_login).getVisibility());
    }

    /** After deleting, logging in offers to withdraw the deletion (userCancel), which logs in again. */
    @Test
    public void deleteTheAccountThenWithdrawAtLogIn() {
        // The second account is used because the sample shop has open orders, which make the
        // deletion fail, as the next test shows.
        SettingActivity settings = openSettings(smsLogIn(toLogin(), SUB_MOBILE));
        settings.findViewById(R.id.rl_delete_account).performClick();
        DeleteAccountActivity delete = next(settings);
        delete.findViewById(R.id.btn_delete).performClick();
        // The delete button first waits on the server before the check screen is requested, hence
        // the wait.
        waitFor(() -> shadowOf(delete).peekNextStartedActivity() != null);
        DeleteAccountCheckActivity check = next(delete);
        check.findViewById(R.id.tv_send).performClick();
        // The send button turning disabled marks that the code was sent, so lastSmsCode now holds
        // this mobile's code.
        waitFor(() -> !check.findViewById(R.id.tv_send).isEnabled());
        ((TextView) check.findViewById(R.id.et_code)).setText(server.lastSmsCode(SUB_MOBILE));
        check.findViewById(R.id.btn_next).performClick();
        waitFor(check::isFinishing);
        DeleteAccountResultActivity result = next(check);
        assertTrue(screenText(result).contains("注销申请成功"));
        result.findViewById(R.id.base_title_back).performClick();
        // Leaving the result screen has already logged the user out, before MainActivity is even
        // started.
        assertFalse(SharedPreferencesUtils.getBooleanValue(SpCode.isLogin));

        MainActivity main = next(result);
        main.findViewById(R.id.ll_cart).performClick();
        LoginActivity login = next(main);
        // Logging in again by SMS is where the pending deletion shows up: instead of opening a
        // screen, the login screen shows a dialog.
        submitSmsCode(login, SUB_MOBILE);
        waitFor(() -> withdraw() != null);
        // No screen has started while the withdraw dialog is up, so the login waits on that
        // choice.
        assertNull(shadowOf(login).peekNextStartedActivity());
        withdraw().performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(next(login) instanceof MainActivity);
        assertEquals(SUB_MOBILE, SharedPreferencesUtils.getStringValue(SpCode.firmMobile));
    }

    @Test
    public void deletionIsRefusedWhileOrdersAreOpen() {
        // The sample shop has open orders in the seed data, so its deletion must be refused.
        SettingActivity settings = openSettings(startLoggedIn());
        settings.findViewById(R.id.rl_delete_account).performClick();
        DeleteAccountActivity delete = next(settings);
        delete.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> shadowOf(delete).peekNextStartedActivity() != null);
        // The refusal appears on the screen the delete button opens, so that screen's visible text
        // is searched for both the failure notice and the open orders notice.
        String text = screenText(next(delete));
        assertTrue(text, text.contains("注销失败") && text.contains("未完成的订单"));
    }

    @Test
    public void logInRefusesAWrongPasswordAndAWrongCode() {
        LoginActivity login = toLogin();
        login.findViewById(R.id.iv_agree).performClick();
        // 000000 is not the sample shop's password, so the server must answer with the
        // wrong-password toast.
        submitPassword(login, MOBILE, "000000");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        login.findViewById(R.id.tv_dynamic_login).performClick();
        ((TextView) login.findViewById(R.id.et_phone)).setText(MOBILE);
        login.findViewById(R.id.btn_get_yanzheng).performClick();
        waitFor(() -> !login.findViewById(R.id.btn_get_yanzheng).isEnabled());
        String code = server.lastSmsCode(MOBILE);
        ((TextView) login.findViewById(R.id.et_number)).setText((code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        login.findViewById(R.id.btn_login_yanzhengma).performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(SharedPreferencesUtils.getBooleanValue(SpCode.isLogin));
    }

    @Test
    public void registrationRefusesAnEmptyFieldAndAUsedMobile() {
        LoginActivity login = toLogin();
        login.findViewById(R.id.base_title_action).performClick();
        RegistServiceActivity reg = next(login);
        // The shop name is empty and the mobile is already registered. The name check must fire
        // first and locally, because the toast is read here without any wait.
        fillRegistration(reg, "", MOBILE);
        reg.findViewById(R.id.btn_submit).performClick();
        assertEquals("店铺名称不能为空", ShadowToast.getTextOfLatestToast());

        ((TextView) reg.findViewById(R.id.firmName)).setText("鲜果坊二店");
        reg.findViewById(R.id.btn_submit).performClick();
        // With the name filled in, the form reaches the server, which refuses the sample shop's
        // mobile, so the success layout must stay hidden.
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, reg.findViewById(R.id.layout_result).getVisibility());
    }

    /** The app started, logged out, and its login screen opened from the cart tab. */
    private static LoginActivity toLogin() {
        MainActivity main = StartTest.startApp();
        // Tapping the cart tab while logged out is what opens the login screen.
        main.findViewById(R.id.ll_cart).performClick();
        return next(main);
    }

    /** The app started again from the launcher, past the start screen. */
    private static MainActivity restart() {
        Activity splash = launch();
        advance(Duration.ofMillis(SpalshActivity.START_DELAY));
        return next(splash);
    }

    /** Mine tab, then its settings row. */
    private static SettingActivity openSettings(MainActivity main) {
        main.findViewById(R.id.ll_me).performClick();
        // The mine tab swaps its fragment in, which can take a looper pass, so this polls before
        // tapping the settings row that lives inside that fragment.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof MineFragment);
        main.findViewById(R.id.ll_settings).performClick();
        return next(main);
    }

    /** Back to the activity once the screens above it have closed: it pauses and resumes again. */
    private static void backTo(Activity activity) {
        // The ActivityController is read from the shadow by reflection, because start() keeps no
        // controller for the activities it starts.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.pause().resume();
    }

    /** Password login with the agreement already ticked. */
    private static void submitPassword(Activity login, String mobile, String password) {
        // Switches to the password form first, because the login screen may still be showing the
        // SMS form.
        login.findViewById(R.id.tv_pwd_login).performClick();
        ((TextView) login.findViewById(R.id.et_account)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login_mima).performClick();
    }

    /** Ticks the agreement, asks for a code, types the one the server sent (as read on the phone), taps log in. */
    private static void submitSmsCode(Activity login, String mobile) {
        login.findViewById(R.id.iv_agree).performClick();
        login.findViewById(R.id.tv_dynamic_login).performClick();
        ((TextView) login.findViewById(R.id.et_phone)).setText(mobile);
        login.findViewById(R.id.btn_get_yanzheng).performClick();
        waitFor(() -> !login.findViewById(R.id.btn_get_yanzheng).isEnabled());
        ((TextView) login.findViewById(R.id.et_number)).setText(server.lastSmsCode(mobile));
        login.findViewById(R.id.btn_login_yanzhengma).performClick();
    }

    /**
     * Done once the login screen asks for its next screen, which is then started and returned.
     */
    private static MainActivity smsLogIn(Activity login, String mobile) {
        submitSmsCode(login, mobile);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /**
     * The application form filled in: the first site, 浙江省杭州市西湖区, 文新街道文一西路, the first
     * delivery slot, and the given shop name and mobile.
     */
    private static void fillRegistration(RegistServiceActivity reg, String name, String mobile) {
        reg.findViewById(R.id.text_select_node).performClick();
        popup().getContentView().findViewById(R.id.text_regsiter_ok).performClick();
        // The area picker opens once the provinces have arrived.
        PopupWindow sites = popup();
        // Each round taps the area field again and compares popup() with the site picker by
        // identity; a different popup means the area picker has opened.
        waitFor(() -> {
            reg.findViewById(R.id.text_select_area).performClick();
            return popup() != sites;
        });
        // The right-hand wheel is set to index 1 before the commit, and the registration test's
        // expected labels depend on that choice.
        View area = popup().getContentView();
        ((WheelView) area.findViewById(R.id.wheel_right)).setCurrentItem(1);
        area.findViewById(R.id.text_select_area_commit).performClick();
        // The street picker opens once the county's streets have arrived.
        PopupWindow areas = popup();
        waitFor(() -> {
            reg.findViewById(R.id.text_select_websiteName).performClick();
            return popup() != areas;
        });
        // Index 1 on the street wheel gives the street label that the registration test asserts.
        View street = popup().getContentView();
        ((WheelView) street.findViewById(R.id.wheel_street)).setCurrentItem(1);
        street.findViewById(R.id.text_street_commit).performClick();
        reg.findViewById(R.id.deliveryTime).performClick();
        popup().getContentView().findViewById(R.id.text_deliverytime_commit).performClick();
        ((TextView) reg.findViewById(R.id.firmName)).setText(name);
        ((TextView) reg.findViewById(R.id.linkTel)).setText(mobile);
        ((TextView) reg.findViewById(R.id.linkMan)).setText("李四");
        ((TextView) reg.findViewById(R.id.address)).setText("文一西路8号");
    }

    private static PopupWindow popup() {
        // Returns the popup most recently shown in the application, which the picker steps compare
        // by identity to detect a new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The "放弃注销" button of the dialog the login screen shows for an account whose deletion is pending. */
    private static View withdraw() {
        // Searches every dialog shown so far, skipping those no longer showing, for a view whose
        // text is exactly the withdraw label.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View button = dialog.isShowing() ? withText(dialog.getWindow().getDecorView(), "放弃注销") : null;
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    /**
     * Depth-first search of the view tree that returns the first TextView whose text equals the
     * given text, or null if none does.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
