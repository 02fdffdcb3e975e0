/*
 * Robolectric UI tests that drive the goods tab, the goods details screen, the collections list
 * and the home tab's activity lists through their real views. Each test finds views by their
 * visible text, clicks them, and waits until the screen shows the server's answer. Set-up happens
 * either directly through CartManager, for cart counts, or by editing the seckill entries in the
 * server's state through reflection. The view-tree helpers find, rowOf and tap let the tests reach
 * rows and buttons the way a user's tap would. The seckill test restores the fixed
 * 10:00:00–22:00:00 window in a finally block, so a failed assertion does not leave the server's
 * entry moved.
 */
package com.brisarex.gss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.brisarex.gss.activity.GoodsDetailsActivity;
import com.brisarex.gss.activity.GoodsToCollectActivity;
import com.brisarex.gss.activity.LoginActivity;
import com.brisarex.gss.activity.MainActivity;
import com.brisarex.gss.fragment.CartFragment;
import com.brisarex.gss.fragment.GoodsFragment;
import com.brisarex.gss.fragment.MineFragment;
import com.brisarex.gss.provider.CartManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The goods tab, goods details, collections and the activity lists opened from the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest extends AppTest {

    @Test
    public void goodsTabListsTheChosenCategorysGoodsWithTheirCountInTheCart() {
        MainActivity main = startLoggedIn();
        // The cart is filled before the tab opens, so the list builds its rows with the stored
        // count already there. The row whose badge is then expected to read 3 is 阿克苏冰糖心苹果, while a
        // goods that is not in the cart keeps its badge GONE.
        putInCart(main, "G1002", 3);
        goodsTab(main);
        String text = screenText(main);
        // The expected category text is a single newline-separated run, so the entries must appear
        // next to each other and in this order.
        assertTrue(text, text.contains("鲜果\n蔬菜\n粮油\n苹果梨\n柑橘\n浆果\n今日秒杀\n"));
        assertEquals(View.GONE, countOn(main, "烟台红富士苹果 80#").getVisibility());
        TextView count = countOn(main, "阿克苏冰糖心苹果");
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("3", count.getText().toString());

        tap(main, "梨");
        // Each wait needs the new category's goods to appear and, where it is given, the previous
        // category's goods to be gone, so a list that only appends rows fails.
        waitFor(() -> screenText(main).contains("河北皇冠梨") && !screenText(main).contains("烟台红富士苹果 80#"));
        tap(main, "蔬菜");
        waitFor(() -> screenText(main).contains("本地菠菜"));
        tap(main, "根茎");
        waitFor(() -> screenText(main).contains("黄心土豆") && !screenText(main).contains("本地菠菜"));
    }

    @Test
    public void goodsDetailsShowTheGoodsCollectItAndOpenTheCart() {
        MainActivity main = startLoggedIn();
        goodsTab(main);
        tap(main, "烟台红富士苹果 80#");
        GoodsDetailsActivity details = next(main);
        waitFor(() -> screenText(details).contains("烟台红富士苹果 80#"));
        String text = screenText(details);
        // Spec, unit price, unit and per-piece estimate must be adjacent lines: 5.50 per 斤 times
        // 10 斤 per piece gives the 55.00 shown.
        assertTrue(text, text.contains("10斤/件\n5.50\n斤\n约55.00元/件\n"));
        assertEquals(2, ((ViewPager) details.findViewById(R.id.vp_broadcast)).getAdapter().getCount());

        details.findViewById(R.id.iv_collect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The details screen stays alive while the collections list is opened from main's mine
        // tab, so the list has to reflect the server-side collect that was just made.
        GoodsToCollectActivity collections = openCollections(main);
        waitFor(() -> screenText(collections).contains("烟台红富士苹果 80#"));

        details.findViewById(R.id.iv_cart).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // and the test then checks its target.
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // MainActivity is singleTask: the running one gets the intent.
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof CartFragment);
    }

    @Test
    public void collectionsFromTheMineTabListAndRemoveCollectedGoods() {
        MainActivity main = startLoggedIn();
        // Both goods are collected through their own details screens before the list is opened, so
        // the first load must already show both.
        collect("G1004");
        collect("G1006");
        GoodsToCollectActivity collections = openCollections(main);
        waitFor(() -> screenText(collections).contains("广西砂糖橘") && screenText(collections).contains("本地菠菜"));

        // rowOf climbs from the name's text to the ListView's direct child, which must be the
        // swipe row. smoothOpen then shows its menu as a swipe would before 删除 is clicked.
        SwipeMenuLayout row = (SwipeMenuLayout) rowOf(find(collections.getWindow().getDecorView(), "本地菠菜"));
        row.smoothOpen();
        find(row, "删除").performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row must be gone as soon as the toast appears. Opening the list again afterwards
        // shows that the removal held on the server.
        assertFalse(screenText(collections).contains("本地菠菜"));

        GoodsToCollectActivity again = openCollections(main);
        waitFor(() -> screenText(again).contains("广西砂糖橘"));
        assertFalse(screenText(again).contains("本地菠菜"));
    }

    @Test
    public void activityListsFromTheHomeTabOpenTheirGoods() {
        // These lists are reached logged out, so opening details from them needs no login.
        MainActivity main = StartTest.startApp();
        main.findViewById(R.id.ll_hot_sale_more).performClick();
        // After each list is checked, the next entry is tapped on main's own window, which still
        // holds the home tab's views.
        opensDetails(next(main), "广西砂糖橘", "G1004");
        tap(main, "会员专享");
        opensDetails(next(main), "压榨花生油 5L", "G1011");
        tap(main, "组合优惠");
        opensDetails(next(main), "四季鲜果礼盒", "G1013");
        tap(main, "产地直营");
        opensDetails(next(main), "智利车厘子 JJ", "G1014");
    }

    @Test
    public void seckillListShowsItsTimeSlotsAndTheirGoods() {
        MainActivity main = StartTest.startApp();
        main.findViewById(R.id.ll_seckill_more).performClick();
        Activity spike = next(main);
        // Both time slots must be shown before either is tapped. Returning to 10:00 is checked by
        // opening G1012 from that slot.
        waitFor(() -> screenText(spike).contains("10:00") && screenText(spike).contains("22:00"));
        tap(spike, "22:00");
        waitFor(() -> screenText(spike).contains("胡萝卜"));
        tap(spike, "10:00");
        opensDetails(spike, "阳光玫瑰葡萄", "G1012");
    }

    @Test
    public void seckillListShowsItsGoodsOnTheDefaultScreen() {
        MainActivity main = StartTest.startApp();
        main.findViewById(R.id.ll_seckill_more).performClick();
        Activity spike = next(main);
        ViewGroup goods = spike.findViewById(R.id.rv_spike);
        // A positive height is required as well as children, so the list must be laid out with a
        // size, not only filled.
        waitFor(() -> goods.getHeight() > 0 && goods.getChildCount() > 0);
    }

    @Test
    public void collectTogglesOnTheServerAndNeedsLogin() {
        StartTest.startApp();
        GoodsDetailsActivity loggedOut = details("G1003");
        loggedOut.findViewById(R.id.iv_collect).performClick();
        // peekNextStartedActivity leaves the login intent queued, so next(loggedOut) can still
        // start it.
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).peekNextStartedActivity().getComponent().getClassName());
        logIn(next(loggedOut), MOBILE, PASSWORD);

        GoodsDetailsActivity first = details("G1003");
        first.findViewById(R.id.iv_collect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second screen opened after the collect reads its state from the server and so shows
        // icon_collect_a.
        GoodsDetailsActivity second = details("G1003");
        assertEquals(R.mipmap.icon_collect_a, icon(second));
        first.findViewById(R.id.iv_collect).performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_collect_b, icon(first));
        // The second screen still shows it collected; the server refuses to remove it again.
        second.findViewById(R.id.iv_collect).performClick();
        waitFor(() -> "未收藏该商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_collect_a, icon(second));
        // A fresh screen shows the server's final state: not collected.
        assertEquals(R.mipmap.icon_collect_b, icon(details("G1003")));
    }

    @Test
    public void seckillGoodsCanBeAddedOnlyDuringItsTime() {
        startLoggedIn();
        try {
            moveSeckill(Duration.ofHours(1), Duration.ofHours(2));
            // The start is set one hour ahead and truncated to whole seconds, so less than an hour
            // remains by the time the screen loads, and the hour field reads 00.
            assertSeckill(details("G1012"), "距离秒杀开始还剩", "00", "秒杀活动未开始");
            moveSeckill(Duration.ofHours(-1), Duration.ofHours(1));
            // The seckill is running with its end one hour away, so the hour field again reads 00
            // and the button offers 加入购物车.
            assertSeckill(details("G1012"), "距离秒杀结束还剩", "00", "加入购物车");
            // Today's has ended: the countdown runs to tomorrow's.
            moveSeckill(Duration.ofHours(-2), Duration.ofHours(-1));
            // Tomorrow's start lies 24 − 2 = 22 hours ahead, minus the seconds already passed, so
            // the hour field reads 21.
            assertSeckill(details("G1012"), "距离秒杀开始还剩", "21", "秒杀活动未开始");
        } finally {
            setSeckill("10:00:00", "22:00:00");
        }
    }

    /** The goods tab, showing the goods of its first category. */
    private static void goodsTab(MainActivity main) {
        // The wait needs both the GoodsFragment in place and its first category's goods on screen.
        main.findViewById(R.id.ll_more).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof GoodsFragment
                && screenText(main).contains("烟台红富士苹果 80#"));
    }

    /** The details screen as the lists start it, once the server's answer is shown. */
    private static GoodsDetailsActivity details(String goodsId) {
        // The goods id travels in the "id" extra, the same key opensDetails checks on the intents
        // the lists start.
        GoodsDetailsActivity details = start(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class)
                .putExtra("id", goodsId));
        // A non-empty name shows that the server's answer has been bound to the screen.
        waitFor(() -> ((TextView) details.findViewById(R.id.tv_goods_name)).getText().length() > 0);
        return details;
    }

    private static void collect(String goodsId) {
        details(goodsId).findViewById(R.id.iv_collect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is reset so that the next wait for 收藏成功 cannot be met by this one.
        ShadowToast.reset();
    }

    private static GoodsToCollectActivity openCollections(MainActivity main) {
        main.findViewById(R.id.ll_me).performClick();
        // The mine tab's fragment must be in place before its ll_collection entry is clicked.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof MineFragment);
        main.findViewById(R.id.ll_collection).performClick();
        return next(main);
    }

    /** A list shows the goods; tapping it opens its details. */
    private static void opensDetails(Activity list, String goodsName, String goodsId) {
        waitFor(() -> screenText(list).contains(goodsName));
        tap(list, goodsName);
        GoodsDetailsActivity details = next(list);
        // The intent's id is checked first, then that the screen loaded the goods with that name.
        assertEquals(goodsId, details.getIntent().getStringExtra("id"));
        waitFor(() -> goodsName.equals(((TextView) details.findViewById(R.id.tv_goods_name)).getText().toString()));
    }

    private static void assertSeckill(GoodsDetailsActivity details, String status, String hours, String button) {
        assertEquals(status, ((TextView) details.findViewById(R.id.tv_spike_stutus)).getText().toString());
        assertEquals(hours, ((TextView) details.findViewById(R.id.tv_countdown_hour)).getText().toString());
        assertEquals(button, ((TextView) details.findViewById(R.id.tv_add_cart)).getText().toString());
    }

    private static int icon(GoodsDetailsActivity details) {
        // The shadow reports the resource id the drawable was created from, so the collect state
        // is read as icon_collect_a or icon_collect_b.
        return shadowOf(((ImageView) details.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    private static void putInCart(Activity activity, String goodsId, int count) {
        CartManager cartManager = new CartManager(activity);
        GoodsInfo goods = new GoodsInfo();
        goods.setId(goodsId);
        // The observer is registered before the insert and unregistered after it, with an empty
        // update listener set in between.
        cartManager.registerOberver();
        cartManager.setCartUpdateListener(() -> { });
        CommitCart commitCart = cartManager.addCommitCart(goods);
        commitCart.setCount(count);
        cartManager.insertGoods(commitCart);
        cartManager.unRegisterObserver();
    }

    /** The cart count on the goods tab's row of the goods, scrolling the list to it. */
    private static TextView countOn(MainActivity main, String goodsName) {
        // A ListView only holds views for the rows currently shown. So each position is selected
        // in turn, and the clock is advanced 20 ms for layout before searching; the method fails
        // if no row ever shows the name.
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.list_goods)).getRefreshableView();
        for (int position = 0; position < list.getCount(); position++) {
            list.setSelection(position);
            advance(Duration.ofMillis(20));
            View name = find(list, goodsName);
            if (name != null) {
                return rowOf(name).findViewById(R.id.tv_goods_number);
            }
        }
        throw new AssertionError("no row of " + goodsName);
    }

    /** Moves the Hangzhou day seckill (of G1012) to run between the given offsets from now. */
    private static void moveSeckill(Duration from, Duration to) {
        // Only the time of day is kept, so an offset that crosses midnight wraps around; the
        // default time zone is used for both the now value and the format.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        long now = System.currentTimeMillis();
        setSeckill(format.format(new Date(now + from.toMillis())), format.format(new Date(now + to.toMillis())));
    }

    private static void setSeckill(String startTime, String endTime) {
        Object state = ReflectionHelpers.getField(server, "state");
        // The edit synchronizes on the same state object, so it does not interleave with other
        // code that locks that object.
        synchronized (state) {
            List<?> seckills = ReflectionHelpers.getField(state, "seckills");
            for (Object seckill : seckills) {
                // Only the entry with id S3301 is changed; any other seckill keeps its times.
                if ("S3301".equals(ReflectionHelpers.getField(seckill, "id"))) {
                    ReflectionHelpers.setField(seckill, "startTime", startTime);
                    ReflectionHelpers.setField(seckill, "endTime", endTime);
                }
            }
        }
    }

    /** Taps the visible text as a user does: the nearest view that handles the tap gets it. */
    private static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // The loop climbs to the nearest ancestor that has a click listener, much as a touch is
        // handled by an enclosing clickable row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The search is depth-first and returns the first TextView whose text equals the given text
     * exactly. A view that is not VISIBLE is skipped along with its whole subtree, and null means
     * nothing matched.
     */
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

    /** The list row holding the view. */
    private static View rowOf(View view) {
        // The loop climbs until the parent is a ListView, which gives the row view the adapter
        // supplied.
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
