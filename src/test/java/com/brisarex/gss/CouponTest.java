/*
 * Robolectric tests that walk the app's coupon and points screens through their views and check
 * the rows, toasts, dialogs and result intents that come back, plus a few rules checked straight
 * against the app's network API. Each test starts from a logged-in main screen, from startLoggedIn
 * or logInAs, and reaches each screen through the helpers at the bottom. rows, visibleText, tapRow
 * and tapInRow all skip list headers through headers, so a row index matches the data and not the
 * adapter position. Order coupon data comes from couponsOf, which makes a blocking usePostCoupon
 * call and turns the answer into an OrderDetailInfo that is passed as extras to the chooser
 * screens. The order tests call takeVipCoupon first, so the VIP coupon exists before the order's
 * coupons are listed.
 */
package com.brisarex.gss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brisarex.gss.activity.MainActivity;
import com.brisarex.gss.activity.QuanActivity;
import com.brisarex.gss.activity.QuanActivity2;
import com.brisarex.gss.activity.QuanActivity4;
import com.brisarex.gss.activity.QuanActivity_For_All;
import com.brisarex.gss.activity.QuanActivity_For_VIP;
import com.brisarex.gss.activity.RedEnvelopeActivity;
import com.brisarex.gss.activity.ScoreCouponActivity;
import com.brisarex.gss.activity.ScoreDetailListActivity;
import com.brisarex.gss.activity.ScoreGoodsActivity;
import com.brisarex.gss.activity.ScoreGoodsDetailActivity;
import com.brisarex.gss.activity.ScoreHomePageActivity;
import com.brisarex.gss.activity.ScoreLotteryActivity;
import com.brisarex.gss.activity.ScoreRecordsActivity;
import com.brisarex.gss.activity.VipServerActivity;
import com.brisarex.gss.fragment.MineFragment;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import crm.guss.com.netcenter.Bean.OrderDetailInfo;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Coupons and points: my coupons and choosing one for an order, the coupon centre, VIP coupons and
 * the red envelope, points and what they buy.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest extends AppTest {

    /**
     * Mobile of a second shop. The comment in tooFewPointsAreRefused gives its points balance as
     * 300, enough for the cheap item but not the 800 one.
     */
    private static final String ANOTHER_SHOP = "13600000001";
    /**
     * Mobile of a shop whose home screen shows a prepaid-order reminder before the red envelope
     * popup, so that reminder has to be cleared first.
     */
    private static final String NINGBO_SHOP = "13700000001";
    /**
     * Unpaid order. The rule test's comment gives it 215 in all (goods 205, freight 10), and that
     * total decides which coupons fit.
     */
    private static final String UNPAID_ORDER = "O202405210006";

    @Test
    public void myCouponsFromTheMineTab() {
        MainActivity main = startLoggedIn();
        QuanActivity quan = myCoupons(main);
        List<String> rows = rows(quan.findViewById(R.id.lv_quan));
        // 未使用的在前，其次已使用，再次已作废
        assertTrue(rows.get(0), rows.get(0).contains("满100减5") && rows.get(0).contains("单笔订单实付满100元")
                && rows.get(0).contains("未使用"));
        // The list is ordered unused, then used, then void, so with one used and one void coupon
        // they are the last two rows at size-2 and size-1.
        String used = rows.get(rows.size() - 2);
        String expired = rows.get(rows.size() - 1);
        assertTrue(used, used.contains("满300减15") && used.contains("已使用"));
        assertTrue(expired, expired.contains("运费劵") && expired.contains("已作废"));
        // The usage notes open in a PopupWindow, not a new activity, so the check reads the latest
        // popup's title through popupTitle.
        tapText(quan, "使用说明");
        waitFor(() -> "优惠券使用说明".equals(popupTitle()));
    }

    @Test
    public void choosingCouponsForAnOrder() {
        startLoggedIn();
        // Taking this VIP coupon first puts it in the order's unusable list. takeVipCoupon also
        // accepts the already-taken answer, so the test passes on reruns.
        takeVipCoupon("CK08");
        // An empty freight coupon id asks for the coupon lists with no freight coupon applied.
        OrderDetailInfo order = couponsOf(UNPAID_ORDER, "");
        // 订单页进来的单选：可用的在前，不可用的点了不选
        Intent one = new Intent(RuntimeEnvironment.getApplication(), QuanActivity2.class)
                .putExtra("title", "优惠券（单选）").putExtra("quanType", "1")
                .putExtra("chooseMonry", "0").putExtra("chooseId", "")
                .putExtra("useable", (Serializable) order.setStatus(true, order.getUseable()))
                .putExtra("unusable", (Serializable) order.setStatus(false, order.getUnusable()));
        QuanActivity2 single = start(one);
        StickyListHeadersListView list = single.findViewById(R.id.lv_quan);
        // The wrapped list is the inner list, so tapRow and performItemClick work on it directly.
        List<String> rows = rows(list.getWrappedList());
        int usable = order.getUseable().size();
        int fits = rowOf(rows, "满100减5");
        // The first row of each section also carries that section's heading. So row 0 holds the
        // usable heading, and row index usable, which equals the count of usable coupons, is the
        // first unusable row. For example, with 3 usable coupons the unusable rows start at 3.
        assertTrue(rows.toString(), rows.get(0).contains("可用优惠券") && fits < usable);
        int unfit = rowOf(rows, "会员专享满500减30");
        assertTrue(rows.toString(), rows.get(usable).contains("不可用优惠券") && unfit >= usable);
        // A tap on an unusable row must only toast and leave the chooser open, so no result is
        // returned.
        tapRow(list.getWrappedList(), unfit);
        assertEquals("当前优惠券不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(single.isFinishing());
        // A usable pick finishes with result code 1001. It returns the coupon's amount, 5 for the
        // 100-minus-5 coupon, and its id. Since fits < usable, the same index finds that coupon in
        // getUseable.
        tapRow(list.getWrappedList(), fits);
        assertEquals(1001, shadowOf(single).getResultCode());
        assertEquals("5", shadowOf(single).getResultIntent().getStringExtra("chooseMonry"));
        assertEquals(order.getUseable().get(fits).getId(), shadowOf(single).getResultIntent().getStringExtra("chooseId"));
        // 类目券可多选，确定后带回合计与券号
        Intent special = new Intent(RuntimeEnvironment.getApplication(), QuanActivity4.class)
                .putExtra("title", "专项类目券（可多选）").putExtra("chooseMonry", "0").putExtra("chooseId", "")
                .putExtra("useable", (Serializable) order.setStatus(false, 0, order.getTuseable()))
                .putExtra("unusable", (Serializable) order.setStatus(false, 1, order.getTunusable()));
        QuanActivity4 multi = start(special);
        StickyListHeadersListView checks = multi.findViewById(R.id.lv_checkbox);
        assertTrue(rows(checks.getWrappedList()).get(0).contains("苹果梨类目券"));
        // Checking the category coupon, which is worth 8, makes the running total read 8元. Commit
        // then returns that sum and the coupon's id.
        tapRow(checks.getWrappedList(), 0);
        assertEquals("8元", ((TextView) multi.findViewById(R.id.tv_coupon_money)).getText().toString());
        multi.findViewById(R.id.btn_commit).performClick();
        assertEquals("8", shadowOf(multi).getResultIntent().getStringExtra("chooseMonry"));
        assertEquals(order.getTuseable().get(0).getId(), shadowOf(multi).getResultIntent().getStringExtra("chooseId"));
    }

    @Test
    public void tappingTheHeadOfAnOrdersCouponListChoosesNothing() {
        startLoggedIn();
        takeVipCoupon("CK08");
        OrderDetailInfo order = couponsOf(UNPAID_ORDER, "");
        QuanActivity2 single = start(new Intent(RuntimeEnvironment.getApplication(), QuanActivity2.class)
                .putExtra("title", "优惠券（单选）").putExtra("quanType", "1")
                .putExtra("chooseMonry", "0").putExtra("chooseId", "")
                .putExtra("useable", (Serializable) order.setStatus(true, order.getUseable()))
                .putExtra("unusable", (Serializable) order.setStatus(false, order.getUnusable())));
        // Position 0 is the head area. Tapping it away from its buttons must not count as a
        // choice, so neither chooser may finish.
        tapHead(((StickyListHeadersListView) single.findViewById(R.id.lv_quan)).getWrappedList());
        assertFalse(single.isFinishing());
        QuanActivity4 multi = start(new Intent(RuntimeEnvironment.getApplication(), QuanActivity4.class)
                .putExtra("title", "专项类目券（可多选）").putExtra("chooseMonry", "0").putExtra("chooseId", "")
                .putExtra("useable", (Serializable) order.setStatus(false, 0, order.getTuseable()))
                .putExtra("unusable", (Serializable) order.setStatus(false, 1, order.getTunusable())));
        tapHead(((StickyListHeadersListView) multi.findViewById(R.id.lv_checkbox)).getWrappedList());
        assertFalse(multi.isFinishing());
    }

    @Test
    public void takingACouponInTheCouponCentre() {
        MainActivity main = logInAs(ANOTHER_SHOP);
        // 首页弹出的线上券，去领
        dialogWith(R.id.tv_join).findViewById(R.id.tv_join).performClick();
        Activity online = next(main);
        AbsListView onlineList = online.findViewById(R.id.lv_quan);
        // waitForRows counts data rows only and waits for exactly 2, so the tap happens only after
        // the list has loaded.
        waitForRows(onlineList, 2);
        tapInRow(onlineList, "满100减5", "领取");
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // myCoupons goes back through the main screen's mine tab and opens a fresh coupon list,
        // which shows what the server now holds.
        assertTrue(rows(myCoupons(main).findViewById(R.id.lv_quan)).toString().contains("满100减5"));
        // 领券中心：领过的不能再领，另一张可领
        QuanActivity_For_All centre = couponCentre(main);
        AbsListView general = centre.findViewById(R.id.lv_quan);
        waitForRows(general, 2);
        // visibleText skips hidden views. A standalone line reading 领取 would mean the take button
        // is still shown; the newline-bounded match does not hit the 已领取 label, because 已 comes
        // before 领.
        assertTrue(visibleText(general, 0), visibleText(general, 0).contains("满100减5")
                && visibleText(general, 0).contains("已领取") && !visibleText(general, 0).contains("\n领取\n"));
        // 会员券的类目券一栏
        ((TabLayout) centre.findViewById(R.id.tablayout)).getTabAt(3).select();
        waitFor(() -> rows(centre.findViewById(R.id.lv_quan)).toString().contains("苹果梨类目券"));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_prompt).getVisibility());
    }

    @Test
    public void vipCouponsFromTheVipPage() throws Exception {
        MainActivity main = startLoggedIn();
        mineTab(main);
        main.findViewById(R.id.ll_vip).performClick();
        VipServerActivity vip = next(main);
        // 会员页上点“领取优惠券”（商品专享券）
        call(page(vip), "getMethod",
                "{\"type\":\"2\",\"methodName\":\"goToReceiveCouponVCWithType\",\"methodParamters\":{\"type\":\"2\",\"linkUrl\":\"\"}}");
        QuanActivity_For_VIP coupons = next(vip);
        AbsListView list = coupons.findViewById(R.id.lv_quan);
        waitForRows(list, 1);
        // 页面开时选中栏目和开页各请求一次，两个加载框都关了才点得到
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(CouponTest::loading));
        tapInRow(list, "阳光玫瑰单品券", "领取");
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // After taking, row 0 shows the taken label and its take button is hidden.
        assertTrue(visibleText(list, 0).contains("已领取") && !visibleText(list, 0).contains("\n领取\n"));
        assertTrue(rows(myCoupons(main).findViewById(R.id.lv_quan)).toString().contains("阳光玫瑰单品券"));
        // 优惠券一栏：已领的和等级不够的都不能领
        ((TabLayout) coupons.findViewById(R.id.tablayout)).getTabAt(0).select();
        waitForRows(list, 2);
        List<String> rows = rows(list);
        assertTrue(rows.get(0), rows.get(0).contains("会员专享满500减30") && visibleText(list, 0).contains("已领取"));
        assertTrue(rows.get(1), rows.get(1).contains("VIP3专享满1000减80") && visibleText(list, 1).contains("等级未达到"));
    }

    @Test
    public void theRedEnvelopeFromTheHomePopup() throws Exception {
        MainActivity main = logInAs(NINGBO_SHOP);
        // 预付款订单的提醒先删掉，接着是红包雨
        dialogWith(R.id.tv_del).findViewById(R.id.tv_del).performClick();
        dialogWith(R.id.tv_yes).findViewById(R.id.tv_yes).performClick();
        dialogWith(R.id.tv_start_time).findViewById(R.id.tv_join).performClick();
        RedEnvelopeActivity rain = next(main);
        WebView page = page(rain);
        // The loaded URL must carry this shop's firm and user ids and end with the stored token,
        // so the page acts for the logged-in shop. The secret key in between is not compared.
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://wx.shop.example/html/redrain.html?firmId=F1003&cuserId=U3001&secretKey=")
                && url.endsWith("&tokenId=" + SharedPreferencesUtils.getStringValue(SpCode.tokenId)));
        // 抢到的券在我的券里看
        call(page, "gss_jumpCoupon");
        assertTrue(next(rain) instanceof QuanActivity);
        call(page, "gss_goHome");
        assertEquals(MainActivity.class.getName(), shadowOf(rain).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rain.isFinishing());
    }

    @Test
    public void pointsBuyGoodsAndCoupons() throws Exception {
        MainActivity main = startLoggedIn();
        ScoreHomePageActivity points = points(main);
        // 兑换优惠券
        points.findViewById(R.id.rl_exchange_coupon).performClick();
        ScoreCouponActivity coupons = next(points);
        // pulled unwraps the pull-to-refresh control to its inner list, which holds the adapter.
        AbsListView couponList = pulled(coupons, R.id.list);
        waitForRows(couponList, 1);
        tapInRow(couponList, "积分兑换10元券", "立即兑换");
        // Exchanging asks for confirmation in a dialog first. Without confirm no request is sent
        // and the success toast never comes.
        confirm("确定");
        waitFor(() -> "优惠券兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // 兑换商品
        points.findViewById(R.id.rl_exchange_product).performClick();
        ScoreGoodsActivity goods = next(points);
        AbsListView grid = pulled(goods, R.id.gridview);
        waitForRows(grid, 2);
        tapRow(grid, 0);
        ScoreGoodsDetailActivity detail = next(goods);
        waitFor(() -> screenText(detail).contains("不锈钢水果刀") && screenText(detail).contains("不退不换"));
        detail.findViewById(R.id.btn_exchange_good).performClick();
        confirm("确定");
        waitFor(() -> "商品兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // 余额少了 800，明细与兑换记录里都有这两笔
        assertEquals("400", ((TextView) points(main).findViewById(R.id.tv_score_value)).getText().toString());
        points.findViewById(R.id.score_detail).performClick();
        ScoreDetailListActivity details = next(points);
        AbsListView detailList = pulled(details, R.id.list);
        waitForRows(detailList, 4);
        // The detail list puts the newest entry first, so the knife exchange is row 0.
        String latest = rows(detailList).get(0);
        assertTrue(latest, latest.contains("兑换不锈钢水果刀") && latest.contains("-300"));
        points.findViewById(R.id.score_exchange_record).performClick();
        ScoreRecordsActivity records = next(points);
        AbsListView recordList = pulled(records, R.id.list);
        waitForRows(recordList, 3);
        // The knife exchange comes first here as well, which puts the earlier coupon exchange at
        // index 1.
        assertTrue(rows(recordList).get(1).contains("积分兑换10元券"));
        assertTrue(rows(myCoupons(main).findViewById(R.id.lv_quan)).toString().contains("积分兑换10元券"));
        // 积分抽奖页：网页取得这家店的登录
        points.findViewById(R.id.rl_score_lottery).performClick();
        ScoreLotteryActivity lottery = next(points);
        WebView page = page(lottery);
        // Robolectric does not load web pages, so onPageStarted is fired by hand. After it, the
        // getMessage bridge method must return JSON carrying this shop's firmId.
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        assertTrue(String.valueOf(call(page, "getMessage")).contains("\"firmId\":\"F1001\""));
    }

    // ----- rules -----

    @Test
    public void aCouponFitsAnOrderByItsAmountGoodsAndKind() {
        startLoggedIn();
        takeVipCoupon("CK08");
        OrderDetailInfo order = couponsOf(UNPAID_ORDER, "");
        // 订单 215 元（商品 205、运费 10）：满100的能用、满500的不能；苹果梨类目的商品 205 元
        assertTrue(names(order.getUseable()).contains("满100减5"));
        assertEquals("[会员专享满500减30]", names(order.getUnusable()).toString());
        assertEquals("[苹果梨类目券]", names(order.getTuseable()).toString());
        // 过期的运费券不在其中
        assertTrue(order.getPosteable().isEmpty() && order.getPostdisable().isEmpty());
        // A paid order is refused by name. A normal coupon id offered as a freight coupon is
        // refused on the unpaid order.
        ResultsData<?> paid = usePostCoupon("O202405200001", "");
        assertEquals("没有这张待支付的订单", paid.getStatusStr());
        ResultsData<?> notAFreightCoupon = usePostCoupon(UNPAID_ORDER, order.getUseable().get(0).getId());
        assertEquals("这张运费券不能用在这张订单上", notAFreightCoupon.getStatusStr());
    }

    @Test
    public void tooFewPointsAreRefused() {
        MainActivity main = logInAs(ANOTHER_SHOP);
        ScoreHomePageActivity points = points(main);
        points.findViewById(R.id.rl_exchange_product).performClick();
        ScoreGoodsActivity goods = next(points);
        AbsListView grid = pulled(goods, R.id.gridview);
        waitForRows(grid, 2);
        // 800 的不够兑
        tapRow(grid, 1);
        ScoreGoodsDetailActivity dear = next(goods);
        waitFor(() -> "果币不足".equals(buttonText(dear)));
        assertFalse(dear.findViewById(R.id.btn_exchange_good).isEnabled());
        // 300 的开两页：一页兑了（300 -> 0），另一页再兑就不够了
        tapRow(grid, 0);
        ScoreGoodsDetailActivity first = next(goods);
        tapRow(grid, 0);
        ScoreGoodsDetailActivity second = next(goods);
        waitFor(() -> "立即兑换".equals(buttonText(second)));
        first.findViewById(R.id.btn_exchange_good).performClick();
        confirm("确定");
        // After exchanging, the first page refreshes to the shortage state because the balance is
        // now 0.
        waitFor(() -> "果币不足".equals(buttonText(first)));
        assertFalse(first.findViewById(R.id.btn_exchange_good).isEnabled());
        // The stale second page can still send the request. The server refuses it with a toast,
        // and the balance stays at 0, not below.
        second.findViewById(R.id.btn_exchange_good).performClick();
        confirm("确定");
        waitFor(() -> "果币不足，无法兑换".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", ((TextView) points(main).findViewById(R.id.tv_score_value)).getText().toString());
        // 兑券也不够
        points.findViewById(R.id.rl_exchange_coupon).performClick();
        ScoreCouponActivity coupons = next(points);
        AbsListView couponList = pulled(coupons, R.id.list);
        waitForRows(couponList, 1);
        // With 0 points, the coupon row itself shows the shortage text instead of a usable
        // exchange button.
        assertTrue(rows(couponList).get(0).contains("果币不足"));
    }

    @Test
    public void aCouponCannotBeTakenTwice() {
        MainActivity main = logInAs(ANOTHER_SHOP);
        // The popup's online list is opened before taking the coupon in the centre, so it keeps
        // showing the take button for a coupon already taken.
        dialogWith(R.id.tv_join).findViewById(R.id.tv_join).performClick();
        Activity online = next(main);
        QuanActivity_For_All centre = couponCentre(main);
        AbsListView general = centre.findViewById(R.id.lv_quan);
        waitForRows(general, 2);
        AbsListView onlineList = online.findViewById(R.id.lv_quan);
        waitForRows(onlineList, 2);
        tapInRow(general, "满300减15", "领取");
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // 弹窗开的那页还是先前的样子，再点领取
        tapInRow(onlineList, "满300减15", "领取");
        // The second take goes to the server, which answers with the already-taken message.
        waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ----- helpers -----

    private static void mineTab(MainActivity main) {
        main.findViewById(R.id.ll_me).performClick();
        // Waits for the MineFragment and a non-empty name, which shows the user info has loaded
        // before any of its entries is tapped.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof MineFragment
                && main.findViewById(R.id.tv_name) != null
                && ((TextView) main.findViewById(R.id.tv_name)).getText().length() > 0);
    }

    private static QuanActivity myCoupons(MainActivity main) {
        mineTab(main);
        main.findViewById(R.id.ll_coupon).performClick();
        QuanActivity quan = next(main);
        AbsListView list = quan.findViewById(R.id.lv_quan);
        // Waits only for the adapter to hold something, so callers then read rows from a loaded
        // list.
        waitFor(() -> list.getAdapter().getCount() > 0);
        return quan;
    }

    private static QuanActivity_For_All couponCentre(MainActivity main) {
        mineTab(main);
        main.findViewById(R.id.ll_take_coupon).performClick();
        // Returns without waiting; callers wait for the rows they need.
        return next(main);
    }

    private static ScoreHomePageActivity points(MainActivity main) {
        mineTab(main);
        main.findViewById(R.id.ll_fruit_currency).performClick();
        ScoreHomePageActivity points = next(main);
        // A non-empty balance means the points request has answered, so the value can be compared.
        waitFor(() -> ((TextView) points.findViewById(R.id.tv_score_value)).getText().length() > 0);
        return points;
    }

    /** 从购物车进登录页，以这个手机号登录，回到的首页 */
    private static MainActivity logInAs(String mobile) {
        Activity start = StartTest.startApp();
        // The cart tab opens the login screen here, and logIn signs in with the shared password
        // and returns the main screen.
        start.findViewById(R.id.ll_cart).performClick();
        return logIn(next(start), mobile, PASSWORD);
    }

    /** 订单选了这张运费券后，服务器答的可用与不可用的券（订单页经 App 的接口取的那样） */
    private static OrderDetailInfo couponsOf(String orderCode, String postCouponId) {
        ResultsData<?> answer = usePostCoupon(orderCode, postCouponId);
        // Fails with the server's status text unless the code is 100000.
        assertEquals(answer.getStatusStr(), "100000", answer.getStatusCode());
        // The data is turned to JSON with ParseUtils and read back with Gson, which gives a typed
        // OrderDetailInfo whatever form getData returns.
        return new Gson().fromJson(ParseUtils.beanToJson(answer.getData()), OrderDetailInfo.class);
    }

    private static ResultsData<?> usePostCoupon(String orderCode, String postCouponId) {
        // toBlocking().first() waits for the first answer, so the call returns a result
        // synchronously inside the test.
        return RetrofitBuilder.CreateApi(MyApplication.isHttps).usePostCoupon("use_post_coupon",
                SharedPreferencesUtils.getStringValue(SpCode.tokenId), orderCode, postCouponId, MyApplication.getSource(),
                MyApplication.getSign(), DeviceUtils.getVersionName(RuntimeEnvironment.getApplication())).toBlocking().first();
    }

    /** 经 App 的接口领一张会员券（准备数据） */
    private static void takeVipCoupon(String templateId) {
        ResultsData<?> answer = RetrofitBuilder.CreateApi(MyApplication.isHttps).GetCouponToVip("get_vip_cou_tem",
                SharedPreferencesUtils.getStringValue(SpCode.firmId), SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                templateId, MyApplication.getSource(), MyApplication.getSign(),
                DeviceUtils.getVersionName(RuntimeEnvironment.getApplication())).toBlocking().first();
        // Passes either on success or on the already-taken answer, so setup can run more than once
        // per account.
        assertTrue(answer.getStatusStr(),
                "100000".equals(answer.getStatusCode()) || "您已领取过该优惠券".equals(answer.getStatusStr()));
    }

    /**
     * Used for all the order coupon lists, which the call sites pass as lists of UnusableBean.
     * Order is kept.
     */
    private static List<String> names(List<OrderDetailInfo.UnusableBean> coupons) {
        List<String> names = new ArrayList<>();
        for (OrderDetailInfo.UnusableBean coupon : coupons) {
            names.add(coupon.getCouponName());
        }
        return names;
    }

    private static int rowOf(List<String> rows, String text) {
        // Returns the first row containing the text. If none does, it fails and lists every row.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " is not in " + rows);
    }

    /** 列表头（不算行）的个数 */
    private static int headers(AbsListView list) {
        // Only ListView has header views. GridView and other lists count 0, so row index equals
        // adapter position.
        return list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
    }

    /** 下拉刷新控件里的列表 */
    private static AbsListView pulled(Activity activity, int id) {
        return (AbsListView) ((PullToRefreshBase<?>) activity.findViewById(id)).getRefreshableView();
    }

    /** 等到列表有 count 行 */
    private static void waitForRows(AbsListView list, int count) {
        // Waits for an exact count: a list that holds more data rows never satisfies it.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - headers(list) == count);
    }

    /** 每一行显示的字（不算列表头） */
    private static List<String> rows(AbsListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Each row is built fresh with getView and a null convertView, so rows off screen are read
        // too. Each TextView's text ends with a newline.
        for (int i = headers(list); i < adapter.getCount(); i++) {
            StringBuilder text = new StringBuilder();
            collect(adapter.getView(i, null, list), text, false);
            rows.add(text.toString());
        }
        return rows;
    }

    /** 这一行里看得见的字 */
    private static String visibleText(AbsListView list, int row) {
        StringBuilder text = new StringBuilder();
        // Adds the header count, so row is a data index as in rows.
        collect(list.getAdapter().getView(row + headers(list), null, list), text, true);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text, boolean visibleOnly) {
        // A hidden view drops its whole subtree, children included, when only visible text is
        // wanted.
        if (visibleOnly && view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, visibleOnly);
            }
        }
    }

    /** 点列表头（位置 0）上按钮以外的地方 */
    private static void tapHead(AbsListView list) {
        // The id is passed as 0 as well as the position, so click listeners see the head.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    private static void tapRow(AbsListView list, int row) {
        int position = row + headers(list);
        // Uses the same shifted position for view, position and id. Row 2 under one header is
        // clicked as position 3.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** 点有这段字的那一行里的按钮 */
    private static void tapInRow(AbsListView list, String row, String button) {
        // The button is clicked on the attached child the screen shows, not on a fresh getView
        // result. setSelection and the wait bring the row on screen first. For example, position 7
        // with first visible 5 is child 2.
        int position = rowOf(rows(list), row) + headers(list);
        list.setSelection(position);
        waitFor(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        View found = find(child, button);
        assertTrue(button + " is not in " + visibleText(list, position - headers(list)), found != null);
        found.performClick();
    }

    private static void tapText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue(text + " is not shown", view != null);
        view.performClick();
    }

    private static View find(View view, String text) {
        // Hidden subtrees are skipped. A match needs the whole text to be equal, and the first
        // match in depth-first order wins.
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

    /** 点确认框上的按钮 */
    private static void confirm(String button) {
        // Only the latest dialog is searched. It must be showing, or the assertion fails before
        // any click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        find(dialog.getWindow().getDecorView(), button).performClick();
    }

    /** 请求时开着的加载框（只有一个转圈） */
    private static boolean loading(Dialog dialog) {
        // Matches content view, then a ViewGroup, then a ProgressBar as first children. Other
        // dialogs fail at some step and return false.
        return dialog.isShowing() && dialog.findViewById(android.R.id.content) instanceof ViewGroup content
                && content.getChildAt(0) instanceof ViewGroup layout && layout.getChildAt(0) instanceof ProgressBar;
    }

    /** 等到显示着的、有这个控件的弹窗 */
    private static Dialog dialogWith(int id) {
        // A one-element array lets the lambda hand the found dialog back out of waitFor.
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

    private static String popupTitle() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns null when no popup exists or it is closed, so waitFor keeps polling.
        if (popup == null || !popup.isShowing()) {
            return null;
        }
        return ((TextView) popup.getContentView().findViewById(R.id.broadcast_title)).getText().toString();
    }

    private static String buttonText(ScoreGoodsDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.btn_exchange_good)).getText().toString();
    }

    /** 页面上网页控件（X5）里的系统 WebView */
    private static WebView page(Activity activity) {
        // Unwraps the page's web control to the platform WebView, so Robolectric's shadow can give
        // its URL, client and bridge.
        return (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.wb)).getView();
    }

    /** 网页调用 App 给它的 android 对象上的方法 */
    private static Object call(WebView page, String name, String... args) throws Exception {
        // Looks up the object the page registered as android. Every parameter is a String, so the
        // number of arguments selects the method, and the result is returned as is.
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        return method.invoke(bridge, (Object[]) args);
    }
}
