/*
 * Robolectric tests of the home tab: the page the server sends, its entries, paging on scroll,
 * pull-to-refresh, the chain of pop-ups a shop gets, choosing a city, and search. Entries are
 * checked through the intents queued on Robolectric's shadows rather than by starting each screen,
 * using opened, which reads and consumes the next intent. deliver hands a MainActivity intent to
 * the running instance after checking that its launch mode is singleTask. The pop-up tests keep
 * the ActivityController from logInAs, so they can pause and resume MainActivity as if a screen
 * had been left and returned from. Dialogs are found through ShadowDialog, and text is gathered
 * from whole view trees.
 */
package com.brisarex.gss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.brisarex.gss.activity.AdWebViewActivity;
import com.brisarex.gss.activity.GoodsDetailsActivity;
import com.brisarex.gss.activity.GoodsToVipActivity;
import com.brisarex.gss.activity.LocationActivity;
import com.brisarex.gss.activity.LoginActivity;
import com.brisarex.gss.activity.MainActivity;
import com.brisarex.gss.activity.NewCustomerActivity;
import com.brisarex.gss.activity.QuanActivity;
import com.brisarex.gss.activity.QuanActivity3;
import com.brisarex.gss.activity.RedEnvelopeActivity;
import com.brisarex.gss.activity.SearchActivity;
import com.brisarex.gss.activity.SpalshActivity;
import com.brisarex.gss.activity.VipServerActivity;
import com.brisarex.gss.fragment.GoodsFragment;
import com.brisarex.gss.fragment.search.Fragment_Search_nothing;
import com.brisarex.gss.live.activity.AudiencePlayActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab: its page from the server, its entries, paging and refresh; the pop-ups a shop gets
 * on it; choosing the city; search.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    /** 宁波的这家店有待支付的预付款订单，网点有红包雨、没领的线上券和正在进行的直播 */
    private static final String NINGBO_SHOP = "13700000001";

    @Test
    public void homeTabShowsTheServersPageAndOpensItsEntries() {
        MainActivity main = StartTest.startApp();
        // 搜索词、分类入口、秒杀、特价爆款、VIP 商品、活动专区
        String text = screenText(main);
        // Each term is asserted on its own with itself as the message, so a failure names the
        // missing term.
        for (String shown : new String[]{"阳光玫瑰", "柑橘", "距", "昨销", "东北大米", "当季鲜果", "大牌精选"}) {
            assertTrue(shown, text.contains(shown));
        }
        // 轮播图开商品详情、网页
        ViewPager banners = main.findViewById(R.id.vp_broadcast);
        // Page 0 of the banner pager opens G1012's details, and page 2 opens a web page.
        shownPage(banners).performClick();
        // opened consumes the intent, so each later call sees only the screen started after it.
        assertEquals("G1012", opened(main, GoodsDetailsActivity.class).getStringExtra("id"));
        banners.setCurrentItem(2, false);
        shownPage(banners).performClick();
        assertEquals("http://wx.shop.example/html/spring.html", opened(main, AdWebViewActivity.class).getStringExtra("url"));
        // 分类入口开商品详情；中图的领券要先登录
        tapText(main, "砂糖橘");
        assertEquals("G1004", opened(main, GoodsDetailsActivity.class).getStringExtra("id"));
        main.findViewById(R.id.center_logo).performClick();
        // center_logo leads a guest to LoginActivity instead of the coupons.
        opened(main, LoginActivity.class);
        main.findViewById(R.id.cv_vip).performClick();
        opened(main, GoodsToVipActivity.class);
        main.findViewById(R.id.ll_search).performClick();
        opened(main, SearchActivity.class);
        // 二级分类入口回到 MainActivity 的商品页
        tapText(main, "柑橘");
        // The 柑橘 entry starts MainActivity again, so its intent is delivered to the running
        // instance as the system would for singleTask.
        deliver(main, opened(main, MainActivity.class));
        waitFor(() -> tab(main) instanceof GoodsFragment);
    }

    @Test
    public void homeTabPagesOnScrollAndReloadsOnPull() {
        MainActivity main = StartTest.startApp();
        assertFalse(screenText(main).contains("粮油干货"));
        View scroll = main.findViewById(R.id.sv_content);
        // 没网时滑到底，有网了再滑
        ConnectivityManager manager = (ConnectivityManager) main.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // The first scroll to the bottom happens while no network is active; the connection is
        // then restored and the view sent back to the top, so the next scroll to the bottom is a
        // fresh arrival at the end. 100_000 is used as a y beyond any content height.
        shadowOf(manager).setActiveNetworkInfo(null);
        scroll.scrollTo(0, 100_000);
        shadowOf(manager).setActiveNetworkInfo(connected);
        scroll.scrollTo(0, 0);
        // 滑到底：先是活动专区的下一页，专区都来了之后是猜你喜欢
        scroll.scrollTo(0, 100_000);
        waitFor(() -> screenText(main).contains("粮油干货"));
        scroll.scrollTo(0, 0);
        // A second arrival at the bottom is needed after the activity pages, before 猜你喜欢 and its
        // rows appear.
        scroll.scrollTo(0, 100_000);
        ViewGroup recommend = main.findViewById(R.id.rv_recommend);
        waitFor(() -> screenText(main).contains("猜你喜欢") && recommend.getChildCount() > 0);
        // 回到顶上再下拉
        scroll.scrollTo(0, 0);
        Fragment before = tab(main);
        pullDown(main.findViewById(R.id.fresh));
        // A refresh must replace the home fragment instance, and 粮油干货 being gone shows that paging
        // has restarted from the first page.
        waitFor(() -> tab(main) != before && screenText(main).contains("大牌精选"));
        assertFalse(screenText(main).contains("粮油干货"));
    }

    @Test
    public void firstCategoryBannerOpensItsGoodsInTheGoodsTab() {
        MainActivity main = StartTest.startApp();
        ViewPager banners = main.findViewById(R.id.vp_broadcast);
        // Banner page 1 leads back to MainActivity's goods tab, opened at the category that holds
        // 本地菠菜.
        banners.setCurrentItem(1, false);
        shownPage(banners).performClick();
        deliver(main, opened(main, MainActivity.class));
        waitFor(() -> tab(main) instanceof GoodsFragment && screenText(main).contains("本地菠菜"));
    }

    @Test
    public void guestSeesTheDailyGoodsPictureAndOpensItsGoods() {
        MainActivity main = StartTest.startApp();
        Dialog daily = dialogWith(R.id.iv_to_goods);
        tap(daily, R.id.iv_to_goods);
        String goodsId = opened(main, GoodsDetailsActivity.class).getStringExtra("id");
        // The picture may lead to any one of three goods, so the id is matched against all three.
        assertTrue(goodsId, goodsId.matches("G1012|G1004|G1014"));
    }

    @Test
    public void popupsOfAShopComeOneAfterAnother() {
        // logInAs returns the controller rather than the activity, so the test can pause and
        // resume MainActivity.
        ActivityController<MainActivity> controller = logInAs(NINGBO_SHOP);
        MainActivity main = controller.get();
        // 预付款订单：删除后商品回到购物车
        tap(dialogWith(R.id.tv_del), R.id.tv_del);
        tap(dialogWith(R.id.tv_yes), R.id.tv_yes);
        // The dialog is confirmed with tv_yes after tv_del; deleting the prepaid order brings the
        // cart badge to 3.
        waitFor(() -> "3".equals(((TextView) main.findViewById(R.id.tv_cart_number)).getText().toString()));
        // 红包雨 -> 线上券 -> 会员券 -> 直播，从一个页面回来接着下一个
        assertTrue(text(dialogWith(R.id.tv_start_time)).contains("红包雨正在进行中"));
        assertEquals(RedEnvelopeActivity.class, joinAndReturn(controller, dialogWith(R.id.tv_start_time), R.id.tv_join));
        // 线上券弹着时离开首页又回来，不会再弹一次
        Dialog online = dialogWith(R.id.tv_join);
        // Pausing and resuming while the online coupon dialog is showing must not open a second
        // copy. The loop below checks that no showing dialog still has tv_join once it has been
        // joined.
        controller.pause().resume();
        assertEquals(QuanActivity3.class, joinAndReturn(controller, online, R.id.tv_join));
        Dialog vip = dialogWith(R.id.rv_vip);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && dialog.findViewById(R.id.tv_join) != null);
        }
        assertTrue(text(vip).contains("现为您奉上VIP2专属优惠券"));
        assertEquals(VipServerActivity.class, joinAndReturn(controller, vip, R.id.iv_to_join));
        // The live dialog's start is awaited because the screen is started some time after the
        // tap.
        tap(dialogWith(R.id.iv_to_join), R.id.iv_to_join);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        opened(main, AudiencePlayActivity.class);
        // 红包雨、新客有礼、会员券的浮标
        assertTrue(screenText(main).contains("正在进行"));
        main.findViewById(R.id.fl_rad_envelope).performClick();
        opened(main, RedEnvelopeActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_new_customer_bg).getVisibility());
        main.findViewById(R.id.iv_new_customer_bg).performClick();
        opened(main, NewCustomerActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_vip_bg2).getVisibility());
        main.findViewById(R.id.iv_vip_bg2).performClick();
        opened(main, QuanActivity.class);
    }

    @Test
    public void choosingACityReloadsTheHomeTabForIt() {
        MainActivity main = StartTest.startApp();
        // 高德定位在 Robolectric 里时而报错时而给出空城市，定位按钮没有可靠的结果，这里从网点列表选
        main.findViewById(R.id.ll_local).performClick();
        Intent pick = opened(main, LocationActivity.class);
        LocationActivity location = start(pick);
        ListView sites = location.findViewById(R.id.lv_local);
        // Only rows that are currently laid out are searched, and the matching row's index is
        // passed as both position and id.
        for (int row = 0; row < sites.getChildCount(); row++) {
            if (screenTextOf(sites.getChildAt(row)).contains("南京站")) {
                sites.performItemClick(sites.getChildAt(row), row, row);
            }
        }
        assertTrue(location.isFinishing());
        // The picked city is handed back by hand with receiveResult, using the result code and
        // intent LocationActivity set.
        shadowOf(main).receiveResult(pick, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        waitFor(() -> screenText(main).contains("南京站") && screenText(main).contains("人气好货"));
        // 下次打开 App 还是这个城市
        Activity splash = launch();
        // Advancing the clock by the splash screen's START_DELAY lets it start the next
        // MainActivity, which must show the saved city.
        advance(Duration.ofMillis(SpalshActivity.START_DELAY));
        MainActivity again = next(splash);
        waitFor(() -> screenText(again).contains("南京站") && screenText(again).contains("人气好货"));
    }

    @Test
    public void tappingTheLocatingRowBesideItsButtonPicksNoCity() {
        MainActivity main = StartTest.startApp();
        main.findViewById(R.id.ll_local).performClick();
        LocationActivity location = start(opened(main, LocationActivity.class));
        ListView sites = location.findViewById(R.id.lv_local);
        // Row 0 is the locating row; tapping it does not finish the screen.
        sites.performItemClick(sites.getChildAt(0), 0, 0);
        assertFalse(location.isFinishing());
    }

    @Test
    public void searchFromTheHomeTab() {
        MainActivity main = StartTest.startApp();
        main.findViewById(R.id.ll_search).performClick();
        SearchActivity search = next(main);
        // 首页的搜索词直接搜
        waitFor(() -> screenText(search).contains("阳光玫瑰葡萄"));
        // 清空后是热门词和搜过的词，点一个就搜
        search.findViewById(R.id.iv_clear).performClick();
        waitFor(() -> screenText(search).contains("车厘子"));
        assertTrue(screenText(search).contains("阳光玫瑰"));
        tapText(search, "苹果");
        waitFor(() -> screenText(search).contains("烟台红富士苹果 80#"));
        ListView results = ((PullToRefreshListView) search.findViewById(R.id.lv_result)).getRefreshableView();
        // Header and footer views are subtracted from the adapter's count, so only the 2 result
        // rows are counted.
        assertEquals(2, results.getAdapter().getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount());
        // 上拉到底再拉，没有下一页了
        drag(search.findViewById(R.id.lv_result), -600);
        advance(Duration.ofMillis(100));
        // The second pull-up after 100 ms asks for another page, and the server has none, hence
        // the toast.
        drag(search.findViewById(R.id.lv_result), -600);
        waitFor(() -> "当前已经没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchFindsNothingOrRefusesAnEmptyBox() {
        MainActivity main = StartTest.startApp();
        main.findViewById(R.id.ll_search).performClick();
        SearchActivity search = next(main);
        waitFor(() -> screenText(search).contains("阳光玫瑰葡萄"));
        TextView box = search.findViewById(R.id.et_search);
        box.setText("榴莲");
        search.findViewById(R.id.btn_search).performClick();
        waitFor(() -> search.getSupportFragmentManager().findFragmentById(R.id.layout_search) instanceof Fragment_Search_nothing);
        // A box holding only spaces is refused with a toast, and the nothing-found fragment stays
        // in place.
        box.setText("  ");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("输入商品名称搜索", ShadowToast.getTextOfLatestToast());
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.layout_search) instanceof Fragment_Search_nothing);
    }

    @Test
    public void theSampleShopSeesItsPricesGetsNoPopupsAndKeepsItsCity() {
        MainActivity main = startLoggedIn();
        // 登录前游客看到的每日一更商品图，关掉
        tap(dialogWith(R.id.iv_close), R.id.iv_close);
        assertFalse(screenText(main).contains("约--元"));
        // 它有会员券（图标），没有预付款订单、红包雨、没领的线上券、待发的会员券，不是新客，直播未开始
        waitFor(() -> main.findViewById(R.id.iv_vip_bg2).getVisibility() == View.VISIBLE);
        // Each of the 100 rounds runs waitFor with an always-true condition and sleeps 10 ms,
        // about a second of wall time in all, so a pop-up posted later has had time to show before
        // the check.
        for (int i = 0; i < 100; i++) {
            waitFor(() -> true);
            SystemClock.sleep(10);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        assertEquals(View.GONE, main.findViewById(R.id.iv_new_customer_bg).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fl_rad_envelope).getVisibility());
        main.findViewById(R.id.ll_local).performClick();
        // The sample shop's location entry refuses to switch and shows this toast.
        assertEquals("您的店铺位置就在杭州站,请勿切换！", ShadowToast.getTextOfLatestToast());
    }

    /** 从购物车进登录页，以这个手机号登录（同 AppTest.logIn），回到的首页连同它的 controller */
    private static ActivityController<MainActivity> logInAs(String mobile) {
        Activity start = StartTest.startApp();
        start.findViewById(R.id.ll_cart).performClick();
        Activity login = next(start);
        login.findViewById(R.id.iv_agree).performClick();
        login.findViewById(R.id.tv_pwd_login).performClick();
        ((TextView) login.findViewById(R.id.et_account)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login_mima).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The MainActivity is built from the intent the login screen started, so the test holds
        // its controller.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /** 点弹窗上的按钮，看它开的页面，再回到首页 */
    private static Class<?> joinAndReturn(ActivityController<MainActivity> main, Dialog dialog, int button) {
        tap(dialog, button);
        // The intent is read before pause and resume, which stand for the return to the home tab.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().resume();
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** 这个页面最近开的页面，须是 type */
    private static Intent opened(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent fails with a message rather than a NullPointerException on getComponent.
        assertTrue("no screen was started", intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** singleTask 的 MainActivity 已在时，系统把 intent 交给它 */
    private static void deliver(MainActivity main, Intent intent) {
        try {
            // The launch mode is read from the package's manifest data, so deliver only stands in
            // for the system when MainActivity really is singleTask.
            ActivityInfo info = main.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, intent);
    }

    private static Fragment tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.layout);
    }

    /** ViewPager 正显示的那一页 */
    private static View shownPage(ViewPager pager) {
        // The clock is advanced 50 ms so the pager has settled after setCurrentItem before its
        // children are compared.
        advance(Duration.ofMillis(50));
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The page whose left edge equals the pager's scroll offset is the one shown: with
            // page width w, page 2 has left 2w while scrollX is 2w.
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        throw new AssertionError("no page is shown");
    }

    /** 点显示着这段字的那一项（字所在的、有点击的视图） */
    private static void tapText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue(text + " is not shown", view != null);
        // The climb stops at the root once the parent is no longer a View, and the root itself is
        // then clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 手指在视图上沿（下拉，dy 为正）或下沿（上拉，dy 为负）按下，竖着拖 dy 像素后放开 */
    private static void drag(View view, int dy) {
        float x = view.getWidth() / 2f;
        // The press starts 10 px below the top edge for a pull-down and 10 px above the bottom for
        // a pull-up. Ten moves then follow, each dy/10 further, 10 ms apart; with dy = 600 that is
        // 60 px per step, and the finger is lifted at 120 ms.
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * 下拉刷新：拖到松手后转圈，转圈的动画停下时调用刷新的监听。Robolectric 不跑视图动画，所以这里
     * 在松手后直接调那个监听。
     */
    private static void pullDown(SwipeRefreshLayout fresh) {
        drag(fresh, 600);
        // isRefreshing confirms that the drag went past the layout's refresh threshold before the
        // private mListener is read and called.
        assertTrue(fresh.isRefreshing());
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(fresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** 等到显示着的、有这个控件的弹窗 */
    private static Dialog dialogWith(int id) {
        // A one-element array lets the lambda pass out the first showing dialog that contains the
        // view.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String text(Dialog dialog) {
        return screenTextOf(dialog.getWindow().getDecorView());
    }

    private static String screenTextOf(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    /**
     * Each TextView's text is appended with a newline, depth-first, including views that are not
     * VISIBLE, unlike find.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
