/*
 * Runs the shopping flows on the real screens against a local shop server: adding goods, working
 * the cart tab, keeping the address book, settling and submitting orders. Each test gets a fresh
 * server, logs in through the cart tab, then drives views by id or visible text. waitFor covers
 * server replies, and update lets the screens take in a cart change. Price, stock, status and
 * seckill times are changed by reflection on the server's state, and submitted orders are read
 * back the same way.
 */
package com.brisarex.gss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.brisarex.gss.activity.EditAddressActivity;
import com.brisarex.gss.activity.GoodsDetailsActivity;
import com.brisarex.gss.activity.LoginActivity;
import com.brisarex.gss.activity.MainActivity;
import com.brisarex.gss.activity.ManagerAddressActivity;
import com.brisarex.gss.activity.OrderDetailsActivity;
import com.brisarex.gss.activity.TallyOrderActivity;
import com.brisarex.gss.activity.TallyResultActivity;
import com.brisarex.gss.fragment.CartFragment;
import com.brisarex.gss.fragment.GoodsFragment;
import com.brisarex.gss.fragment.MineFragment;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.widget.VirtualKeyboardView;

import crm.guss.com.netcenter.RetrofitBuilder;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import shopserver.ShopServer;

/**
 * Putting goods in the cart, the cart tab, the address book, settling and submitting an order.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends AppTest {

    /** Each test changes goods, addresses and orders: it gets a server with the seed's state. */
    @Before
    public void freshServer() {
        // The old server is stopped before a new one starts from the seed. The property is set
        // only after start, because the URL is known only then, so every request in the test goes
        // to this server.
        server.stop();
        server = ShopServer.start(0);
        System.setProperty(RetrofitBuilder.SERVER_PROPERTY, server.url());
    }

    @Test
    public void goodsGoInTheCartFromTheGoodsTabAndDetailsAndTheBadgeCountsThem() {
        MainActivity main = loggedIn(MOBILE);
        main.findViewById(R.id.ll_more).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof GoodsFragment
                && screenText(main).contains("烟台红富士苹果 80#"));
        View row = rowOf(find(main.getWindow().getDecorView(), "烟台红富士苹果 80#"));
        // The count badge on a goods row is hidden while none of that goods is in the cart.
        assertEquals(View.GONE, row.findViewById(R.id.tv_goods_number).getVisibility());
        row.findViewById(R.id.iv_add_cart).performClick();
        // The first piece of goods that can be returned tells so first.
        confirm("确定");
        // The second tap shows no dialog, so two taps put 2 in the cart, and both the row badge
        // and the cart tab badge show "2".
        row.findViewById(R.id.iv_add_cart).performClick();
        update();
        // The row is looked up again after update, because the list may have laid out its rows
        // anew.
        assertEquals("2", text(rowOf(find(main.getWindow().getDecorView(), "烟台红富士苹果 80#")), R.id.tv_goods_number));
        assertEquals("2", text(main, R.id.tv_cart_number));

        tap(main, "烟台红富士苹果 80#");
        GoodsDetailsActivity details = next(main);
        waitFor(() -> text(details, R.id.tv_goods_name).length() > 0);
        details.findViewById(R.id.tv_add_cart).performClick();
        update();
        // One more from the details screen makes the tab badge 3, so details and the goods tab
        // write to the same cart.
        assertEquals("3", text(main, R.id.tv_cart_number));
    }

    @Test
    public void cartTabChecksItsGoodsWithTheServerAndChangesCountsChoicesAndDeletes() {
        MainActivity main = loggedIn(MOBILE);
        addFromDetails("G1001", 2);
        addFromDetails("G1003", 1);
        addFromDetails("G1004", 1);
        // The price is raised before the tab opens, so the tab's server check picks it up. The
        // total 200.00 is then 2 × 55.00 for G1001, plus 50.00 for G1003, plus 40.00 for G1004,
        // over 4 pieces.
        setGoods("G1003", "wholeGssPrice", "50.00");
        cartTab(main);
        assertTrue(screenText(main), screenText(main).contains("约50.00元/件"));
        assertBottom(main, "¥200.00", "去结算(4)");
        waitFor(() -> recommended(main, "烟台红富士苹果 80#") != null);
        // The recommended item of goods already in the cart shows its cart count.
        assertEquals("2", text(recommended(main, "烟台红富士苹果 80#"), R.id.tv_goods_number));

        // One more G1001 adds 55.00: 200.00 becomes 255.00 and 4 pieces become 5.
        cartRow(main, "烟台红富士苹果 80#").findViewById(R.id.iv_cart_add).performClick();
        update();
        assertBottom(main, "¥255.00", "去结算(5)");
        // Lowering a count of 1 is refused with a toast and leaves the totals alone.
        cartRow(main, "广西砂糖橘").findViewById(R.id.iv_cart_del).performClick();
        assertEquals("最少购买一件哦", ShadowToast.getTextOfLatestToast());
        cartRow(main, "河北皇冠梨").findViewById(R.id.tv_goods_number).performClick();
        // Typing 3 for the G1003 row adds 2 × 50.00: 255.00 becomes 355.00 over 7 pieces, and the
        // tab badge follows.
        typeOnKeyboard("3");
        assertBottom(main, "¥355.00", "去结算(7)");
        assertEquals("7", text(main, R.id.tv_cart_number));

        // Unchoosing the 3 × G1001 row takes out 165.00: 355.00 becomes 190.00 and 7 pieces become
        // 4. Choosing all then restores 355.00 and 7.
        cartRow(main, "烟台红富士苹果 80#").findViewById(R.id.iv_choose_goods).performClick();
        update();
        assertBottom(main, "¥190.00", "去结算(4)");
        main.findViewById(R.id.iv_choose_all).performClick();
        update();
        assertBottom(main, "¥355.00", "去结算(7)");

        // The swipe menu opens so its delete button is visible for find, which skips invisible
        // views.
        SwipeMenuLayout swiped = (SwipeMenuLayout) cartRow(main, "广西砂糖橘");
        swiped.smoothOpen();
        find(swiped, "删除").performClick();
        update();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After choose-all, this tap unchooses G1001. The delete button then removes only the
        // chosen G1003 row, which leaves G1001 unchosen and the bottom at ¥0 with no count.
        cartRow(main, "烟台红富士苹果 80#").findViewById(R.id.iv_choose_goods).performClick();
        main.findViewById(R.id.tv_del).performClick();
        confirm("确定");
        update();
        String text = texts(main.findViewById(R.id.rv_cart0));
        assertFalse(text, text.contains("河北皇冠梨") || text.contains("广西砂糖橘"));
        assertBottom(main, "¥0", "去结算");

        // The recommended goods below the cart go in from there.
        waitFor(() -> recommended(main, "河北皇冠梨") != null);
        // Adding G1003 from the recommendations shows its first-add dialog again. The badge then
        // reads 4: the 3 of G1001 left in the cart plus this 1.
        recommended(main, "河北皇冠梨").findViewById(R.id.iv_add_cart).performClick();
        confirm("确定");
        update();
        assertNotNull(cartRow(main, "河北皇冠梨"));
        assertEquals("4", text(main, R.id.tv_cart_number));

        // Logged out meanwhile (the session has ended): settling leads to login.
        main.findViewById(R.id.iv_choose_all).performClick();
        update();
        // The session is ended on the server after the goods are chosen, so it is the settle
        // request that meets the expired login.
        server.expireSessions();
        main.findViewById(R.id.tv_choose_goods_count).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addressBookListsSetsTheDefaultEditsAddsAndDeletes() {
        MainActivity main = loggedIn(MOBILE);
        main.findViewById(R.id.ll_me).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof MineFragment);
        main.findViewById(R.id.ll_address).performClick();
        ManagerAddressActivity book = next(main);
        // Rows read as "name default-label|": the default address shows its label and is listed
        // first.
        waitForRows(book, "张三 默认|王五 设为默认|");
        assertTrue(screenText(book), screenText(book).contains("浙江省杭州市西湖区文新街道文一西路文一西路100号鲜果坊"));

        // Making the second address the default moves it to the top and swaps the labels.
        find(addressRow(book, "王五"), "设为默认").performClick();
        waitForRows(book, "王五 默认|张三 设为默认|");

        find(addressRow(book, "张三"), "编辑").performClick();
        EditAddressActivity edit = next(book);
        ((TextView) edit.findViewById(R.id.edit_consignee_phone)).setText("13900000009");
        save(edit);
        waitFor(() -> "地址提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Saving the form finishes it and starts the address book again, so next is taken from the
        // form.
        ManagerAddressActivity edited = next(edit);
        waitFor(() -> screenText(edited).contains("13900000009"));

        edited.findViewById(R.id.btn_add_address).performClick();
        EditAddressActivity add = next(edited);
        fillAddress(add, "李四", "13900000003", "南山路1号");
        save(add);
        waitFor(() -> "地址提交成功".equals(ShadowToast.getTextOfLatestToast()));
        ManagerAddressActivity added = next(add);
        waitForRows(added, "王五 默认|张三 设为默认|李四 设为默认|");
        ListView list = added.findViewById(R.id.lv_address);
        // The third row's full address joins the first province, city, county and street picked by
        // pickArea and pickStreet with the typed detail.
        assertTrue(texts(list.getAdapter().getView(2, null, list)).contains("浙江省杭州市上城区清波街道南山路南山路1号"));

        // Deleting the default address makes the first one left the default.
        find(addressRow(added, "王五"), "编辑").performClick();
        EditAddressActivity delete = next(added);
        // Toasts are cleared so that only a toast from this deletion can end the wait.
        ShadowToast.reset();
        delete.findViewById(R.id.btn_delete_address).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        ManagerAddressActivity left = next(delete);
        waitForRows(left, "张三 默认|李四 设为默认|");
    }

    @Test
    public void settlingShowsTheServersCostsAndSubmitsAnOrderOfTheChosenGoods() {
        MainActivity main = loggedIn(MOBILE);
        addFromDetails("G1001", 2);
        addFromDetails("G1003", 1);
        cartTab(main);
        // Unchoosing G1003 leaves only the 2 × G1001 to settle: 110.00 in goods plus a 10.00
        // delivery fee gives ¥120.00.
        cartRow(main, "河北皇冠梨").findViewById(R.id.iv_choose_goods).performClick();
        update();
        TallyOrderActivity tally = settle(main);
        waitFor(() -> screenText(tally).contains("张三"));
        String text = screenText(tally);
        assertTrue(text, text.contains("浙江省杭州市西湖区文新街道文一西路文一西路100号鲜果坊\n"));
        assertTrue(text, text.contains("\n2\n21\n") && text.contains("\n10.00元\n10.00\n0.00\n") && text.contains("\n110.00\n¥120.00\n"));

        tally.findViewById(R.id.text_delivery_intrucation).performClick();
        // The delivery note popup is read from the screen's field "pop", because it is not in the
        // activity's view tree.
        PopupWindow note = ReflectionHelpers.getField(tally, "pop");
        waitFor(note::isShowing);
        assertTrue(texts(note.getContentView()).contains("配送说明"));
        note.dismiss();

        tally.findViewById(R.id.ll_show_goods).performClick();
        update();
        Dialog goodsList = ShadowDialog.getLatestDialog();
        assertTrue(texts(goodsList.getWindow().getDecorView()).contains("烟台红富士苹果 80#"));
        goodsList.dismiss();

        // Another address from the address book.
        tally.findViewById(R.id.layout_address_tally).performClick();
        ManagerAddressActivity book = next(tally);
        waitFor(() -> addressRow(book, "王五") != null);
        ListView list = book.findViewById(R.id.lv_address);
        // Row 1, the second address, is picked. The book then finishes with a result that
        // returnResult passes back to the settlement screen.
        list.performItemClick(addressRow(book, "王五"), 1, 1);
        returnResult(book, tally);
        waitFor(() -> screenText(tally).contains("王五"));

        ((TextView) tally.findViewById(R.id.edit_user_remark)).setText("放在门口");
        advance(Duration.ofSeconds(1));
        tally.findViewById(R.id.btn_commit_order).performClick();
        waitFor(() -> shadowOf(tally).peekNextStartedActivity() != null);
        TallyResultActivity result = next(tally);
        String orderCode = result.getIntent().getStringExtra("orderCode");
        assertTrue(screenText(result), screenText(result).contains("订单提交成功！\n订单编号：" + orderCode));

        // The stored order must carry the picked address's id, the remark, 120.00, status 1, and
        // one line of G1001 with count 2, matching the chosen goods only.
        Object order = order(orderCode);
        assertEquals("A1002", ReflectionHelpers.getField(order, "addressId"));
        assertEquals("放在门口", ReflectionHelpers.getField(order, "customRequest"));
        assertEquals("120.00", ReflectionHelpers.getField(order, "orderMoney"));
        assertEquals(1, (int) ReflectionHelpers.getField(order, "orderStatus"));
        List<?> lines = ReflectionHelpers.getField(order, "goods");
        assertEquals(1, lines.size());
        assertEquals("G1001", ReflectionHelpers.getField(lines.get(0), "goodsId"));
        assertEquals(2, (int) ReflectionHelpers.getField(lines.get(0), "count"));
        // 查看订单：待发货，直播里中的车厘子随这张订单配送
        result.findViewById(R.id.btn_check_order).performClick();
        OrderDetailsActivity details = next(result);
        waitFor(() -> "待发货".equals(((TextView) details.findViewById(R.id.tv_orderStatus)).getText().toString()));
        assertTrue(screenText(details), screenText(details).contains(orderCode) && screenText(details).contains("直播福利.智利车厘子 JJ"));
        // The submitted goods have left the cart, the others are still in it.
        update();
        assertEquals("1", text(main, R.id.tv_cart_number));
        assertEquals(38, (int) ReflectionHelpers.getField(goods("G1001"), "saleNum"));
    }

    @Test
    public void withoutAnAddressSettlingSendsToTheAddressBookWhichRefusesAnIncompleteOne() {
        // This user has no address on the server, so the settlement screen opens without one and
        // refuses to commit.
        MainActivity main = loggedIn("13600000001");
        addFromDetails("G1001", 4);
        cartTab(main);
        TallyOrderActivity tally = settle(main);
        waitFor(() -> screenText(tally).contains("请添加收货地址"));
        advance(Duration.ofSeconds(1));
        tally.findViewById(R.id.btn_commit_order).performClick();
        assertEquals("请添加订单地址", ShadowToast.getTextOfLatestToast());

        tally.findViewById(R.id.text_none_address).performClick();
        // The address book is built with a controller rather than next, so it can be paused,
        // stopped and later restarted while the form is in front.
        ActivityController<ManagerAddressActivity> book = Robolectric.buildActivity(ManagerAddressActivity.class,
                shadowOf(tally).getNextStartedActivity()).setup();
        waitFor(() -> screenText(book.get()).contains("还没有收货地址"));
        book.get().findViewById(R.id.btn_add_address).performClick();
        EditAddressActivity add = next(book.get());
        book.pause().stop();
        save(add);
        // The form checks its fields in a fixed order, one toast per save: name, then phone, then
        // street (the area alone is not enough), then the detail.
        assertEquals("收货人姓名为空", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.edit_consignee_name)).setText("赵六");
        save(add);
        assertEquals("收货人号码为空", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.edit_consignee_phone)).setText("13600000001");
        pickArea(add);
        save(add);
        assertEquals("请选择街道", ShadowToast.getTextOfLatestToast());
        pickStreet(add);
        save(add);
        assertEquals("收货人详细地址为空", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.edit_user_detailAddress)).setText("湖墅南路20号");
        save(add);
        waitFor(() -> "地址提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // Back in the address book (singleTask: the one opened to choose an address comes back).
        assertEquals(ManagerAddressActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        book.restart().start().resume();
        waitForRows(book.get(), "赵六 默认|");
        ((ListView) book.get().findViewById(R.id.lv_address)).performItemClick(addressRow(book.get(), "赵六"), 0, 0);
        returnResult(book.get(), tally);
        waitFor(() -> screenText(tally).contains("赵六"));
        // With 4 × G1001 the goods come to 220.00, and the delivery fee shown is 0.00, so the
        // total is ¥220.00.
        assertTrue(screenText(tally), screenText(tally).contains("\n0.00元\n") && screenText(tally).contains("\n¥220.00\n"));
        advance(Duration.ofSeconds(1));
        tally.findViewById(R.id.btn_commit_order).performClick();
        waitFor(() -> shadowOf(tally).peekNextStartedActivity() != null);
        assertTrue(next(tally) instanceof TallyResultActivity);
    }

    @Test
    public void invalidGoodsMoveToTheirOwnListAndShortStockOrTooLittleMoneyKeepsFromSettling() {
        MainActivity main = loggedIn(MOBILE);
        addFromDetails("G1001", 3);
        addFromDetails("G1003", 1);
        addFromDetails("G1006", 1);
        addFromDetails("G1007", 1);
        // Status 0 for G1003 and a changed sale number for G1007 move both to the invalid list.
        // G1001's sale number of 198 leaves "还剩2件", fewer than the 3 in the cart.
        setGoods("G1003", "status", "0");
        setGoods("G1007", "saleNum", 60);
        setGoods("G1001", "saleNum", 198);
        cartTab(main);
        String invalid = texts(main.findViewById(R.id.rv_cart1));
        assertTrue(invalid, invalid.contains("河北皇冠梨") && invalid.contains("球生菜"));
        // Goods short of stock stay in the list, unchosen, with what is left.
        assertTrue(texts(main.findViewById(R.id.rv_cart0)).contains("还剩2件"));
        // Only the 1 × G1006 stays chosen, at 25.00. Choosing the short G1001 row adds 3 × 55.00,
        // giving 190.00 over 4 pieces.
        assertBottom(main, "¥25.00", "去结算(1)");
        cartRow(main, "烟台红富士苹果 80#").findViewById(R.id.iv_choose_goods).performClick();
        update();
        assertBottom(main, "¥190.00", "去结算(4)");

        // Settling with a short row chosen shows a dialog naming the goods instead of opening the
        // settlement screen.
        main.findViewById(R.id.tv_choose_goods_count).performClick();
        Dialog shortStock = ShadowDialog.getLatestDialog();
        assertTrue(texts(shortStock.getWindow().getDecorView()).contains("烟台红富士苹果 80#\n库存不足，请修改!"));
        confirm("确定");

        main.findViewById(R.id.tv_clean_invalid).performClick();
        update();
        assertEquals(View.GONE, main.findViewById(R.id.fl_clean_invalid).getVisibility());
        // Clearing the invalid list hides its panel and drops those goods from the badge: 3 ×
        // G1001 + 1 × G1006 = 4.
        assertEquals("4", text(main, R.id.tv_cart_number));

        // Below the minimum of the order (system constant how_much_money_dispatch, 50).
        cartRow(main, "烟台红富士苹果 80#").findViewById(R.id.iv_choose_goods).performClick();
        update();
        main.findViewById(R.id.tv_choose_goods_count).performClick();
        assertEquals("不满足起送金额，当前起送费为50.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seckillGoodsKeepToTheirLimitInDetailsAndInTheCart() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        long now = System.currentTimeMillis();
        // The seckill runs from an hour before now to an hour after, in HH:mm:ss, so it is open
        // while the test runs.
        setSeckill(format.format(new Date(now - 3_600_000)), format.format(new Date(now + 3_600_000)));
        MainActivity main = loggedIn(MOBILE);
        GoodsDetailsActivity details = addFromDetails("G1012", 2);
        // Two taps were allowed; this third tap goes over the limit of 2 and is refused.
        details.findViewById(R.id.tv_add_cart).performClick();
        assertEquals("该商品限购2件", ShadowToast.getTextOfLatestToast());
        cartTab(main);
        // The 2 seckill pieces come to 99.00, 49.50 each.
        assertBottom(main, "¥99.00", "去结算(2)");
        cartRow(main, "阳光玫瑰葡萄").findViewById(R.id.iv_cart_add).performClick();
        assertEquals("该商品限购2件", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        cartRow(main, "阳光玫瑰葡萄").findViewById(R.id.tv_goods_number).performClick();
        // Typing a count of 5 is refused in the same way, and the badge stays at 2.
        typeOnKeyboard("5");
        assertEquals("该商品限购2件", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(main, R.id.tv_cart_number));
    }

    @Test
    public void submittingIsRefusedWhenRepeatedTooFastOnChangedPricesAndOnShortStock() {
        MainActivity main = loggedIn(MOBILE);
        addFromDetails("G1001", 1);
        cartTab(main);
        TallyOrderActivity first = settle(main);
        // Two settlement screens are opened on the same cart. The first submits; the second is
        // then refused by the server as a repeat.
        TallyOrderActivity second = settle(main);
        waitFor(() -> screenText(first).contains("张三") && screenText(second).contains("张三"));
        advance(Duration.ofSeconds(1));
        first.findViewById(R.id.btn_commit_order).performClick();
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertTrue(next(first) instanceof TallyResultActivity);
        second.findViewById(R.id.btn_commit_order).performClick();
        waitFor(() -> "提交订单太快，刷新一下再试".equals(ShadowToast.getTextOfLatestToast()));

        // The submitted G1001 has left the cart, so this settlement holds only 3 × G1004 at 40.00,
        // which is 120.00.
        addFromDetails("G1004", 3);
        TallyOrderActivity tally = settle(main);
        waitFor(() -> screenText(tally).contains("\n120.00\n"));
        // After the price changes to 42.00, the commit brings up a price-change dialog. Confirming
        // it reloads the screen at 3 × 42.00 = 126.00.
        setGoods("G1004", "wholeGssPrice", "42.00");
        advance(Duration.ofSeconds(1));
        tally.findViewById(R.id.btn_commit_order).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("商品价格信息有变动"));
        confirm("确定");
        waitFor(() -> screenText(tally).contains("\n126.00\n"));

        // Short stock refuses the commit with a toast naming the goods, and the 3 pieces stay in
        // the cart.
        setGoods("G1004", "saleNum", 298);
        advance(Duration.ofSeconds(1));
        tally.findViewById(R.id.btn_commit_order).performClick();
        waitFor(() -> "广西砂糖橘库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", text(main, R.id.tv_cart_number));
    }

    @Test
    public void aLonePointOrAFractionTypedAsTheCountIsRefused() {
        MainActivity main = loggedIn(MOBILE);
        addFromDetails("G1001", 2);
        cartTab(main);
        cartRow(main, "烟台红富士苹果 80#").findViewById(R.id.tv_goods_number).performClick();
        // A lone "." and "0.5" are both refused as less than one piece, and the count stays 2.
        typeOnKeyboard(".");
        assertEquals("至少购买一件", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        typeOnKeyboard("0.5");
        assertEquals("至少购买一件", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(main, R.id.tv_cart_number));
    }

    @Test
    public void aCartEmptyWhenOpenedTakesChangedPricesOfGoodsAddedFromTheRecommendations() {
        MainActivity main = loggedIn(MOBILE);
        main.findViewById(R.id.ll_cart).performClick();
        waitFor(() -> recommended(main, "河北皇冠梨") != null);
        // Only what follows counts: the screens left at logging in may still take late replies.
        SharedPreferencesUtils.remove(SpCode.ExceptionData);
        // The first add from the recommendations shows the dialog, and the second goes straight
        // in, so the cart holds 2 of G1003 when its price changes.
        recommended(main, "河北皇冠梨").findViewById(R.id.iv_add_cart).performClick();
        confirm("确定");
        recommended(main, "河北皇冠梨").findViewById(R.id.iv_add_cart).performClick();
        update();
        setGoods("G1003", "wholeGssPrice", "50.00");
        // Settling sees the new price and asks first; confirming shows the cart at the new price.
        main.findViewById(R.id.tv_choose_goods_count).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("商品价格信息有变动"));
        confirm("确定");
        waitFor(() -> screenText(main).contains("约50.00元/件"));
        // Nothing crashed: the app's crash handler has recorded no exception.
        assertEquals("", SharedPreferencesUtils.getStringValue(SpCode.ExceptionData));
    }

    /**
     * The app started and logged in from the cart tab, on the mine tab. The home tab is left first:
     * its long lists would be laid out again on every change of the cart.
     */
    private static MainActivity loggedIn(String mobile) {
        MainActivity start = StartTest.startApp();
        start.findViewById(R.id.ll_me).performClick();
        start.findViewById(R.id.ll_cart).performClick();
        // The cart tap while logged out starts the login screen, which next picks up. The mine tap
        // after login moves the main screen off the cart tab.
        MainActivity main = logIn(next(start), mobile, PASSWORD);
        main.findViewById(R.id.ll_me).performClick();
        return main;
    }

    /** Lets the screens take in a change of the cart (their observers run, their lists are laid out). */
    private static void update() {
        // Idling runs work already posted to the main looper, and the one-millisecond advance runs
        // work posted with a delay.
        shadowOf(Looper.getMainLooper()).idle();
        advance(Duration.ofMillis(1));
    }

    /** Opens the goods' details as the lists do and taps "加入购物车" times times. */
    static GoodsDetailsActivity addFromDetails(String goodsId, int times) {
        // The goods id goes in the "id" extra; the wait ends once the details reply has filled in
        // the name.
        GoodsDetailsActivity details = start(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class)
                .putExtra("id", goodsId));
        waitFor(() -> text(details, R.id.tv_goods_name).length() > 0);
        for (int i = 0; i < times; i++) {
            details.findViewById(R.id.tv_add_cart).performClick();
            // Every goods given here must show a dialog on its first tap, or confirm fails; later
            // taps show none.
            if (i == 0) {
                confirm("确定");
            }
        }
        update();
        return details;
    }

    /** The cart tab, once its goods are checked with the server. */
    private static void cartTab(MainActivity main) {
        main.findViewById(R.id.ll_cart).performClick();
        // The wait ends only when the cart fragment is shown and the list_piccolo view has gone,
        // which is taken as the end of the tab's server check.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof CartFragment
                && main.findViewById(R.id.list_piccolo).getVisibility() == View.GONE);
    }

    /** Hands the result the finished screen set back to the screen that started it (request code 100). */
    private static void returnResult(Activity finished, Activity caller) {
        // The finished screen must be finishing. Request code 100 has to match what the caller
        // used, or its onActivityResult ignores the result.
        assertTrue(finished.isFinishing());
        ReflectionHelpers.callInstanceMethod(caller, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 100),
                ReflectionHelpers.ClassParameter.from(int.class, shadowOf(finished).getResultCode()),
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(finished).getResultIntent()));
    }

    /** Taps 去结算 and opens the settlement screen it leads to. */
    private static TallyOrderActivity settle(MainActivity main) {
        main.findViewById(R.id.tv_choose_goods_count).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main);
    }

    private static void assertBottom(MainActivity main, String money, String settle) {
        // money is the chosen total, and settle is the button label with the chosen piece count,
        // such as "去结算(4)".
        assertEquals(money, text(main, R.id.tv_goods_money));
        assertEquals(settle, text(main, R.id.tv_choose_goods_count));
    }

    /** Replaces the number in the keyboard dialog and confirms it. */
    static void typeOnKeyboard(String number) {
        Dialog keyboard = ShadowDialog.getLatestDialog();
        TextView input = keyboard.findViewById(R.id.input);
        GridView keys = ((VirtualKeyboardView) keyboard.findViewById(R.id.keyboard_idcard)).getGridView();
        // Key 11 is pressed until the input is empty, so the typed number replaces the old one.
        while (input.getText().length() > 0) {
            keys.performItemClick(null, 11, 11);
        }
        for (char digit : number.toCharArray()) {
            // Digits '1'–'9' map to keys 0–8, '.' to 9 and '0' to 10. For example, "0.5" presses
            // keys 10, 9 and 4.
            int position = digit == '.' ? 9 : digit == '0' ? 10 : digit - '1';
            keys.performItemClick(null, position, position);
        }
        keyboard.findViewById(R.id.input_confirm).performClick();
        update();
    }

    /** Taps 确定 on the address form. */
    private static void save(EditAddressActivity edit) {
        // Toasts are cleared so the assertion after each save reads only that save's toast.
        ShadowToast.reset();
        tap(edit, "确定");
    }

    /** Picks the first province, city and county in the area wheels, and waits for its streets. */
    private static void pickArea(EditAddressActivity edit) {
        // The area popup exists only once the area data has loaded, and the street popup only
        // after a county is committed, so both are waited for.
        waitFor(() -> ReflectionHelpers.getField(edit, "pop_select_province") != null);
        edit.findViewById(R.id.text_user_area).performClick();
        PopupWindow area = ReflectionHelpers.getField(edit, "pop_select_province");
        assertTrue(area.isShowing());
        area.getContentView().findViewById(R.id.text_select_area_commit).performClick();
        waitFor(() -> ReflectionHelpers.getField(edit, "pop_select_street") != null);
    }

    /** Picks the first street and road of the chosen county. */
    private static void pickStreet(EditAddressActivity edit) {
        edit.findViewById(R.id.text_user_street).performClick();
        PopupWindow street = ReflectionHelpers.getField(edit, "pop_select_street");
        street.getContentView().findViewById(R.id.text_street_commit).performClick();
    }

    private static void fillAddress(EditAddressActivity edit, String name, String mobile, String detail) {
        ((TextView) edit.findViewById(R.id.edit_consignee_name)).setText(name);
        ((TextView) edit.findViewById(R.id.edit_consignee_phone)).setText(mobile);
        pickArea(edit);
        pickStreet(edit);
        ((TextView) edit.findViewById(R.id.edit_user_detailAddress)).setText(detail);
    }

    /** Waits for the address book to show the rows: "name default-label|" each. */
    private static void waitForRows(ManagerAddressActivity book, String rows) {
        try {
            // If the wait times out, the assertion is repeated so the failure shows the expected
            // and actual rows.
            waitFor(() -> addressRows(book).equals(rows));
        } catch (AssertionError e) {
            assertEquals(rows, addressRows(book));
        }
    }

    /** "name default-label|" for each row of the address book. */
    private static String addressRows(ManagerAddressActivity book) {
        ListView list = book.findViewById(R.id.lv_address);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built fresh with no recycled view, so rows scrolled out of sight are
            // read too.
            View row = list.getAdapter().getView(i, null, list);
            rows.append(text(row, R.id.text_user_name)).append(' ').append(text(row, R.id.text_default_not)).append('|');
        }
        return rows.toString();
    }

    private static View addressRow(ManagerAddressActivity book, String name) {
        // find returns null when the name is not shown, and the null is passed on instead of
        // climbing from nothing.
        View found = find(book.findViewById(R.id.lv_address), name);
        return found == null ? null : rowOf(found);
    }

    private static View cartRow(MainActivity main, String name) {
        View found = find(main.findViewById(R.id.rv_cart0), name);
        return found == null ? null : rowOf(found);
    }

    /** The recommended goods' item below the cart. */
    private static View recommended(MainActivity main, String name) {
        View view = find(main.findViewById(R.id.rv_recommend), name);
        // Climbs until the view is a direct child of rv_recommend, which is that item's view.
        while (view != null && view.getParent() != main.findViewById(R.id.rv_recommend)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the button of the dialog shown last. */
    private static void confirm(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the last dialog shown is used, and it must still be showing.
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        View view = find(dialog.getWindow().getDecorView(), button);
        assertNotNull(button, view);
        view.performClick();
    }

    private static Object order(String orderCode) {
        Object state = ReflectionHelpers.getField(server, "state");
        // Scans the server's stored orders by order code; if none matches, the test fails.
        for (Object order : (List<?>) ReflectionHelpers.getField(state, "orders")) {
            if (orderCode.equals(ReflectionHelpers.getField(order, "orderCode"))) {
                return order;
            }
        }
        throw new AssertionError("no order " + orderCode);
    }

    private static Object goods(String goodsId) {
        Object state = ReflectionHelpers.getField(server, "state");
        // Server goods are held in a map keyed by goods id.
        return ((java.util.Map<?, ?>) ReflectionHelpers.getField(state, "goods")).get(goodsId);
    }

    /** Changes the goods on the server, as its staff does. */
    private static void setGoods(String goodsId, String field, Object value) {
        Object state = ReflectionHelpers.getField(server, "state");
        // The change is made while holding the state object's lock.
        synchronized (state) {
            ReflectionHelpers.setField(goods(goodsId), field, value);
        }
    }

    /** Moves the Hangzhou day seckill (of G1012, limit 2 a shop) to the given times of the day. */
    private static void setSeckill(String startTime, String endTime) {
        Object state = ReflectionHelpers.getField(server, "state");
        synchronized (state) {
            for (Object seckill : (List<?>) ReflectionHelpers.getField(state, "seckills")) {
                // Only the seckill with id S3301 is moved; any others keep their times.
                if ("S3301".equals(ReflectionHelpers.getField(seckill, "id"))) {
                    ReflectionHelpers.setField(seckill, "startTime", startTime);
                    ReflectionHelpers.setField(seckill, "endTime", endTime);
                }
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the visible text as a user does: the nearest view that handles the tap gets it. */
    private static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // Climbs from the matched text to the nearest ancestor with a click listener, as a tap on
        // the text would reach it.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The visible texts in the view, in order. */
    private static String texts(View view) {
        StringBuilder text = new StringBuilder();
        // A view that is not visible contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Texts are joined depth-first, each followed by a newline, so neighbouring values can
            // be matched together, as in "\n110.00\n¥120.00\n".
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly and returns the first match depth-first, skipping views
        // that are not visible.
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

    /** The list row holding the view. */
    private static View rowOf(View view) {
        // Climbs to the ancestor whose parent is a ListView, which is that list's row view.
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
