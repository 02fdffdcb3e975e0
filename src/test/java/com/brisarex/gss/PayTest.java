/*
 * Drives the app's payment and add-goods screens under Robolectric against a local shop server,
 * and plays the payment services' part by reading and editing the server's in-memory state through
 * reflection. Each test starts from a freshly started server and logs in. It then walks the
 * screens by clicking views and waiting on their text. Finally it checks both what the screens
 * show and what the server's orders now hold. paymentComesIn marks orders as paid on the server;
 * the app then learns of it through a server query, a handler message or a returning intent. offer
 * rewrites a shop node's payment methods so that pay screens opened or tapped later see the new
 * list.
 */
package com.brisarex.gss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisarex.gss.activity.AddGoodsActivity;
import com.brisarex.gss.activity.AddGoodsToSearchActivity;
import com.brisarex.gss.activity.GoodsDetailsActivity;
import com.brisarex.gss.activity.LklWebViewActivity;
import com.brisarex.gss.activity.MainActivity;
import com.brisarex.gss.activity.OrderDetailsActivity;
import com.brisarex.gss.activity.OrderListActivity;
import com.brisarex.gss.activity.OrderPayActivity;
import com.brisarex.gss.activity.PayResultActivity;
import com.brisarex.gss.activity.TallyOrderAddActivity;
import com.brisarex.gss.activity.TallyResultToPreActivity;
import com.brisarex.gss.fragment.CartFragment;
import com.brisarex.gss.fragment.MineFragment;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import crm.guss.com.netcenter.RetrofitBuilder;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import shopserver.ShopServer;

/**
 * Paying an order, pre-pay orders, adding goods to a placed order. The payment services answer
 * unpaid here; a test plays the payment's notice to the server (or the service's success answer
 * to the app) itself.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppTest {

    /**
     * Seeded server order codes: UNPAID waits for payment, UNDELIVERED takes added goods directly,
     * and PREPAID takes added goods only after they are paid for.
     */
    private static final String UNPAID = "O202405210006";
    private static final String UNDELIVERED = "O202405200001";
    private static final String PREPAID = "O202405220008";
    /** 宁波的这家店：预付款网点，有一张刚下的、没付的预付款订单 */
    private static final String NINGBO_SHOP = "13700000001";
    /**
     * Code of the Ningbo shop's seeded, unpaid prepay order; the reminder's pay screen stores it
     * as OrderCode when it hands off to the cashier.
     */
    private static final String PREPAY = "YF202405200001";

    /** Each test pays and changes orders: it gets a server with the seed's state. */
    @Before
    public void freshServer() {
        // Stopping first throws away whatever the previous test changed. Port 0 lets the server
        // pick a free port, so its URL is known only after start, and the property named by
        // RetrofitBuilder.SERVER_PROPERTY must be set after that.
        server.stop();
        server = ShopServer.start(0);
        System.setProperty(RetrofitBuilder.SERVER_PROPERTY, server.url());
    }

    /**
     * Pays UNPAID by WeChat on a device without WeChat. The server still places a payment order,
     * but the order's status stays 3 and the details page still shows it as unpaid. After
     * paymentComesIn, a second tap on the same pay screen finds the order already paid and, once
     * its dialog is confirmed, goes to the result page.
     */
    @Test
    public void anUnpaidOrderIsPaidFromItsDetailsAndStaysUnpaidUntilThePaymentComesIn() {
        MainActivity main = startLoggedIn();
        OrderPayActivity pay = payScreen(main, UNPAID);
        // 订单号、用券后的实付，网点开通的付款方式（选着第一个）
        assertTrue(screenText(pay), screenText(pay).contains(UNPAID + "\n210.00\n"));
        assertEquals("[微信支付, 支付宝支付]", methods(pay).toString());
        // 微信支付：服务器下了单，没装微信的手机上拉不起来，订单还是待支付
        tapPay(pay);
        // The pay screen writes the order code into shared preferences as it hands the payment to
        // WeChat; waiting on it makes sure the server call finished before the status is checked.
        waitFor(() -> UNPAID.equals(SharedPreferencesUtils.getStringValue("OrderCode")));
        // Placing the WeChat order leaves the server's status untouched at 3.
        assertEquals(3, (int) ReflectionHelpers.getField(order(UNPAID), "orderStatus"));
        pay.findViewById(R.id.ll_back).performClick();
        OrderDetailsActivity details = next(pay);
        waitFor(() -> "待支付".equals(text(details, R.id.tv_orderStatus)));
        // 付了款（支付通知到了服务器）之后再付，付款页查到订单已支付，去结果页
        paymentComesIn(UNPAID);
        // The pay activity is tapped again after its back button opened the details page; tapPay's
        // one-second advance keeps its tap guard from ignoring this second tap.
        tapPay(pay);
        find(dialogWith("当前订单已提交").getWindow().getDecorView(), "确定").performClick();
        assertTrue(screenText(resultOf(pay)).contains(UNPAID));
    }

    /**
     * WeChat's answer arrives through the SDK's entry activity. A cancel closes it with a toast,
     * while success closes it and opens the result page showing UNPAID and its amount.
     */
    @Test
    public void theWeChatAppsAnswerLeadsToTheResultOrSaysWhyNot() {
        MainActivity main = startLoggedIn();
        OrderPayActivity pay = payScreen(main, UNPAID);
        tapPay(pay);
        // Waits until the pay screen has stored the order code, so the WeChat answers arrive after
        // the payment was started.
        waitFor(() -> UNPAID.equals(SharedPreferencesUtils.getStringValue("OrderCode")));
        // 微信 App 付完款，经微信的 SDK 把结果交给 App
        assertTrue(weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        Activity answer = weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(answer.isFinishing());
        PayResultActivity result = next(answer);
        assertTrue(screenText(result), screenText(result).contains(UNPAID + "\n210.00\n"));
    }

    @Test
    public void eachPayMethodStartsItsPaymentService() {
        // Each entry is type/channel/name, and one channel number pairs a WeChat and an Alipay
        // variant, as wx/4 and ali/4 do.
        offer("3301", "ali/1/支付宝支付", "wx/4/微信支付（杉德）", "ali/4/支付宝支付（杉德）", "wx/8/微信支付（易宝）",
                "ali/8/支付宝支付（易宝）");
        MainActivity main = startLoggedIn();
        OrderPayActivity pay = payScreen(main, UNPAID);
        // 支付宝 App 支付：没有支付宝的手机上支付宝的 SDK 答付款失败
        choose(pay, "支付宝支付");
        tapPay(pay);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // 杉德收银台（此处的替身不付款）拿到服务器下的单
        choose(pay, "微信支付（杉德）");
        tapPay(pay);
        // Each cashier hand-off shows up as one log line under the PayUtil tag, so the count reads
        // 1 after the first launch and 2 after the second.
        waitFor(() -> ShadowLog.getLogsForTag("PayUtil").size() == 1);
        // OrderMoney holds the amount as the formatted text 210.00, the same figure the pay screen
        // shows.
        assertEquals("210.00", SharedPreferencesUtils.getStringValue("OrderMoney"));
        choose(pay, "支付宝支付（杉德）");
        tapPay(pay);
        waitFor(() -> ShadowLog.getLogsForTag("PayUtil").size() == 2);
        // 易宝：支付宝小程序由支付宝打开，微信小程序要微信
        choose(pay, "支付宝支付（易宝）");
        tapPay(pay);
        // The next started activity's data URI carries the order code inside its query.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        String alipay = shadowOf(pay).getNextStartedActivity().getDataString();
        assertTrue(alipay, alipay.startsWith("alipays://platformapi/startapp?appId=2021000000000000&query=")
                && alipay.contains(UNPAID));
        choose(pay, "微信支付（易宝）");
        tapPay(pay);
        // 没装微信的手机上拉不起微信小程序：什么也没打开
        advance(Duration.ofSeconds(1));
        assertEquals(null, shadowOf(pay).peekNextStartedActivity());
        // 找人代付：代付链接画成二维码
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        pay.findViewById(R.id.ll_other_pay).performClick();
        tapPay(pay);
        Dialog another = dialogWith("找人代付");
        assertTrue(texts(another.getWindow().getDecorView()).contains("订单号：" + UNPAID));
        // The QR code is drawn after the dialog shows, so it is awaited rather than asserted at
        // once.
        waitFor(() -> qrCode(another) != null);
        another.dismiss();
        // Showing the pay-by-someone-else QR code leaves the order unpaid on the server.
        assertEquals(3, (int) ReflectionHelpers.getField(order(UNPAID), "orderStatus"));

        // 拉卡拉（两个拉卡拉合成一个）：收银台网页
        offer("3301", "wx/2/微信支付（拉卡拉）", "ali/2/支付宝支付（拉卡拉）");
        OrderPayActivity lakala = payScreen(main, UNPAID);
        assertEquals("[拉卡拉支付]", methods(lakala).toString());
        tapPay(lakala);
        waitFor(() -> shadowOf(lakala).peekNextStartedActivity() != null);
        LklWebViewActivity cashier = next(lakala);
        // The URL carries the order code and the amount 210.00 ahead of a sign parameter whose
        // value is not checked.
        String url = shadowOf((WebView) cashier.findViewById(R.id.web_lkl)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://q.lakala.example/cashier?merOrderNo=" + UNPAID + "&amount=210.00&sign="));
        // 网点停了拉卡拉：付款页换成默认的方式
        offer("3301", "wx/4/微信支付（杉德）");
        tapPay(lakala);
        waitFor(() -> methods(lakala).toString().equals("[微信支付, 支付宝支付]"));
    }

    /**
     * Covers three ways a payment completes. The first is a success message posted to the handler
     * of the fragment in R.id.main. The second is a cashier intent that comes back with payCode=2.
     * The third is a server notice that a second pay tap discovers.
     */
    @Test
    public void thePaymentsAnswerOrItsNoticeLeadsToTheResult() {
        MainActivity main = startLoggedIn();
        // 支付宝答付款成功
        OrderPayActivity pay = payScreen(main, UNPAID);
        // mHandler is reached by reflection; the message with what 1 and this status string takes
        // the path of the Alipay SDK's success answer.
        Handler alipay = ReflectionHelpers.getField(pay.getSupportFragmentManager().findFragmentById(R.id.main), "mHandler");
        alipay.sendMessage(alipay.obtainMessage(1, "resultStatus={9000};memo={};result={}"));
        PayResultActivity result = resultOf(pay);
        assertTrue(screenText(result), screenText(result).contains(UNPAID + "\n210.00\n"));
        result.findViewById(R.id.save).performClick();
        // The result page's save button heads back to the main screen with GO_TO_MAIN set to
        // goods.
        assertEquals("goods", shadowOf(result).getNextStartedActivity().getStringExtra(MyApplication.GO_TO_MAIN));
        // 杉德收银台付完带 payCode=2 回到付款页
        offer("3301", "wx/4/微信支付（杉德）");
        OrderPayActivity sand = payScreen(main, UNPAID);
        tapPay(sand);
        waitFor(() -> ShadowLog.getLogsForTag("PayUtil").size() == 1);
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("sandcash://scpay?payCode=2"));
        assertEquals(OrderPayActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(back, 0).activityInfo.name);
        ReflectionHelpers.callInstanceMethod(sand, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, back));
        assertTrue(screenText(resultOf(sand)).contains(UNPAID));
        // 拉卡拉付完：服务器收到了支付通知，再点付款说订单已提交
        offer("3301", "wx/2/微信支付（拉卡拉）", "ali/2/支付宝支付（拉卡拉）");
        OrderPayActivity lakala = payScreen(main, UNPAID);
        // The notice lands before the first tap, so the screen's check finds the order already
        // paid instead of starting the cashier.
        paymentComesIn(UNPAID);
        tapPay(lakala);
        Dialog done = dialogWith("当前订单已提交");
        find(done.getWindow().getDecorView(), "确定").performClick();
        assertTrue(screenText(resultOf(lakala)).contains(UNPAID));
    }

    /**
     * Adds the pear from its category and the tangerine from search to UNDELIVERED. The submit
     * button's counter counts the chosen goods. The tally shows their sum, 48.00 + 40.00 = 88.00.
     */
    @Test
    public void goodsChosenByCategoryOrSearchAreAddedToAnUndeliveredOrder() {
        AddGoodsActivity add = addPearsToUndelivered();
        assertEquals("确认添加(1)", text(add, R.id.tv_submit));
        AddGoodsToSearchActivity search = addTangerinesBySearch(add);
        assertEquals("确认添加(2)", text(search, R.id.tv_submit));
        search.findViewById(R.id.tv_submit).performClick();
        // 结算：订单号，加的商品金额
        TallyOrderAddActivity tally = next(search);
        waitFor(() -> screenText(tally).contains(UNDELIVERED));
        assertTrue(screenText(tally), screenText(tally).contains("88.00"));
        advance(Duration.ofSeconds(1));
        tally.findViewById(R.id.btn_commit_order).performClick();
        find(dialogWith("加单商品确认之后无法退回").getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> shadowOf(tally).peekNextStartedActivity() != null);
        OrderDetailsActivity details = next(tally);
        // 订单金额 165 加上 48、40
        waitFor(() -> screenText(details).contains("\n253.00\n"));
        assertEquals(4, ((List<?>) ReflectionHelpers.getField(order(UNDELIVERED), "goods")).size());
    }

    /**
     * A count made of a lone dot is refused on both carts with a toast and leaves the item count
     * unchanged; the two screens use different toast texts.
     */
    @Test
    public void aLoneDotTypedAsTheCountOfAddedGoodsIsRefused() {
        AddGoodsActivity add = addPearsToUndelivered();
        typeCount(add, ".");
        assertEquals("至少购买一件", ShadowToast.getTextOfLatestToast());
        assertEquals("确认添加(1)", text(add, R.id.tv_submit));
        // 搜索页的购物车也一样
        AddGoodsToSearchActivity search = addTangerinesBySearch(add);
        typeCount(search, ".");
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        assertEquals("确认添加(2)", text(search, R.id.tv_submit));
    }

    /**
     * Logs in as the Ningbo prepay shop and deletes the seeded prepay order from the home
     * reminder, which puts 3 items back in the cart. Checking out again offers only the two
     * channel-4 methods, opens a new 115.00 prepay order for the cashier and shows a countdown.
     * Only after paymentComesIn and the cashier's payCode=2 return does the server hold a real
     * order, with type 3, status 1 and prepayMoney 115.00.
     */
    @Test
    public void aPrePayShopPaysForItsOrderBeforeItIsPlaced() {
        MainActivity main = logInAs(NINGBO_SHOP);
        // 首页提醒的那张没付的预付款订单删掉，商品回到购物车
        find(dialogWith("剩余支付时间").getWindow().getDecorView(), "删除").performClick();
        find(dialogWith("确定删除预付款订单？").getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> "3".equals(text(main, R.id.tv_cart_number)));
        // 结算：预付款网点先付款
        main.findViewById(R.id.ll_cart).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof CartFragment
                && main.findViewById(R.id.list_piccolo).getVisibility() == View.GONE);
        main.findViewById(R.id.tv_choose_goods_count).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        OrderPayActivity pay = next(main);
        assertEquals("[微信支付（杉德）, 支付宝支付（杉德）]", methods(pay).toString());
        String text = screenText(pay);
        // 115.00 is 105.00 plus the 10.00 shown above it, and it is the figure later stored as
        // OrderMoney and as the prepay amount.
        assertTrue(text, text.contains("钱七") && text.contains("\n10.00元\n") && text.contains("\n105.00\n¥115.00\n"));
        // 提交即开预付款订单，交给杉德收银台（不付款），页面上是付款的时限
        advance(Duration.ofSeconds(1));
        pay.findViewById(R.id.btn_commit_order).performClick();
        find(dialogWith("同意").getWindow().getDecorView(), "同意").performClick();
        waitFor(() -> ShadowLog.getLogsForTag("PayUtil").size() == 1);
        // Index 1: the deleted seeded prepay order is still the first entry of the server's list,
        // so the new one comes second.
        Object prepay = prepayOrders().get(1);
        String code = ReflectionHelpers.getField(prepay, "prepayOrderCode");
        assertEquals(code, SharedPreferencesUtils.getStringValue("OrderCode"));
        assertEquals("115.00", SharedPreferencesUtils.getStringValue("OrderMoney"));
        waitFor(() -> screenText(pay).contains("待支付，剩余"));
        // The pattern accepts 30:00 down to 29:50, which leaves up to ten seconds for the steps
        // before the check. (?s) lets the dots match across newlines.
        assertTrue(screenText(pay), screenText(pay).matches("(?s).*待支付，剩余(30:00|29:5\\d)\n30\n分钟内未支付订单将自动删除\n.*"));
        // Before the notice, the new prepay order's status is 0.
        assertEquals(0, (int) ReflectionHelpers.getField(prepay, "orderStatus"));
        // 付了款：支付通知到了服务器，收银台带 payCode=2 回来；付了款的才成单
        paymentComesIn(code);
        // The cashier's return is delivered straight through onNewIntent, for the same reason as
        // in thePaymentsAnswerOrItsNoticeLeadsToTheResult.
        ReflectionHelpers.callInstanceMethod(pay, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("sandcash://scpay?payCode=2"))));
        TallyResultToPreActivity result = next(pay);
        waitFor(() -> screenText(result).contains("订单编号：O"));
        // orderCode is read only after the result page shows an order number, since it names the
        // real order the paid prepay order turned into.
        String orderCode = ReflectionHelpers.getField(prepay, "orderCode");
        assertTrue(screenText(result), screenText(result).contains("订单提交成功！\n预付款金额：115.00元\n订单编号：" + orderCode));
        Object order = order(orderCode);
        assertEquals(3, (int) ReflectionHelpers.getField(order, "orderType"));
        assertEquals(1, (int) ReflectionHelpers.getField(order, "orderStatus"));
        assertEquals("115.00", ReflectionHelpers.getField(order, "prepayMoney"));
        result.findViewById(R.id.btn_check_order).performClick();
        OrderDetailsActivity details = next(result);
        waitFor(() -> screenText(details).contains(orderCode));
    }

    /**
     * Opens the seeded prepay order's pay screen from the home reminder and hands it to the
     * cashier. A second checkout then brings the reminder back instead of opening another prepay
     * order, and the server still holds only one. After the order is backdated past its limit, a
     * pay tap reports it cancelled and closes the screen.
     */
    @Test
    public void thePrePayReminderHoldsTheOrderUntilItsTimeIsUp() {
        MainActivity main = logInAs(NINGBO_SHOP);
        find(dialogWith("剩余支付时间").getWindow().getDecorView(), "去查看").performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        OrderPayActivity pay = next(main);
        // Called only to wait until the pay methods have loaded.
        methods(pay);
        String text = screenText(pay);
        assertTrue(text, text.contains("钱七") && text.contains("¥105.00\n¥105.00\n"));
        waitFor(() -> screenText(pay).contains("待支付，剩余"));
        // 付款：服务器查过订单还待支付，交给杉德收银台
        advance(Duration.ofSeconds(1));
        pay.findViewById(R.id.btn_commit_order).performClick();
        find(dialogWith("同意").getWindow().getDecorView(), "同意").performClick();
        waitFor(() -> ShadowLog.getLogsForTag("PayUtil").size() == 1);
        assertEquals(PREPAY, SharedPreferencesUtils.getStringValue("OrderCode"));
        // 它没付之前不能再开一张：结算提交时弹出它的付款提醒
        GoodsDetailsActivity goods = start(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class)
                .putExtra("id", "G1001"));
        waitFor(() -> text(goods, R.id.tv_goods_name).length() > 0);
        goods.findViewById(R.id.tv_add_cart).performClick();
        find(dialogWith("支持售后").getWindow().getDecorView(), "确定").performClick();
        main.findViewById(R.id.ll_cart).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof CartFragment
                && main.findViewById(R.id.list_piccolo).getVisibility() == View.GONE);
        main.findViewById(R.id.tv_choose_goods_count).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        OrderPayActivity another = next(main);
        methods(another);
        advance(Duration.ofSeconds(1));
        another.findViewById(R.id.btn_commit_order).performClick();
        find(dialogWith("同意").getWindow().getDecorView(), "同意").performClick();
        Dialog reminder = dialogWith("剩余支付时间");
        assertEquals(1, prepayOrders().size());
        find(reminder.getWindow().getDecorView(), "删除").performClick();
        // Delete is answered with cancel, so the prepay order survives for the time-out part.
        find(dialogWith("确定删除预付款订单？").getWindow().getDecorView(), "取消").performClick();
        // 过了付款时限（30 分钟）：订单作废
        Object prepay = prepayOrders().get(0);
        // The backdate is written while holding the server state's monitor, as offer and
        // paymentComesIn do. 31 * 60_000 ms puts createTime 31 minutes back, one minute past the
        // 30-minute limit the screen announces.
        synchronized (ReflectionHelpers.getField(server, "state")) {
            ReflectionHelpers.setField(prepay, "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(System.currentTimeMillis() - 31 * 60_000L)));
        }
        advance(Duration.ofSeconds(1));
        // The first pay screen is reused; its tap finds the order expired, and the server sets
        // status -1 with cancelType 2.
        pay.findViewById(R.id.btn_commit_order).performClick();
        find(dialogWith("同意").getWindow().getDecorView(), "同意").performClick();
        find(dialogWith("当前订单已取消").getWindow().getDecorView(), "确定").performClick();
        assertTrue(pay.isFinishing());
        assertEquals(-1, (int) ReflectionHelpers.getField(prepay, "orderStatus"));
        assertEquals("2", ReflectionHelpers.getField(prepay, "cancelType"));
    }

    /**
     * Adding goods to PREPAID goes through the pay screen instead of the tally. The goods stay at
     * 2 until paymentComesIn and Alipay's success answer. After that the order has 3 goods, one of
     * the two add-more chances is used up, and prepayMoney reads 168.00.
     */
    @Test
    public void goodsAddedToAPrePaidOrderArePaidForBeforeTheyAreAdded() {
        MainActivity main = startLoggedIn();
        OrderListActivity list = orders(main, R.id.ll_order_notdeliver);
        waitFor(() -> rows(list).size() == 2);
        row(list, PREPAID).findViewById(R.id.btn_add_more).performClick();
        find(dialogWith("还剩2次加购商品的机会").getWindow().getDecorView(), "确定").performClick();
        AddGoodsActivity add = next(list);
        ListView goods = ((PullToRefreshListView) add.findViewById(R.id.list_goods)).getRefreshableView();
        waitFor(() -> goodsRow(goods, "河北皇冠梨") != null);
        addToCart(goodsRow(goods, "河北皇冠梨"));
        // Unlike UNDELIVERED, submitting here opens the pay screen directly.
        add.findViewById(R.id.tv_submit).performClick();
        OrderPayActivity pay = next(add);
        waitFor(() -> screenText(pay).contains(PREPAID));
        assertTrue(screenText(pay), screenText(pay).contains("\n48.00\n¥48.00\n"));
        // 加购的商品开一张预付款订单，用支付宝付
        choose(pay, "支付宝支付");
        advance(Duration.ofSeconds(1));
        pay.findViewById(R.id.btn_commit_order).performClick();
        // The confirmation dialog is found by its amount, ¥48.00.
        Dialog confirm = dialogWith("¥48.00");
        find(confirm.getWindow().getDecorView(), "同意").performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The new prepay order is second in the server's list and points at PREPAID through its
        // orderCode.
        Object prepay = prepayOrders().get(1);
        assertEquals(PREPAID, ReflectionHelpers.getField(prepay, "orderCode"));
        assertEquals(2, ((List<?>) ReflectionHelpers.getField(order(PREPAID), "goods")).size());
        // 付了款：支付通知到了，支付宝也答成功；商品加到订单上，用掉一次加购
        paymentComesIn(ReflectionHelpers.getField(prepay, "prepayOrderCode"));
        Handler alipay = ReflectionHelpers.getField(pay.getSupportFragmentManager().findFragmentById(R.id.main), "mHandler");
        alipay.sendMessage(alipay.obtainMessage(1, "resultStatus={9000};memo={};result={}"));
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        TallyResultToPreActivity result = next(pay);
        waitFor(() -> screenText(result).contains("加购商品成功！"));
        assertTrue(screenText(result), screenText(result).contains("加购金额：48.00元\n订单编号：" + PREPAID));
        Object order = order(PREPAID);
        assertEquals(3, ((List<?>) ReflectionHelpers.getField(order, "goods")).size());
        assertEquals(1, (int) ReflectionHelpers.getField(order, "surplusNum"));
        assertEquals("168.00", ReflectionHelpers.getField(order, "prepayMoney"));
    }

    // ----- helpers -----

    /** 付款页上列出的付款方式（在列表里一个个看） */
    private static List<String> methods(Activity pay) {
        // Waits for the adapter to have rows, then binds each position to a fresh holder to read
        // its name. The names come in adapter order, which choose relies on for positions.
        waitFor(() -> adapter(pay).getItemCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter(pay).getItemCount(); i++) {
            names.add(text(methodRow(pay, i), R.id.tv_pay_name));
        }
        return names;
    }

    /** 点选这个付款方式 */
    private static void choose(Activity pay, String name) {
        // indexOf takes the first match; a name missing from the list fails the assertion before
        // any click.
        int at = methods(pay).indexOf(name);
        assertTrue(name, at >= 0);
        // The click reaches the adapter's listener on a row that methodRow bound but never
        // attached.
        methodRow(pay, at).findViewById(R.id.ll_pay).performClick();
    }

    /**
     * The unchecked cast lets the helpers pass a plain ViewHolder to createViewHolder and
     * bindViewHolder.
     */
    @SuppressWarnings("unchecked")
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> adapter(Activity pay) {
        return ((RecyclerView) pay.findViewById(R.id.rv_pay_method)).getAdapter();
    }

    /**
     * Builds a new holder of view type 0 and binds it at the position. The row then reflects the
     * adapter's current data whatever the RecyclerView has laid out, and each call makes a new
     * view.
     */
    private static View methodRow(Activity pay, int position) {
        RecyclerView.ViewHolder holder = adapter(pay).createViewHolder(pay.findViewById(R.id.rv_pay_method), 0);
        adapter(pay).bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** 点付款按钮（它一秒内只认一次） */
    private static void tapPay(Activity pay) {
        // Advancing the clock before every tap keeps two taps in one test from landing inside the
        // same second.
        advance(Duration.ofSeconds(1));
        pay.findViewById(R.id.btn_pay).performClick();
    }

    /** 付款页去的支付结果页 */
    private static PayResultActivity resultOf(Activity pay) {
        // Waits for a start, takes the PayResultActivity and checks that the pay screen closed
        // itself.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayResultActivity result = next(pay);
        assertTrue(pay.isFinishing());
        return result;
    }

    /** 网点开通的付款方式换成这些（"类型/渠道/名称"），如网点的人在后台设的 */
    private static void offer(String websiteNode, String... methods) {
        // Every method of the node is removed before the new ones are added. Calling with no
        // methods therefore leaves the node with none, and other nodes' entries are untouched.
        Object state = ReflectionHelpers.getField(server, "state");
        synchronized (state) {
            List<Object> list = ReflectionHelpers.getField(ReflectionHelpers.getField(state, "seed"), "payMethods");
            list.removeIf(m -> websiteNode.equals(ReflectionHelpers.getField(m, "websiteNode")));
            for (String method : methods) {
                // For "wx/4/name" the parts are wx, 4 and name. A non-numeric channel throws
                // NumberFormatException, and a name containing a slash is cut at it.
                String[] parts = method.split("/");
                // Model$PayMethod is built by class name through its no-argument constructor.
                Object m = ReflectionHelpers.callConstructor(ReflectionHelpers.loadClass(
                        PayTest.class.getClassLoader(), "shopserver.Model$PayMethod"));
                ReflectionHelpers.setField(m, "websiteNode", websiteNode);
                ReflectionHelpers.setField(m, "type", parts[0]);
                ReflectionHelpers.setField(m, "channel", Integer.parseInt(parts[1]));
                ReflectionHelpers.setField(m, "desc", parts[2]);
                list.add(m);
            }
        }
    }

    /** 支付服务的付款通知到了服务器：待支付的订单、预付款订单已支付（测试代替支付服务） */
    private static void paymentComesIn(String code) {
        // Sets every order with this code to status 4 and every prepay order whose prepayOrderCode
        // matches to status 1, both stamped with the current time. A code that matches nothing
        // changes nothing. Both loops run while holding the state object's monitor.
        Object state = ReflectionHelpers.getField(server, "state");
        synchronized (state) {
            for (Object order : (List<?>) ReflectionHelpers.getField(state, "orders")) {
                if (code.equals(ReflectionHelpers.getField(order, "orderCode"))) {
                    ReflectionHelpers.setField(order, "orderStatus", 4);
                    ReflectionHelpers.setField(order, "payTime", now());
                }
            }
            for (Object order : (List<?>) ReflectionHelpers.getField(state, "prepayOrders")) {
                if (code.equals(ReflectionHelpers.getField(order, "prepayOrderCode"))) {
                    ReflectionHelpers.setField(order, "orderStatus", 1);
                    ReflectionHelpers.setField(order, "payTime", now());
                }
            }
        }
    }

    private static String now() {
        // Formats the current time as yyyy-MM-dd HH:mm:ss, the same pattern used to backdate
        // createTime.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 微信 App 付完款，照微信 SDK 的通道（MMessageActV2）把结果发给 App 的入口；收下它的那个页面 */
    private static Activity weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://pay";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The SDK's send starts an activity that the shadow application only records. The intent
        // is checked to resolve to the entry class through the manifest, then started, and that
        // activity is returned.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(args.targetClassName, RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return start(intent);
    }

    /** 代付对话框里画出的二维码 */
    private static Drawable qrCode(Dialog dialog) {
        // Walks every ImageView in the dialog and returns the first one whose drawable is set, or
        // null while none is.
        List<ImageView> images = new ArrayList<>();
        collectImages(dialog.getWindow().getDecorView(), images);
        for (ImageView image : images) {
            if (image.getDrawable() != null) {
                return image.getDrawable();
            }
        }
        return null;
    }

    /**
     * Depth-first, parent before children; unlike collect, it also takes views that are not
     * visible.
     */
    private static void collectImages(View view, List<ImageView> images) {
        if (view instanceof ImageView) {
            images.add((ImageView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectImages(((ViewGroup) view).getChildAt(i), images);
            }
        }
    }

    /** 等到显示着的、有这段字的弹窗 */
    private static Dialog dialogWith(String text) {
        // A one-element array is used because the lambda cannot assign a local. Dismissed dialogs
        // are skipped, and when several shown dialogs match, the last one in ShadowDialog's list
        // wins.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** 显示着的这段字 */
    private static View find(View view, String text) {
        // A view that is not visible makes its whole subtree unmatchable. Otherwise the text must
        // equal the label exactly, and the first match in depth-first order is returned. Callers
        // click the result directly, so a miss ends in a NullPointerException.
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

    /**
     * Joins all visible, non-empty texts under the view, each ended by a newline.
     */
    private static String texts(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    /**
     * Reads a TextView by id under a given view, which is how detached rows are read.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** 我的页 → 待支付订单 → 订单详情 → 去支付，打开的付款页 */
    private static OrderPayActivity payScreen(MainActivity main, String orderCode) {
        // Waits for the unpaid list to fill and for the details page to show the order as unpaid
        // before tapping its pay button. The final methods call makes sure the pay methods have
        // loaded before the screen is returned.
        OrderListActivity list = orders(main, R.id.ll_order_notpay);
        waitFor(() -> !rows(list).isEmpty());
        OrderDetailsActivity details = details(list, orderCode);
        waitFor(() -> "待支付".equals(text(details, R.id.tv_orderStatus)));
        details.findViewById(R.id.save).performClick();
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        OrderPayActivity pay = next(details);
        methods(pay);
        return pay;
    }

    /** 商品列表里这件商品的那一行 */
    private static View goodsRow(ListView list, String name) {
        // Starts after the header views because the adapter's positions include them. A null
        // convertView makes getView build a new, detached row on each call, and the result stays
        // null until the list has an adapter.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(name)) {
                return row;
            }
        }
        return null;
    }

    /** 待发货订单点“加单”，在分类（第一个一级、二级分类：鲜果、苹果梨）里加上河北皇冠梨 */
    private static AddGoodsActivity addPearsToUndelivered() {
        // Waits for both undelivered rows before picking UNDELIVERED's add button.
        MainActivity main = startLoggedIn();
        OrderListActivity list = orders(main, R.id.ll_order_notdeliver);
        waitFor(() -> rows(list).size() == 2);
        row(list, UNDELIVERED).findViewById(R.id.btn_add_more).performClick();
        AddGoodsActivity add = next(list);
        ListView goods = ((PullToRefreshListView) add.findViewById(R.id.list_goods)).getRefreshableView();
        waitFor(() -> goodsRow(goods, "河北皇冠梨") != null);
        addToCart(goodsRow(goods, "河北皇冠梨"));
        return add;
    }

    /** 从加单页搜“砂糖橘”，加上广西砂糖橘 */
    private static AddGoodsToSearchActivity addTangerinesBySearch(AddGoodsActivity add) {
        add.findViewById(R.id.ll_search).performClick();
        AddGoodsToSearchActivity search = next(add);
        ((TextView) search.findViewById(R.id.et_search_content)).setText("砂糖橘");
        search.findViewById(R.id.btn_search).performClick();
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.list_goods)).getRefreshableView();
        waitFor(() -> goodsRow(found, "广西砂糖橘") != null);
        addToCart(goodsRow(found, "广西砂糖橘"));
        return search;
    }

    /** 点这一行的加号；第一次加时先确认商品的售后说明 */
    private static void addToCart(View row) {
        // Each call in this file adds a goods item for the first time, which is when the
        // after-sale dialog this helper waits on shows up.
        row.findViewById(R.id.iv_add_cart).performClick();
        find(dialogWith("支持售后").getWindow().getDecorView(), "确定").performClick();
        advance(Duration.ofMillis(50));
    }

    /** 在购物车栏点第一件商品的数量，用键盘换成这些键（"." 是小数点）再点确定 */
    @SuppressWarnings("unchecked")
    private static void typeCount(Activity screen, String keys) {
        // Opens the cart bar, binds the first cart row to a fresh holder of its own view type and
        // taps its count to bring up the keyboard; CartTest.typeOnKeyboard then types on it.
        screen.findViewById(R.id.rl_cart).performClick();
        RecyclerView cart = screen.findViewById(R.id.rv_cart_goods);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) cart.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(cart, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.tv_goods_number).performClick();
        CartTest.typeOnKeyboard(keys);
    }

    /** 从购物车页登录这家店，回到的首页 */
    private static MainActivity logInAs(String mobile) {
        // Starts the app anew and taps the cart tab; the next screen is the login page, where the
        // shared PASSWORD is used.
        Activity start = StartTest.startApp();
        start.findViewById(R.id.ll_cart).performClick();
        return logIn(next(start), mobile, PASSWORD);
    }

    /** 服务器上的预付款订单 */
    private static List<?> prepayOrders() {
        // Read without taking the state's monitor; each call fetches the field again.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(server, "state"), "prepayOrders");
    }

    /** 服务器上的这张订单 */
    private static Object order(String orderCode) {
        // Searches the orders by orderCode in a linear scan; a missing code fails the test with an
        // AssertionError that names it.
        Object state = ReflectionHelpers.getField(server, "state");
        for (Object order : (List<?>) ReflectionHelpers.getField(state, "orders")) {
            if (orderCode.equals(ReflectionHelpers.getField(order, "orderCode"))) {
                return order;
            }
        }
        throw new AssertionError("no order " + orderCode);
    }

    private static OrderDetailsActivity details(Activity list, String orderCode) {
        // Clicking the row built by row() starts OrderDetailsActivity, which next returns.
        row(list, orderCode).performClick();
        return next(list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void mineTab(MainActivity main) {
        // Waits until MineFragment has filled in the user name, so the order shortcuts below it
        // are on a loaded page.
        main.findViewById(R.id.ll_me).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof MineFragment
                && main.findViewById(R.id.tv_name) != null
                && ((TextView) main.findViewById(R.id.tv_name)).getText().length() > 0);
    }

    /** 我的页上的一个订单入口打开的订单列表 */
    private static OrderListActivity orders(MainActivity main, int entry) {
        // entry is the id of one of the mine page's order shortcuts, such as R.id.ll_order_notpay
        // or R.id.ll_order_notdeliver.
        mineTab(main);
        main.findViewById(entry).performClick();
        return next(main);
    }

    private static ListView listOf(Activity activity) {
        // The order list can be a pull-to-refresh wrapper or a plain ListView; either way the
        // inner ListView comes back.
        View list = activity.findViewById(R.id.list_orders);
        return list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
    }

    /** 每一行的字 */
    private static List<String> rows(Activity activity) {
        ListView list = listOf(activity);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Header views are skipped, so index 0 of the result is the first data row.
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount(); i++) {
            StringBuilder text = new StringBuilder();
            collect(adapter.getView(i, null, list), text);
            rows.add(text.toString());
        }
        return rows;
    }

    /** 这张订单那一行 */
    private static View row(Activity activity, String orderCode) {
        ListView list = listOf(activity);
        List<String> rows = rows(activity);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(orderCode)) {
                // Adding the header count back turns an index in rows into an adapter position.
                return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
            }
        }
        throw new AssertionError(orderCode + " is not in " + rows);
    }

    private static void collect(View view, StringBuilder text) {
        // Gone or invisible views and their children add nothing, and empty texts are skipped.
        // Ending every text with a newline lets assertions match a whole field, such as
        // \n210.00\n.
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
