/*
 * Robolectric tests that drive the app's mine tab and the screens it opens, by clicking real views
 * and checking the intents, texts, toasts and stored preferences that follow. Most tests start
 * from a logged-in main activity, open the tab or the settings screen, and move from screen to
 * screen through the inherited helpers next and start. Results between screens are never delivered
 * on their own, so each child screen is finished and its result is handed back by hand. State
 * persists in SharedPreferencesUtils and the inherited test server, so tests that change the
 * server's released version put it back in a finally block.
 */
package com.brisarex.gss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brisarex.gss.activity.AboutUsActivity;
import com.brisarex.gss.activity.AccountAddActivity;
import com.brisarex.gss.activity.AccountEditActivity;
import com.brisarex.gss.activity.AccountListActivity;
import com.brisarex.gss.activity.FirmDetailEditActivity;
import com.brisarex.gss.activity.GoodsToCollectActivity;
import com.brisarex.gss.activity.LoginActivity;
import com.brisarex.gss.activity.MainActivity;
import com.brisarex.gss.activity.ManagerAddressActivity;
import com.brisarex.gss.activity.MessageActivity;
import com.brisarex.gss.activity.OrderListActivity;
import com.brisarex.gss.activity.QuanActivity;
import com.brisarex.gss.activity.QuanActivity_For_All;
import com.brisarex.gss.activity.SafetyDescActivity;
import com.brisarex.gss.activity.ScoreHomePageActivity;
import com.brisarex.gss.activity.SettingActivity;
import com.brisarex.gss.activity.VipServerActivity;
import com.brisarex.gss.activity.account_management.AccountBindActivity;
import com.brisarex.gss.activity.account_management.AccountManagementActivity;
import com.brisarex.gss.fragment.HomeFragment2;
import com.brisarex.gss.fragment.MineFragment;
import com.brisarex.gss.live.activity.AnchorCameraActivity;
import com.brisarex.gss.live.activity.LiveWiningRecordActivity;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.LiveActivityBean;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The mine tab and what it leads to: the shop's data, messages, the head image, settings, the
 * shop's details, payment accounts, switching accounts and the VIP page.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTest {

    /**
     * Phone number of the account whose login shows the live entry; the bind test also uses it as
     * the other shop's number.
     */
    private static final String ANCHOR_MOBILE = "13600000001";

    @Test
    public void mineTabShowsTheShopAndEachEntryOpensItsScreen() {
        MainActivity main = startLoggedIn();
        mineTab(main);
        String text = screenText(main);
        // The whole screen text is the failure message, so a failed match shows what the tab
        // really displayed.
        assertTrue(text, text.contains("业务经理:李经理") && text.contains("1200") && text.contains("已激活"));
        assertEquals("2", textOf(main, R.id.tv_coupon_number));
        // The default logged-in account does not get the live entry; only the anchor login does.
        assertEquals(View.GONE, main.findViewById(R.id.ll_live).getVisibility());

        // Parallel to screens: entry i must open screens[i], so the two arrays must keep the same
        // length and order.
        int[] entries = {R.id.ll_orders, R.id.ll_order_notdeliver, R.id.ll_order_distributed, R.id.ll_order_notpay,
                R.id.ll_address, R.id.ll_collection, R.id.ll_coupon, R.id.ll_take_coupon, R.id.ll_fruit_currency,
                R.id.ll_settings, R.id.ll_live_wining_record, R.id.ll_vip, R.id.iv_message};
        Class<?>[] screens = {OrderListActivity.class, OrderListActivity.class, OrderListActivity.class,
                OrderListActivity.class, ManagerAddressActivity.class, GoodsToCollectActivity.class, QuanActivity.class,
                QuanActivity_For_All.class, ScoreHomePageActivity.class, SettingActivity.class,
                LiveWiningRecordActivity.class, VipServerActivity.class, MessageActivity.class};
        // Only the first four entries, the order rows, carry an orderType extra. For example,
        // ll_orders expects 4 and ll_order_notpay expects 3. Later entries skip the check.
        int[] orderTypes = {4, 1, 2, 3};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns from the queue, so each click's
            // intent is read before the next click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (i < orderTypes.length) {
                // A missing extra reads as 0, which never matches any expected type.
                assertEquals(orderTypes[i], intent.getIntExtra("orderType", 0));
            }
        }
    }

    @Test
    public void loggedOutTheEntriesLeadToLogin() {
        MainActivity main = StartTest.startApp();
        main.findViewById(R.id.ll_me).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof MineFragment
                && main.findViewById(R.id.ll_not_login) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_not_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_live).getVisibility());
        // When logged out, the coupon count shows a placeholder instead of a number.
        assertEquals("*", textOf(main, R.id.tv_coupon_number));
        // Each protected entry must open the login screen instead of its own screen.
        for (int id : new int[]{R.id.ll_not_login, R.id.ll_orders, R.id.ll_address, R.id.ll_coupon, R.id.ll_settings,
                R.id.ll_vip, R.id.iv_message, R.id.ll_live_wining_record}) {
            main.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void liveEntryShowsForAnAnchorOnly() {
        MainActivity main = StartTest.startApp();
        main.findViewById(R.id.ll_me).performClick();
        waitFor(() -> main.findViewById(R.id.ll_not_login) != null);
        main.findViewById(R.id.ll_not_login).performClick();
        // Logs in from the screen that the not-logged-in row opened, and returns the new main
        // activity.
        MainActivity anchor = logIn(next(main), ANCHOR_MOBILE, "123456");
        mineTab(anchor);
        waitFor(() -> anchor.findViewById(R.id.ll_live).getVisibility() == View.VISIBLE);
        anchor.findViewById(R.id.ll_live).performClick();
        Intent intent = shadowOf(anchor).getNextStartedActivity();
        assertEquals(AnchorCameraActivity.class.getName(), intent.getComponent().getClassName());
        // The intent for the camera screen carries a serialized activity bean whose push status
        // must be set.
        assertTrue(((LiveActivityBean) intent.getSerializableExtra("activityBean")).isPushStatus());
    }

    @Test
    public void readingTheMessagesClearsTheUnreadMark() {
        MainActivity main = startLoggedIn();
        mineTab(main);
        // The unread mark must be visible before the messages are read, or the later check would
        // prove nothing.
        waitFor(() -> main.findViewById(R.id.tv_message_number).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.iv_message).performClick();
        MessageActivity messages = next(main);
        waitFor(() -> screenText(messages).contains("订单已发货"));
        assertTrue(screenText(messages).contains("优惠券到账"));
        messages.finish();
        reenterMineTab(main);
        // Read messages hide the mark as INVISIBLE, not GONE, so the check uses that exact value.
        waitFor(() -> main.findViewById(R.id.tv_message_number).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void chosenHeadImageIsUploadedAndShown() throws Exception {
        MainActivity main = startLoggedIn();
        mineTab(main);
        // Both storage permissions are granted first, so the album choice can proceed without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.cv_headimg).performClick();
        clickText(ShadowDialog.getLatestDialog(), "本地相册");

        // The picker asks the system's picker, which hands back a real image file.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // 103 is the request code for the album pick, and 104 is the code for the crop step that
        // follows.
        assertEquals(103, pick.requestCode);
        // The pick screen is launched for real; it starts the system picker for a result, which
        // the test answers below.
        Activity picker = start(pick.intent);
        File image = new File(main.getFilesDir(), "shop.png");
        // A 300 by 200 RGB PNG is written to the app's files directory, so the picker returns a
        // real, decodable file.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", image);
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The picker sets its result only as it finishes, so the test waits before reading that
        // result.
        waitFor(picker::isFinishing);
        // The picker's result is relayed by hand to the main activity under the original pick
        // request.
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Then the crop screen, whose square cut is uploaded.
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(104, crop.requestCode);
        Activity durban = start(crop.intent);
        // The cropper's result intent holds a list of output paths; the first path is the cut that
        // should be uploaded.
        File cropped = new File(com.yanzhenjie.durban.Durban.parseResult(shadowOf(durban).getResultIntent()).get(0));
        shadowOf(main).receiveResult(crop.intent, shadowOf(durban).getResultCode(), shadowOf(durban).getResultIntent());
        // The stored face image becomes a URL on the test server once the upload is done.
        waitFor(() -> SharedPreferencesUtils.getStringValue(SpCode.faceImg).startsWith(server.url()));
        String url = SharedPreferencesUtils.getStringValue(SpCode.faceImg);
        // The server must serve back exactly the cropped file's bytes.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), readAll(in));
        }

        // The mine tab is shown again, with the image from that address.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof MineFragment
                && ((ImageView) main.findViewById(R.id.cv_headimg)).getDrawable() instanceof BitmapDrawable
                && shadowOf(((ImageView) main.findViewById(R.id.cv_headimg)).getDrawable()).getCreatedFromResId() == -1);
    }

    @Test
    public void settingsAboutVersionCacheSafetyAndShare() throws Exception {
        MainActivity main = startLoggedIn();
        SettingActivity settings = openSettings(main);

        settings.findViewById(R.id.rl_aboutUs).performClick();
        assertTrue(next(settings) instanceof AboutUsActivity);

        // A newer version is offered; the user may put it off.
        server.releaseVersion("1.1.0", false);
        try {
            settings.findViewById(R.id.rl_app_version).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1.1.0") != null);
            // Picking the later option must close the update dialog.
            clickText(ShadowDialog.getLatestDialog(), "以后再说");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.releaseVersion("1.0.0", true);
        }

        // The cache's size, then nothing after clearing it.
        Files.write(new File(settings.getCacheDir(), "pictures.bin").toPath(), new byte[20 * 1024]);
        // Settings is opened again so the size is read after the file exists.
        settings = openSettings(main);
        assertEquals("20.00KB", textOf(settings, R.id.tv_memory));
        settings.findViewById(R.id.rl_clean).performClick();
        clickText(ShadowDialog.getLatestDialog(), "确定");
        waitFor(() -> "清除完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After clearing, the size reads 0K, a different format from the KB figure above.
        assertEquals("0K", textOf(settings, R.id.tv_memory));

        settings.findViewById(R.id.rl_safety).performClick();
        SafetyDescActivity safety = next(settings);
        assertTrue(screenText(safety).contains("隐私政策"));

        settings.findViewById(R.id.rl_share).performClick();
        // Sharing cannot complete under the test runner, so only a toast starting with the failure
        // prefix is expected.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("失败"));
    }

    @Test
    public void aboutUsDialsTheShopsServiceNumber() {
        SettingActivity settings = openSettings(startLoggedIn());
        settings.findViewById(R.id.rl_aboutUs).performClick();
        AboutUsActivity about = next(settings);
        about.findViewById(R.id.tv_service_phone_number).performClick();
        clickText(ShadowDialog.getLatestDialog(), "呼叫");
        // The call confirmation starts an intent whose data is the shop's tel: URI.
        assertEquals("tel:4000000000", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void editedShopDetailsShowOnTheMineTab() {
        MainActivity main = startLoggedIn();
        SettingActivity settings = openSettings(main);
        settings.findViewById(R.id.rl_company_info).performClick();
        FirmDetailEditActivity detail = next(settings);
        // The shop details load after the screen opens, so the test waits for the known id before
        // reading the other fields.
        waitFor(() -> textOf(detail, R.id.et_idno).equals("NO.F1001"));
        assertEquals("VIP2", textOf(detail, R.id.et_userGrade));
        assertEquals("已认证", textOf(detail, R.id.et_authStatus));

        detail.findViewById(R.id.dengji).performClick();
        // The grade label opens a popup; popupTitle returns null until it shows, and the equals
        // call is written to accept that null.
        waitFor(() -> "会员等级说明".equals(popupTitle()));

        ((TextView) detail.findViewById(R.id.et_firmName)).setText("鲜果坊文一路旗舰店");
        // The title action saves the details, and the screen finishes only when the save succeeds.
        detail.findViewById(R.id.base_title_action).performClick();
        waitFor(detail::isFinishing);
        // The mine tab only shows the new name after it is left and entered again.
        reenterMineTab(main);
        waitFor(() -> "鲜果坊文一路旗舰店".equals(textOf(main, R.id.tv_name)));
    }

    @Test
    public void paymentAccountsAddEditDelete() {
        MainActivity main = startLoggedIn();
        SettingActivity settings = openSettings(main);
        settings.findViewById(R.id.rl_payAccount).performClick();
        AccountListActivity list = next(settings);

        // The add screen is started for a result, so the list refreshes only after that result is
        // relayed.
        list.findViewById(R.id.ll_add).performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        AccountAddActivity add = start(request.intent);
        ((TextView) add.findViewById(R.id.et_account_name)).setText("张三");
        ((TextView) add.findViewById(R.id.et_account)).setText("zs@alipay.example");
        add.findViewById(R.id.btn_sure).performClick();
        returnResult(add, list, request.intent);
        // Name and account appear in the row as one TextView text, so the joined string is matched
        // whole.
        waitFor(() -> rowTexts(list).contains("张三zs@alipay.example"));

        request = tapRow(list, 0);
        AccountEditActivity edit = start(request.intent);
        assertEquals("zs@alipay.example", textOf(edit, R.id.et_account));
        ((TextView) edit.findViewById(R.id.et_account)).setText("13800000000");
        edit.findViewById(R.id.btn_sure).performClick();
        returnResult(edit, list, request.intent);
        waitFor(() -> rowTexts(list).contains("张三13800000000"));

        request = tapRow(list, 0);
        // The same edit screen deletes through its title action, once the confirmation is given.
        AccountEditActivity delete = start(request.intent);
        delete.findViewById(R.id.base_title_action).performClick();
        clickText(ShadowDialog.getLatestDialog(), "删除");
        returnResult(delete, list, request.intent);
        waitFor(() -> rowTexts(list).isEmpty());
    }

    @Test
    public void bindAnotherShopBySmsCodeAndSwitchToIt() {
        MainActivity main = startLoggedIn();
        SettingActivity settings = openSettings(main);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_account_management).getVisibility());
        settings.findViewById(R.id.ll_account_management).performClick();
        AccountManagementActivity accounts = next(settings);
        // Only the main account may bind others.
        waitFor(() -> accounts.findViewById(R.id.ll_add).getVisibility() == View.VISIBLE);

        accounts.findViewById(R.id.ll_add).performClick();
        ShadowActivity.IntentForResult request = shadowOf(accounts).getNextStartedActivityForResult();
        AccountBindActivity bind = start(request.intent);
        ((TextView) bind.findViewById(R.id.et_phone)).setText(ANCHOR_MOBILE);
        bind.findViewById(R.id.btn_get_yanzheng).performClick();
        // The test server records each SMS code it sends, so the real code can be read back.
        waitFor(() -> server.lastSmsCode(ANCHOR_MOBILE) != null);
        String code = server.lastSmsCode(ANCHOR_MOBILE);
        ((TextView) bind.findViewById(R.id.et_number)).setText(code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "验证码错误或已过期".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((TextView) bind.findViewById(R.id.et_number)).setText(code);
        bind.findViewById(R.id.btn_sure).performClick();
        returnResult(bind, accounts, request.intent);
        waitFor(() -> rowTexts(accounts).contains(ANCHOR_MOBILE));

        // The token is saved before switching, to prove the switch stored a new one.
        String oldToken = SharedPreferencesUtils.getStringValue(SpCode.tokenId);
        // Tapping the selected mark on the first row switches the session to the bound shop,
        // F1002.
        rowView(accounts, 0).findViewById(R.id.iv_selected).performClick();
        waitFor(() -> "F1002".equals(SharedPreferencesUtils.getStringValue(SpCode.firmId)));
        assertNotEquals(oldToken, SharedPreferencesUtils.getStringValue(SpCode.tokenId));
        assertEquals("果之源水果店", textOf(accounts, R.id.tv_name));
        // The bound shop is not a main account: it lists the main one to switch back, and binds nothing.
        waitFor(() -> rowTexts(accounts).contains(MOBILE)
                && accounts.findViewById(R.id.ll_add).getVisibility() == View.GONE);

        reenterMineTab(main);
        waitFor(() -> "果之源水果店".equals(textOf(main, R.id.tv_name)));
    }

    @Test
    public void vipPageFromTheMineTabAndTheHomeTab() {
        MainActivity main = startLoggedIn();
        mineTab(main);
        main.findViewById(R.id.ll_vip).performClick();
        VipServerActivity fromMine = next(main);
        assertEquals("VIP服务", textOf(fromMine, R.id.tv_title));

        main.findViewById(R.id.ll_home).performClick();
        // The home banners load asynchronously; four pages mean the test data has arrived.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof HomeFragment2
                && ((ViewPager) main.findViewById(R.id.vp_broadcast)).getAdapter().getCount() == 4);
        ViewPager banners = main.findViewById(R.id.vp_broadcast);
        // Jumps without animation to the last of the four pages, so that page's view is created.
        banners.setCurrentItem(3, false);
        waitFor(() -> banners.getChildCount() > 0);
        // The pager also keeps neighboring pages as children, so every child is clicked, and the
        // first one that opens the VIP page ends the test. A click that starts nothing gives null,
        // which is skipped.
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            if (intent != null && intent.getComponent().getClassName().equals(VipServerActivity.class.getName())) {
                VipServerActivity fromHome = start(intent);
                assertEquals("VIP服务", textOf(fromHome, R.id.tv_title));
                return;
            }
        }
        // Reached only if no laid-out banner opened the VIP page.
        throw new AssertionError("no banner opened the VIP page");
    }

    @Test
    public void refusals() {
        MainActivity main = startLoggedIn();
        SettingActivity settings = openSettings(main);

        // Shop details: the name may not be empty; nothing is sent.
        settings.findViewById(R.id.rl_company_info).performClick();
        FirmDetailEditActivity detail = next(settings);
        // Waits for the details to load by the id's prefix only, without relying on a particular
        // id.
        waitFor(() -> textOf(detail, R.id.et_idno).startsWith("NO."));
        ((TextView) detail.findViewById(R.id.et_firmName)).setText(" ");
        detail.findViewById(R.id.base_title_action).performClick();
        // A blank name is checked before any request is made, so the toast is there at once,
        // without waiting.
        assertEquals("企业名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        // Payment accounts: a missing field keeps the button off.
        settings.findViewById(R.id.rl_payAccount).performClick();
        AccountListActivity list = next(settings);
        list.findViewById(R.id.ll_add).performClick();
        AccountAddActivity add = next(list);
        // The confirm button is enabled only while both name and account are non-empty, as each
        // step shows.
        assertFalse(add.findViewById(R.id.btn_sure).isEnabled());
        ((TextView) add.findViewById(R.id.et_account_name)).setText("张三");
        assertFalse(add.findViewById(R.id.btn_sure).isEnabled());
        ((TextView) add.findViewById(R.id.et_account)).setText("zs@alipay.example");
        assertTrue(add.findViewById(R.id.btn_sure).isEnabled());
        ((TextView) add.findViewById(R.id.et_account_name)).setText("");
        assertFalse(add.findViewById(R.id.btn_sure).isEnabled());

        // Binding: only another shop's account that exists; the server's word is shown.
        settings.findViewById(R.id.ll_account_management).performClick();
        AccountManagementActivity accounts = next(settings);
        accounts.findViewById(R.id.ll_add).performClick();
        AccountBindActivity bind = next(accounts);
        ((TextView) bind.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) bind.findViewById(R.id.et_number)).setText("000000");
        // The first number draws one refusal toast and an unknown number draws another; the screen
        // stays open after both.
        bind.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "不能关联本店的账号".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((TextView) bind.findViewById(R.id.et_phone)).setText("13900009999");
        bind.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "手机号码不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(bind.isFinishing());

        // A forced version keeps the user out.
        server.releaseVersion("2.0.0", true);
        try {
            settings.findViewById(R.id.rl_app_version).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出") != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A forced update dialog must survive the back key.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
        } finally {
            server.releaseVersion("1.0.0", true);
        }
    }

    // ---- helpers ----

    /** Opens the mine tab and waits for the shop's data. */
    private static void mineTab(MainActivity main) {
        // Ready means the mine fragment fills the layout and the shop name is non-empty, which
        // proves its data is shown.
        main.findViewById(R.id.ll_me).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof MineFragment
                && main.findViewById(R.id.tv_name) != null && !textOf(main, R.id.tv_name).isEmpty());
    }

    /** Leaves the mine tab and comes back to it, as after returning from another screen. */
    private static void reenterMineTab(MainActivity main) {
        // Switching to home first makes the mine fragment load again when it is opened next.
        main.findViewById(R.id.ll_home).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof HomeFragment2);
        mineTab(main);
    }

    private static SettingActivity openSettings(MainActivity main) {
        mineTab(main);
        main.findViewById(R.id.ll_settings).performClick();
        // Returns the settings screen that the click started.
        return next(main);
    }

    /** The result the child screen set, handed back to the screen that asked for it. */
    private static void returnResult(Activity child, Activity parent, Intent request) {
        // The result code and intent are set only by the time the child finishes, so reading them
        // earlier could miss them.
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static ShadowActivity.IntentForResult tapRow(Activity list, int position) {
        // The returned request is what returnResult later needs in order to route the child's
        // result.
        rowView(list, position).performClick();
        return shadowOf(list).getNextStartedActivityForResult();
    }

    private static View rowView(Activity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rv_account);
        // Waits until the list has created a row at that position, so getChildAt does not return
        // null.
        waitFor(() -> rv.getChildCount() > position);
        return rv.getChildAt(position);
    }

    private static List<String> rowTexts(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_account);
        // Without a window the list would create no rows, so measuring and laying it out at 480 by
        // 800 makes it bind the visible rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only rows within 800 pixels are laid out, so rows further down are not collected.
            collectTexts(rv.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            // Each TextView adds its own entry, so callers match one view's whole text, not text
            // spread over several views.
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String textOf(Activity activity, int id) {
        // The id must name a TextView; any other view fails the cast.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The title of the popup shown last, if it is showing. */
    private static String popupTitle() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns null when no popup exists or the latest one is hidden, so callers can keep
        // waiting.
        if (popup == null || !popup.isShowing()) {
            return null;
        }
        return ((TextView) popup.getContentView().findViewById(R.id.broadcast_title)).getText().toString();
    }

    private static void clickText(Dialog dialog, String text) {
        View view = withText(dialog.getWindow().getDecorView(), text);
        // Fails with the missing text named, instead of throwing on a null view.
        assertTrue("no " + text + " in the dialog", view != null);
        view.performClick();
    }

    private static View withText(View root, String text) {
        // Depth-first search that returns the first view whose text equals the given text exactly;
        // partial matches do not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Reads in 8192-byte chunks until read returns -1, then returns everything read, including
        // an empty array for an empty stream.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
