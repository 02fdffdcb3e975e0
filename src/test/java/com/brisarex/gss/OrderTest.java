/*
 * Robolectric tests that drive the app's order screens, and the order rules, against a local shop
 * server that is rebuilt from its seed before every test. The screen tests go from the mine tab of
 * MainActivity into an order list, open an order's details and press its buttons. Each child page
 * they start is read off the Robolectric shadow and started by hand, and its result is handed back
 * with returnResult. Rows and pages are found by walking the visible TextViews, and the cart is
 * read through its content provider. Some tests first change the server's state by reflection
 * while holding the lock on that state. The rule tests call ApiService directly and check the
 * status code and message of each answer.
 */
package com.brisarex.gss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisarex.gss.activity.AccountAddActivity;
import com.brisarex.gss.activity.GoodsDetailsToOrderActivity;
import com.brisarex.gss.activity.LoginActivity;
import com.brisarex.gss.activity.MainActivity;
import com.brisarex.gss.activity.ManagerAddressActivity;
import com.brisarex.gss.activity.OrderDetailsActivity;
import com.brisarex.gss.activity.OrderDetailsToHistoryActivity;
import com.brisarex.gss.activity.OrderListActivity;
import com.brisarex.gss.activity.OrderListToHistoryActivity;
import com.brisarex.gss.activity.OrderPayActivity;
import com.brisarex.gss.activity.QuanActivity2;
import com.brisarex.gss.fragment.MineFragment;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.ParseUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import crm.guss.com.netcenter.Bean.OrderDetailInfo;
import crm.guss.com.netcenter.Bean.OrderListInfo;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsListToPagination;
import crm.guss.com.netcenter.RetrofitBuilder;
import crm.guss.com.netcenter.Url.ApiService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import shopserver.ShopServer;

/**
 * The order list by status, the order details of each status with what they allow, history orders
 * and the goods of an order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends AppTest {

    /**
     * Seed order codes, one for each order state that the tests cover. They are found in the lists
     * by substring, in the text of a row.
     */
    private static final String UNDELIVERED = "O202405200001";
    private static final String UNPAID = "O202405210006";
    private static final String DELIVERING = "O202405190002";
    private static final String DONE = "O202405150003";
    private static final String CANCELLED = "O202405100004";
    private static final String PREPAID_DONE = "O202405180007";
    private static final String PREPAID_UNDELIVERED = "O202405220008";
    private static final String HISTORY_DONE = "O202312010005";

    /** 详情页最近一次为取结果打开的页面 */
    private static Intent lastRequest;

    /** Each test changes orders: it gets a server with the seed's state. */
    @Before
    public void freshServer() {
        // The shared server is stopped and replaced, so changes made by earlier tests, such as
        // cancelled, deleted or rebound orders, do not leak into this one.
        server.stop();
        server = ShopServer.start(0);
        // The new server's url is published under RetrofitBuilder's property key, so ApiService
        // instances created after this point reach the fresh server.
        System.setProperty(RetrofitBuilder.SERVER_PROPERTY, server.url());
    }

    @Test
    public void cancellingAnUndeliveredOrderFromTheListPutsItsGoodsBackInTheCart() {
        MainActivity main = startLoggedIn();
        OrderListActivity list = orders(main, R.id.ll_order_notdeliver);
        // The not-delivered list holds two orders, newest first: the prepaid one at index 0 and
        // UNDELIVERED at index 1.
        waitForRows(list, 2);
        assertTrue(rows(list).toString(), rows(list).get(1).contains(UNDELIVERED) && rows(list).get(1).contains("待发货"));
        waitFor(() -> screenText(list).contains(UNDELIVERED));
        // row builds a fresh row view from the adapter, and its cancel button is pressed. The
        // confirm dialog is found among the dialogs being shown.
        row(list, UNDELIVERED).findViewById(R.id.btn_cancle).performClick();
        inDialog(R.id.yes).performClick();
        waitFor(list::isFinishing);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        // After the cancel, the list page finishes and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The cancelled order's goods are back in the cart: two of G1001 and one of G1003.
        assertEquals(2, cartCount("G1001"));
        assertEquals(1, cartCount("G1003"));
        // 全部订单里它已作废；没付过款，没有退款，能删
        OrderListActivity all = orders(main, R.id.ll_orders);
        // The full list has seven orders, which is the eight seed orders minus the history order,
        // because history orders are listed apart.
        waitForRows(all, 7);
        assertTrue(rowText(all, UNDELIVERED).contains("已作废"));
        OrderDetailsActivity details = details(all, UNDELIVERED);
        waitFor(() -> "已作废".equals(text(details, R.id.tv_orderStatus)));
        details.findViewById(R.id.btn_del).performClick();
        waitFor(details::isFinishing);
        assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledVipGoodsJoinThoseInTheCartOfAShopThatLostItsGrade() {
        // 待发货订单里的第一样是会员商品东北大米（按会员等级限购），购物车里已有一袋
        Object state = ReflectionHelpers.getField(server, "state");
        synchronized (state) {
            // The first line of the undelivered order now holds G1010, with the quantity that line
            // already had. The change is made under the server's lock so it does not race the
            // server's threads.
            ReflectionHelpers.setField(((List<?>) ReflectionHelpers.getField(serverOrder(UNDELIVERED), "goods")).get(0), "goodsId", "G1010");
        }
        MainActivity main = startLoggedIn();
        CartTest.addFromDetails("G1010", 1);
        // 这个月店的会员等级掉到了 0
        synchronized (state) {
            // The firm's vipGrade is set to "0" after the goods went into the cart, so the cart
            // already holds one bag while the shop no longer has a grade.
            ReflectionHelpers.setField(((Map<?, ?>) ReflectionHelpers.getField(state, "firms")).get("F1001"), "vipGrade", "0");
        }
        OrderListActivity list = orders(main, R.id.ll_order_notdeliver);
        waitForRows(list, 2);
        row(list, UNDELIVERED).findViewById(R.id.btn_cancle).performClick();
        inDialog(R.id.yes).performClick();
        waitFor(list::isFinishing);
        // The cart ends with 3: one added from the details page plus the two on the cancelled
        // order's line. This shows the returned goods are merged in and not capped by the lost
        // grade.
        assertEquals(3, cartCount("G1010"));
    }

    @Test
    public void cancellingAPrepaidOrderRefundsToAnAccountAddedInTheSheet() {
        MainActivity main = startLoggedIn();
        OrderListActivity list = orders(main, R.id.ll_order_notdeliver);
        waitForRows(list, 2);
        assertTrue(rowText(list, PREPAID_UNDELIVERED).contains("预付单-待发货"));
        row(list, PREPAID_UNDELIVERED).findViewById(R.id.btn_cancle).performClick();
        // The prepaid cancel asks through a dialog whose confirm button is tv_yes, not the yes
        // button of the regular cancel.
        inDialog(R.id.tv_yes).performClick();
        // 退款到指定账户（refundWay_method 2）：还没有账户，在弹出的账户单里添加一个
        inDialog(R.id.ll_add).performClick();
        // The add-account page is started for a result by the list page, so its request is taken
        // from the list's shadow and the result goes back to the list.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        AccountAddActivity adding = start(add.intent);
        ((TextView) adding.findViewById(R.id.et_account_name)).setText("张三");
        ((TextView) adding.findViewById(R.id.et_account)).setText("zs@alipay.example");
        adding.findViewById(R.id.btn_sure).performClick();
        returnResult(adding, list, add.intent);
        // The newly added account is the first in the sheet, and tapping it fills the confirm text
        // with its name and account.
        tapAccount(0);
        TextView content = (TextView) inDialog(R.id.tv_content);
        assertTrue(content.getText().toString().contains("[张三zs@alipay.example]"));
        inDialog(R.id.tv_yes).performClick();
        waitFor(list::isFinishing);
        assertEquals("订单取消成功，退款将于次日到账", ShadowToast.getTextOfLatestToast());
        // Both goods of the prepaid order return to the cart, one of each.
        assertEquals(1, cartCount("G1002"));
        assertEquals(1, cartCount("G1009"));
        // 全部订单里它退款中，详情里是退到指定账户的 120 元
        OrderListActivity all = orders(main, R.id.ll_orders);
        waitForRows(all, 7);
        assertTrue(rowText(all, PREPAID_UNDELIVERED).contains("预付单-已取消-退款中"));
        OrderDetailsActivity details = details(all, PREPAID_UNDELIVERED);
        waitFor(() -> screenText(details).contains("退款中"));
        String text = screenText(details);
        // The details show the refund going to the chosen account, for the 120.00 that was
        // prepaid.
        assertTrue(text, text.contains("预付单-已取消-退款中") && text.contains("指定账户") && text.contains("120.00"));
    }

    @Test
    public void anUnpaidOrderGoesToPayWithTheChosenCoupon() {
        MainActivity main = startLoggedIn();
        OrderListActivity list = unpaidOrders(main);
        // The only unpaid order is listed at 215.00 before any coupon is bound.
        assertTrue(rows(list).get(0).contains(UNPAID) && rows(list).get(0).contains("215.00元"));
        OrderDetailsActivity details = details(list, UNPAID);
        waitFor(() -> "待支付".equals(text(details, R.id.tv_orderStatus)));
        // 可用的券先选上：满100减5，应付 215 实付 210
        assertEquals("已选：-5.00元", text(details, R.id.youhuiquan));
        assertEquals("210.00", text(details, R.id.tv1_realPayMoney));
        assertEquals("阳光玫瑰葡萄", rowTexts(details.findViewById(R.id.orderDetailsList)).get(0).split("\n")[0]);
        // 在券单里选不用，再选回来
        QuanActivity2 coupons = pickCoupon(details, R.id.ll_choose_youhuiquan);
        ((CheckBox) coupons.findViewById(R.id.cb_choose)).setChecked(true);
        returnResult(coupons, details, lastRequest);
        assertEquals("有1张可用", text(details, R.id.youhuiquan));
        assertEquals("215.00", text(details, R.id.tv1_realPayMoney));
        QuanActivity2 again = pickCoupon(details, R.id.ll_choose_youhuiquan);
        StickyListHeadersListView rows = again.findViewById(R.id.lv_quan);
        // Position 1 of the wrapped list is clicked to choose the coupon again, and the page shows
        // the 5.00 off once more.
        rows.getWrappedList().performItemClick(null, 1, 1);
        returnResult(again, details, lastRequest);
        assertEquals("已选：-5.00元", text(details, R.id.youhuiquan));
        // 去支付：券绑在订单上，付款页收到实付金额
        details.findViewById(R.id.save).performClick();
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("210.00", pay.getStringExtra("OrderMoney"));
        OrderListActivity after = orders(main, R.id.ll_order_notpay);
        // The unpaid list now shows the reduced 210.00, and reopening the details shows the coupon
        // as bound, not just chosen.
        waitFor(() -> rows(after).size() == 1 && rows(after).get(0).contains("210.00元"));
        OrderDetailsActivity bound = details(after, UNPAID);
        waitFor(() -> "已绑定：-5.00元".equals(text(bound, R.id.youhuiquan)));
    }

    @Test
    public void theCouponsTheUnpaidOrderPicksItselfAreTakenAtPay() {
        // 客服送了一张运费券，满100减5 改成满210：订单 215 元够，抵掉 10 元运费就不够了
        Object state = ReflectionHelpers.getField(server, "state");
        synchronized (state) {
            // The freight coupon's end time is pushed far into the future so the seed's freight
            // coupon counts as valid.
            ReflectionHelpers.setField(withId(state, "firmCoupons", "C5004"), "endTime", "2099-12-31 23:59:59");
            // The order coupon now needs 210. The 215.00 order meets it, but 215 minus 10 freight
            // is 205, which does not.
            ReflectionHelpers.setField(withId(state, "couponKinds", "CK02"), "leastOrderMoney", "210");
        }
        MainActivity main = startLoggedIn();
        OrderListActivity list = unpaidOrders(main);
        OrderDetailsActivity details = details(list, UNPAID);
        waitFor(() -> "待支付".equals(text(details, R.id.tv_orderStatus)));
        // The page picks the 10.00 freight coupon by itself and drops the order coupon, so pay
        // gets 215 minus 10, which is 205.00.
        assertEquals("已选：-10.00元", text(details, R.id.postage_youhuiquan));
        assertEquals("205.00", moneySentToPay(details));
    }

    @Test
    public void couponsThatRanOutWhileTheUnpaidOrderWasOpenAreDroppedAtTheNextFreightCouponChange() {
        // 客服送了一张运费券；店里在会员中心领了苹果梨类目券（C5005）
        Object state = ReflectionHelpers.getField(server, "state");
        synchronized (state) {
            ReflectionHelpers.setField(withId(state, "firmCoupons", "C5004"), "endTime", "2099-12-31 23:59:59");
        }
        MainActivity main = startLoggedIn();
        // The shop claims the CK08 category coupon through the app's own call before the order
        // page opens. The call must succeed.
        ok(api().GetCouponToVip("get_vip_cou_tem", SharedPreferencesUtils.getStringValue(SpCode.firmId), token(), "CK08",
                source(), sign(), version()).toBlocking().first());
        OrderListActivity list = unpaidOrders(main);
        OrderDetailsActivity details = details(list, UNPAID);
        // The category coupon's 8.00 off shows once the page has loaded its coupons.
        waitFor(() -> "已选：-8.00元".equals(text(details, R.id.special_youhuiquan)));
        // 页面开着时满100减5和类目券过期了；不用运费券，服务器答的可用券里没有它们
        synchronized (state) {
            // Both coupons are given an end time that has passed while the details page is still
            // open.
            ReflectionHelpers.setField(withId(state, "firmCoupons", "C5001"), "endTime", "2024-05-08 23:59:59");
            ReflectionHelpers.setField(withId(state, "firmCoupons", "C5005"), "endTime", "2024-05-08 23:59:59");
        }
        QuanActivity2 freight = pickCoupon(details, R.id.ll_choose_postage_youhuiquan);
        ((CheckBox) freight.findViewById(R.id.cb_choose)).setChecked(true);
        returnResult(freight, details, lastRequest);
        waitFor(() -> "暂无可用优惠券".equals(text(details, R.id.youhuiquan)));
        assertEquals("215.00", text(details, R.id.tv1_realPayMoney));
        // With no coupon left, the full 215.00 is both shown and sent to the pay page.
        assertEquals("215.00", moneySentToPay(details));
    }

    @Test
    public void anUnpaidOrderPageWhoseLoginRanOutSendsToTheLoginPageAndIgnoresTapsWithoutItsOrder() {
        MainActivity main = startLoggedIn();
        OrderListActivity list = unpaidOrders(main);
        OrderDetailsActivity details = details(list, UNPAID);
        waitFor(() -> "待支付".equals(text(details, R.id.tv_orderStatus)));
        // Every session ends on the server, so the next call from the page is answered as logged
        // out.
        server.expireSessions();
        // 不用运费券（勾掉再勾上）：服务器答登录已过期
        QuanActivity2 freight = pickCoupon(details, R.id.ll_choose_postage_youhuiquan);
        ((CheckBox) freight.findViewById(R.id.cb_choose)).setChecked(false);
        ((CheckBox) freight.findViewById(R.id.cb_choose)).setChecked(true);
        returnResult(freight, details, lastRequest);
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // The expired login shows a toast and starts LoginActivity from the details page.
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // 没取到订单的详情页上点去支付、选不用优惠券
        OrderDetailsActivity failed = details(list, UNPAID);
        waitFor(() -> shadowOf(failed).peekNextStartedActivity() != null);
        // The login page that this second page starts is taken off the queue, so the check at the
        // end sees only starts that come from the taps.
        shadowOf(failed).getNextStartedActivity();
        failed.findViewById(R.id.save).performClick();
        QuanActivity2 coupons = pickCoupon(failed, R.id.ll_choose_youhuiquan);
        ((CheckBox) coupons.findViewById(R.id.cb_choose)).setChecked(false);
        ((CheckBox) coupons.findViewById(R.id.cb_choose)).setChecked(true);
        returnResult(coupons, failed, lastRequest);
        // Neither pay nor the coupon change starts a page when the page has no order.
        assertEquals(null, shadowOf(failed).peekNextStartedActivity());
    }

    @Test
    public void anUndeliveredOrderTakesAnotherAddressFromTheBookAndANote() {
        MainActivity main = startLoggedIn();
        OrderListActivity list = orders(main, R.id.ll_order_notdeliver);
        waitForRows(list, 2);
        OrderDetailsActivity details = details(list, UNDELIVERED);
        // The name shows once the order has loaded, and the note comes from the same answer.
        waitFor(() -> "张三".equals(text(details, R.id.CustomName)));
        assertEquals("早上7点前送到", text(details, R.id.Note));
        // The address book is started for a result, so its request intent is later matched in
        // returnResult.
        details.findViewById(R.id.chose).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
        ManagerAddressActivity book = start(pick.intent);
        ListView addresses = book.findViewById(R.id.lv_address);
        // The address rows load asynchronously, so the test waits for the wanted row before
        // reading its position.
        waitFor(() -> position(addresses, "王五") >= 0);
        int at = position(addresses, "王五");
        // The click gets a freshly built row view, because the ListView has no laid-out children
        // to click.
        addresses.performItemClick(addresses.getAdapter().getView(at, null, addresses), at, at);
        returnResult(book, details, pick.intent);
        assertEquals("王五", text(details, R.id.CustomName));
        ((TextView) details.findViewById(R.id.Note)).setText("放仓库门口");
        // Saving sends the new address and note, then closes the page.
        details.findViewById(R.id.tv_save).performClick();
        waitFor(details::isFinishing);
        assertEquals("订单修改成功", ShadowToast.getTextOfLatestToast());
        OrderListActivity again = orders(main, R.id.ll_order_notdeliver);
        waitForRows(again, 2);
        OrderDetailsActivity changed = details(again, UNDELIVERED);
        waitFor(() -> "王五".equals(text(changed, R.id.CustomName)));
        assertEquals("放仓库门口", text(changed, R.id.Note));
        // The reopened order carries the address chosen from the book.
        assertTrue(text(changed, R.id.ReceiveAddress).endsWith("保俶路8号仓库"));
    }

    @Test
    public void aSettledPrepaidOrderThatWasOverpaidAppliesForARefund() {
        MainActivity main = startLoggedIn();
        // The account is added through the API first, so the refund sheet already lists an account
        // at index 0.
        addAccount("李四", "ls@alipay.example");
        OrderListActivity list = orders(main, R.id.ll_orders);
        waitForRows(list, 7);
        assertTrue(rowText(list, PREPAID_DONE).contains("预付单-已结算-申请退款"));
        // The list row's refund button opens the order's details, not a sheet.
        row(list, PREPAID_DONE).findViewById(R.id.btn_apply_refund).performClick();
        OrderDetailsActivity details = next(list);
        waitFor(() -> "预付单-已结算-申请退款".equals(text(details, R.id.tv_orderStatus)));
        String text = screenText(details);
        // The details show 18.00 to refund against 260.00. The newline is there because collect
        // puts each TextView on its own line.
        assertTrue(text, text.contains("退款金额：\n18.00") && text.contains("260.00"));
        details.findViewById(R.id.btn_apply_refund).performClick();
        tapAccount(0);
        inDialog(R.id.tv_yes).performClick();
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        // After the refund is sent, the details page opens the order list again, where the order
        // now reads as refund in progress.
        OrderListActivity all = next(details);
        waitForRows(all, 7);
        assertTrue(rowText(all, PREPAID_DONE).contains("预付单-已结算-退款中"));
    }

    @Test
    public void aSettledPrepaidOrderStillUnpaidWithMoneyToGiveBackOffersTheRefundNotPay() {
        // 结算后多付了的预付单，服务器仍列为待支付
        synchronized (ReflectionHelpers.getField(server, "state")) {
            // orderStatus 3 puts the settled prepaid order on the unpaid list, as the comment
            // above says, next to UNPAID, so that list has two rows.
            ReflectionHelpers.setField(serverOrder(PREPAID_DONE), "orderStatus", 3);
        }
        MainActivity main = startLoggedIn();
        OrderListActivity list = orders(main, R.id.ll_order_notpay);
        waitForRows(list, 2);
        OrderDetailsActivity details = details(list, PREPAID_DONE);
        waitFor(() -> "预付单-已结算".equals(text(details, R.id.tv_orderStatus)));
        // For this order the pay button reads as a refund request.
        assertEquals("申请退款", text(details, R.id.save));
        details.findViewById(R.id.save).performClick();
        // 退到指定账户（refundWay_method 2）：弹出收款账户单，不去付款页
        assertTrue(inDialog(R.id.rv_account).isShown());
        assertEquals(null, shadowOf(details).peekNextStartedActivity());
    }

    @Test
    public void deliveringAndPaidOrdersShowTheirGoodsAmountsAndDeliveryNote() {
        MainActivity main = startLoggedIn();
        OrderListActivity list = orders(main, R.id.ll_order_distributed);
        // The distributed list holds only the delivering order.
        waitForRows(list, 1);
        OrderDetailsActivity delivering = details(list, DELIVERING);
        waitFor(() -> "已配货".equals(text(delivering, R.id.tv_orderStatus)));
        String text = screenText(delivering);
        assertTrue(text, text.contains("广西砂糖橘") && text.contains("90.00") && text.contains("10.00元"));
        // peisong opens a popup window, not a dialog, so the test waits on popupTitle.
        delivering.findViewById(R.id.peisong).performClick();
        waitFor(() -> "配送说明".equals(popupTitle()));
        // 已完成的常规订单：实付扣了券，没有退款可申请
        OrderListActivity all = orders(main, R.id.ll_orders);
        waitForRows(all, 7);
        OrderDetailsActivity paid = details(all, DONE);
        waitFor(() -> "已支付".equals(text(paid, R.id.tv_orderStatus)));
        // The done order shows 250.00 paid and 10.00 of coupon, and its refund button is gone.
        assertEquals("250.00", text(paid, R.id.tv1_realPayMoney));
        assertEquals("10.00", text(paid, R.id.youhuiquan));
        assertEquals(View.GONE, paid.findViewById(R.id.btn_apply_refund).getVisibility());
    }

    @Test
    public void aCancelledOrderIsDeletedFromItsDetails() {
        MainActivity main = startLoggedIn();
        OrderListActivity list = orders(main, R.id.ll_orders);
        waitForRows(list, 7);
        OrderDetailsActivity details = details(list, CANCELLED);
        waitFor(() -> "已作废".equals(text(details, R.id.tv_orderStatus)));
        assertTrue(screenText(details).contains("球生菜"));
        details.findViewById(R.id.btn_del).performClick();
        waitFor(details::isFinishing);
        assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
        OrderListActivity again = orders(main, R.id.ll_orders);
        // After the delete the full list has six orders, and the cancelled code is gone from them.
        waitForRows(again, 6);
        assertFalse(rows(again).toString().contains(CANCELLED));
    }

    @Test
    public void historyOrdersByStatusWithTheirDetailsAndGoods() {
        MainActivity main = startLoggedIn();
        OrderListActivity list = orders(main, R.id.ll_orders);
        // The title action opens the history list, which first shows cancelled history orders.
        list.findViewById(R.id.base_title_action).performClick();
        OrderListToHistoryActivity history = next(list);
        // 先是已取消的
        waitFor(() -> rows(history).size() == 1);
        assertTrue(rows(history).toString(), rows(history).get(0).contains("O202311150009"));
        // tv_ok switches to done history orders, and tv_all shows both.
        history.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> rows(history).size() == 1 && rows(history).get(0).contains(HISTORY_DONE));
        history.findViewById(R.id.tv_all).performClick();
        waitFor(() -> rows(history).size() == 2);
        row(history, HISTORY_DONE).performClick();
        OrderDetailsToHistoryActivity details = next(history);
        waitFor(() -> screenText(details).contains("压榨花生油 5L"));
        String text = screenText(details);
        assertTrue(text, text.contains(HISTORY_DONE) && text.contains("已支付") && text.contains("356.00"));
        ListView goods = details.findViewById(R.id.orderDetailsList);
        // A goods row's rl_item opens that goods' details from the history order.
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.rl_item).performClick();
        GoodsDetailsToOrderActivity item = next(details);
        waitFor(() -> "压榨花生油 5L".equals(text(item, R.id.tv_goods_name)));
        assertEquals("89.00", text(item, R.id.tv_goods_price));
        // The price line and the per-box estimate come from the history goods.
        assertEquals("约356.00元/箱", text(item, R.id.tv_price_desc));
    }

    // ----- rules -----

    @Test
    public void eachStatusAllowsOnlyItsOwnActions() {
        // Only the login is needed, because the checks below call the API directly.
        startLoggedIn();
        // A null account picks the cancel call without a refund account.
        ResultsData<?> refused = cancel(DELIVERING, null);
        assertEquals("100201", refused.getStatusCode());
        assertEquals("订单已配货，不能取消", refused.getStatusStr());
        assertEquals("订单已完成，不能取消", cancel(DONE, null).getStatusStr());
        // An order that is waiting for payment cannot have its address changed.
        assertEquals("订单待支付，不能修改", api().UpdataOrder("order_update", token(), UNPAID, "A1002", "", source(),
                sign(), version()).toBlocking().first().getStatusStr());
        // An unknown address id is refused for the undelivered order.
        assertEquals("收货地址不存在", api().UpdataOrder("order_update", token(), UNDELIVERED, "A3001", "", source(),
                sign(), version()).toBlocking().first().getStatusStr());
        assertEquals("订单待发货，不能支付", toPay(UNDELIVERED, null).getStatusStr());
        assertEquals("该订单没有可退的款项", refund(DONE, "").getStatusStr());
        assertEquals("只能删除已取消的订单", delete(UNPAID).getStatusStr());
        // 待支付的也能取消：没付过款，不退款
        ok(cancel(UNPAID, null));
        assertEquals("-1", details(UNPAID).getOrderInfo().getOrderStatus());
        assertEquals(null, details(UNPAID).getRefundApply());
        // A second cancel of the same order is refused.
        assertEquals("订单已取消，不能取消", cancel(UNPAID, null).getStatusStr());
        ok(delete(UNPAID));
        // After the delete, the details call finds no such order.
        assertEquals("没有这个订单", details(UNPAID, "order_details_fou").getStatusStr());
    }

    @Test
    public void goingToPayBindsTheChosenCouponsOnce() {
        startLoggedIn();
        // 满500的券用不到 215 元的订单上：什么也不改
        assertEquals("优惠券C5002不能用在这张订单上", toPay(UNPAID, "C5002").getStatusStr());
        assertEquals("215.00", details(UNPAID).getOrderInfo().getRealPayMoney());
        // Binding C5001 gives 215 minus 5, which is 210.00.
        assertEquals("210.00", payMoney(toPay(UNPAID, "C5001")));
        // 之后券已绑定，再去支付不改
        assertEquals("210.00", payMoney(toPay(UNPAID, null)));
        OrderDetailInfo order = details(UNPAID);
        assertEquals("5.00", order.getOrderInfo().getCouponMoney());
        // The order is marked as gone to pay, it lists no usable coupons, and C5001 has status
        // "2".
        assertEquals("1", order.getOrderInfo().getIsGoToPay());
        assertTrue(order.getUseable().isEmpty());
        assertEquals("2", couponStatus("C5001"));
        // 取消时券退回，又是未使用的
        ok(cancel(UNPAID, null));
        // Cancelling gives C5001 back with status "1".
        assertEquals("1", couponStatus("C5001"));
    }

    @Test
    public void aRefundIsTheOverpaidPrepaymentToTheShopsOwnAccountOnce() {
        startLoggedIn();
        // An account id that is not on the server is refused.
        assertEquals("退款账户不存在", refund(PREPAID_DONE, "FA-none").getStatusStr());
        // An empty account id is accepted and gives refundWay "1", which the test's name calls the
        // shop's own account. The refund is the 18.00 overpaid.
        ok(refund(PREPAID_DONE, ""));
        OrderDetailInfo done = details(PREPAID_DONE);
        assertEquals("1", done.getOrderInfo().getRefundStatus());
        assertEquals("18.00", done.getRefundApply().getRefundMoney());
        assertEquals("1", done.getRefundApply().getRefundWay());
        // A second refund request on the same order is refused.
        assertEquals("该订单已申请过退款", refund(PREPAID_DONE, "").getStatusStr());
        // 取消已付的预付单退预付的金额；退款处理中的不能删
        ok(cancel(PREPAID_UNDELIVERED, ""));
        assertEquals("120.00", details(PREPAID_UNDELIVERED).getRefundApply().getRefundMoney());
        // While that refund is in progress, the order cannot be deleted.
        assertEquals("退款处理中，暂不能删除", delete(PREPAID_UNDELIVERED).getStatusStr());
    }

    @Test
    public void theListsArePagedNewestFirstWithHistoryOrdersApart() {
        startLoggedIn();
        // Pages of 3 over the seven current orders, newest first: pages 1 and 2 are full, and page
        // 3 holds one order and is the last.
        ResultsListToPagination<OrderListInfo> first = list("orders_manage2", "", 1, 3);
        assertEquals("[O202405220008, O202405210006, O202405200001]", codes(first));
        assertFalse(first.getData().isIsLast());
        ResultsListToPagination<OrderListInfo> last = list("orders_manage2", "", 3, 3);
        assertEquals("[O202405100004]", codes(last));
        assertTrue(last.getData().isIsLast());
        // Status "2" filters to the one delivering order.
        assertEquals("[O202405190002]", codes(list("orders_manage2", "2", 1, 10)));
        // History orders come only from their own method, and "-1" there keeps the cancelled one.
        assertEquals("[O202312010005, O202311150009]", codes(list("orders_history_manage", "", 1, 10)));
        assertEquals("[O202311150009]", codes(list("orders_history_manage", "-1", 1, 10)));
        // 历史订单的详情只在历史订单里
        assertEquals("没有这个订单", details(HISTORY_DONE, "order_details_fou").getStatusStr());
        assertEquals("100000", details(HISTORY_DONE, "order_history_details").getStatusCode());
    }

    // ----- helpers -----

    /** 服务器上这个列表里 id 为 id 的那个 */
    private static Object withId(Object state, String list, String id) {
        // Scans the named list field of the server state and compares each item's id field.
        // Callers hold the state's lock when they change the item.
        for (Object item : (List<?>) ReflectionHelpers.getField(state, list)) {
            if (id.equals(ReflectionHelpers.getField(item, "id"))) {
                return item;
            }
        }
        // A missing id fails the test instead of returning null.
        throw new AssertionError("no " + id + " in " + list);
    }

    // ----- the app's own calls, for the rules -----

    private static ApiService api() {
        // A new ApiService is built on each call, so it uses the server url in force at that
        // moment.
        return RetrofitBuilder.CreateApi(MyApplication.isHttps);
    }

    private static String token() {
        return SharedPreferencesUtils.getStringValue(SpCode.tokenId);
    }

    private static String source() {
        return MyApplication.getSource();
    }

    private static String sign() {
        return MyApplication.getSign();
    }

    private static String version() {
        return DeviceUtils.getVersionName(RuntimeEnvironment.getApplication());
    }

    private static void ok(ResultsData<?> answer) {
        // Success is status code "100000". The server's message is the failure text, so a refusal
        // shows its reason.
        assertEquals(answer.getStatusStr(), "100000", answer.getStatusCode());
    }

    /** 取消：有 accountId 时用带退款账户的那个方法 */
    private static ResultsData<?> cancel(String orderCode, String accountId) {
        // null and "" differ here: null uses the call without an account, while "" still sends an
        // empty account id through the refund-account call.
        return (accountId == null
                ? api().CancelOrder("order_cancel_two", token(), orderCode, source(), sign(), version())
                : api().cancelOrder("order_cancel_two", orderCode, accountId, token(), source(), sign(), version()))
                .toBlocking().first();
    }

    private static ResultsData<?> toPay(String orderCode, String couponId) {
        // Only the order and coupon are sent. The three other arguments stay null.
        return api().OrderGoToPay("order_to_pay_fou", token(), orderCode, couponId, null, null, null, source(), sign(),
                version()).toBlocking().first();
    }

    private static String payMoney(ResultsData<?> answer) {
        ok(answer);
        // The untyped data is turned back into JSON and read as OrderListInfo to get the money
        // left to pay.
        return new Gson().fromJson(ParseUtils.beanToJson(answer.getData()), OrderListInfo.class).getRealPayMoney();
    }

    private static ResultsData<?> refund(String orderCode, String accountId) {
        return api().refundApply("refund_apply", orderCode, accountId, token(), source(), sign(), version())
                .toBlocking().first();
    }

    private static ResultsData<?> delete(String orderCode) {
        return api().OrderDel("order_del", token(), orderCode, source(), sign(), version()).toBlocking().first();
    }

    private static ResultsData<?> details(String orderCode, String method) {
        return api().GetOrderDetails(method, token(), orderCode, source(), sign(), version()).toBlocking().first();
    }

    private static OrderDetailInfo details(String orderCode) {
        // Uses the current-order details method and requires success before the data is parsed
        // into OrderDetailInfo.
        ResultsData<?> answer = details(orderCode, "order_details_fou");
        ok(answer);
        return new Gson().fromJson(ParseUtils.beanToJson(answer.getData()), OrderDetailInfo.class);
    }

    /** 我的券里这张券的状态：1 未使用 2 已使用 */
    private static String couponStatus(String couponId) {
        // Lists the shop's coupons, each read as a map, and returns the status of the one with
        // this id.
        ResultsData<?> answer = api().GetCouponList("coupon_info_show2", SharedPreferencesUtils.getStringValue(SpCode.firmId),
                token(), source(), sign(), version()).toBlocking().first();
        ok(answer);
        List<Map<String, Object>> coupons = new Gson().fromJson(ParseUtils.beanToJson(answer.getData()),
                new TypeToken<List<Map<String, Object>>>() {
                }.getType());
        for (Map<String, Object> coupon : coupons) {
            if (couponId.equals(coupon.get("id"))) {
                return (String) coupon.get("status");
            }
        }
        // A coupon id that is not listed fails the test.
        throw new AssertionError("no coupon " + couponId);
    }

    private static ResultsListToPagination<OrderListInfo> list(String method, String status, int pageNo, int pageSize) {
        // Page number and size are sent as strings, and status "" means all statuses.
        ResultsData<?> answer = api().GetOrderList(method, SharedPreferencesUtils.getStringValue(SpCode.firmId), token(),
                status, "" + pageNo, "" + pageSize, source(), sign(), version()).toBlocking().first();
        ok(answer);
        // The whole answer, not just its data, is parsed as a paging result, so the page flags can
        // be read.
        return new Gson().fromJson(ParseUtils.beanToJson(answer),
                new TypeToken<ResultsListToPagination<OrderListInfo>>() {
                }.getType());
    }

    private static String codes(ResultsListToPagination<OrderListInfo> page) {
        List<String> codes = new ArrayList<>();
        // Collects the order codes of the page in server order, printed as a list, so tests
        // compare the order as well.
        for (OrderListInfo order : page.getData().getObjects()) {
            codes.add(order.getOrderCode());
        }
        return codes.toString();
    }

    /** 服务器里的这张订单（改它时锁住服务器的 state） */
    private static Object serverOrder(String orderCode) {
        // Searches the server state's orders by orderCode and returns the live object, so changes
        // to it reach the server.
        for (Object order : (List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(server, "state"), "orders")) {
            if (orderCode.equals(ReflectionHelpers.getField(order, "orderCode"))) {
                return order;
            }
        }
        throw new AssertionError("no order " + orderCode);
    }

    /** 待支付的订单列表，它的那一单已列出 */
    private static OrderListActivity unpaidOrders(MainActivity main) {
        // The unpaid list has the single unpaid seed order, so this waits for one row.
        OrderListActivity list = orders(main, R.id.ll_order_notpay);
        waitForRows(list, 1);
        return list;
    }

    /** 详情页点去支付，付款页收到的实付金额 */
    private static String moneySentToPay(OrderDetailsActivity details) {
        // Presses pay and waits until the pay page is started.
        details.findViewById(R.id.save).performClick();
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        return shadowOf(details).getNextStartedActivity().getStringExtra("OrderMoney");
    }

    /** 列表里点开这张订单的详情 */
    private static OrderDetailsActivity details(Activity list, String orderCode) {
        // Clicks the order's row, which starts the details page, and starts that page with next.
        row(list, orderCode).performClick();
        return next(list);
    }

    /** 详情页点这一栏（优惠券、运费券）打开券单 */
    private static QuanActivity2 pickCoupon(OrderDetailsActivity details, int row) {
        details.findViewById(row).performClick();
        // The same start is kept in both the for-result queue and the plain queue. Both are
        // drained, so later peeks at started pages do not see the coupon page.
        lastRequest = shadowOf(details).getNextStartedActivityForResult().intent;
        shadowOf(details).getNextStartedActivity();
        return start(lastRequest);
    }

    private static void returnResult(Activity child, Activity parent, Intent request) {
        // The result is delivered only after the child finishes, so its result code and intent are
        // final.
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** 显示着的、有这个控件的弹窗里的这个控件 */
    private static View inDialog(int id) {
        // A one-slot array holds the match, because the lambda cannot assign a local.
        View[] found = new View[1];
        waitFor(() -> {
            // Every shown dialog that is still showing is checked. When several hold the id, the
            // last one wins.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog.findViewById(id);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** 点收款账户单里的一个账户（等它列出来） */
    private static void tapAccount(int position) {
        RecyclerView list = (RecyclerView) inDialog(R.id.rv_account);
        // The sheet's accounts load asynchronously, so the test waits until the position exists.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        // A holder is made with view type 0 and bound to the position directly, instead of being
        // looked for among laid-out children, and then its item is clicked.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    /** 经 App 的接口给这家店添一个收款账户（准备数据） */
    private static void addAccount(String name, String account) {
        // Adds a receiving account through the app's API, with the same session and signing values
        // the app uses.
        ResultsData<?> answer = RetrofitBuilder.CreateApi(MyApplication.isHttps).addFirmAccount("firm_account_add",
                SharedPreferencesUtils.getStringValue(SpCode.firmId), name, account,
                SharedPreferencesUtils.getStringValue(SpCode.tokenId), MyApplication.getSource(), MyApplication.getSign(),
                DeviceUtils.getVersionName(RuntimeEnvironment.getApplication())).toBlocking().first();
        assertEquals(answer.getStatusStr(), "100000", answer.getStatusCode());
    }

    private static int position(ListView list, String text) {
        // Returns -1 when there is no adapter yet or no row contains the text, and the wait loops
        // on that.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(list.getAdapter().getView(i, null, list), row);
            if (row.toString().contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** 列表控件每一行的字 */
    private static List<String> rowTexts(ListView list) {
        List<String> rows = new ArrayList<>();
        // Builds each row's view from the adapter and joins its visible texts line by line.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(list.getAdapter().getView(i, null, list), row);
            rows.add(row.toString());
        }
        return rows;
    }

    /** 显示着的说明弹窗的标题 */
    private static String popupTitle() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // null stands for no popup or a hidden one, so waiting on a title compares safely with
        // equals.
        return popup == null || !popup.isShowing() ? null
                : ((TextView) popup.getContentView().findViewById(R.id.broadcast_title)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void mineTab(MainActivity main) {
        main.findViewById(R.id.ll_me).performClick();
        // The tab is ready when MineFragment fills the layout and the user's name is shown,
        // meaning the profile has loaded and the order entries can be pressed.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof MineFragment
                && main.findViewById(R.id.tv_name) != null
                && ((TextView) main.findViewById(R.id.tv_name)).getText().length() > 0);
    }

    /** 我的页上的一个订单入口打开的订单列表 */
    private static OrderListActivity orders(MainActivity main, int entry) {
        // Every order list is opened from the mine tab's entry, and next takes the started list
        // page.
        mineTab(main);
        main.findViewById(entry).performClick();
        return next(main);
    }

    private static void waitForRows(OrderListActivity list, int count) {
        // Waits until the row count matches exactly, so stale or partly loaded lists do not pass.
        waitFor(() -> rows(list).size() == count);
    }

    private static ListView listOf(Activity activity) {
        View list = activity.findViewById(R.id.list_orders);
        // Order lists are either a plain ListView or a PullToRefreshListView, whose inner ListView
        // holds the adapter.
        return list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
    }

    /** 每一行的字 */
    private static List<String> rows(Activity activity) {
        ListView list = listOf(activity);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Starts at the header count, so header views are skipped and row index 0 is the first
        // order.
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount(); i++) {
            StringBuilder text = new StringBuilder();
            collect(adapter.getView(i, null, list), text);
            rows.add(text.toString());
        }
        return rows;
    }

    private static String rowText(Activity activity, String orderCode) {
        for (String row : rows(activity)) {
            if (row.contains(orderCode)) {
                return row;
            }
        }
        // An order that is not in the list fails with the rows that were there.
        throw new AssertionError(orderCode + " is not in " + rows(activity));
    }

    /** 这张订单那一行 */
    private static View row(Activity activity, String orderCode) {
        ListView list = listOf(activity);
        List<String> rows = rows(activity);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(orderCode)) {
                // Rows are counted after the headers, so the header count is added back to get the
                // adapter position.
                return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
            }
        }
        throw new AssertionError(orderCode + " is not in " + rows);
    }

    private static void collect(View view, StringBuilder text) {
        // A GONE or INVISIBLE view hides its whole subtree, so hidden buttons and labels add no
        // text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each non-empty TextView adds its text and a newline, depth first in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** 购物车里这件商品的件数，不在里面时为 0 */
    private static int cartCount(String goodsId) {
        // Queries the cart provider for this goods' count column. The cursor is closed by the try
        // block.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.guoss.CartProvider/gss_cart"), new String[]{"count"}, "goodsId=?",
                new String[]{goodsId}, null)) {
            // Takes the first matching row, or 0 when the goods is not in the cart.
            return cursor.moveToNext() ? cursor.getInt(0) : 0;
        }
    }
}
