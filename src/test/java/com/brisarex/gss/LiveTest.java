/*
 * Drives the app's live-selling screens under Robolectric against a local ShopServer, with the one
 * shared IM manager standing in for every phone in a room. Each test starts a fresh server, then
 * opens the anchor's or the viewer's screens through real taps. Meanwhile, helpers post live, shop
 * and console calls straight to the server and switch the IM login to act as other users. The
 * anchorPhone listener collects what the room hears into texts, which tests poll with until or
 * waitFor. Screens built through open are kept in opened, so teardown can pause them after the
 * room is exited and the group dismissed.
 */
package com.brisarex.gss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarex.gss.activity.MainActivity;
import com.brisarex.gss.activity.SafetyDescActivity;
import com.brisarex.gss.activity.TallyOrderActivity;
import com.brisarex.gss.live.activity.AnchorCameraActivity;
import com.brisarex.gss.live.activity.AudiencePlayActivity;
import com.brisarex.gss.live.activity.LiveEndActivity;
import com.brisarex.gss.live.activity.LiveWiningRecordActivity;
import com.brisarex.gss.live.fragment.LiveAudienceRoomFragment;
import com.brisarex.gss.utils.Md5Utils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huantansheng.easyphotos.PhotoPickerActivity;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.yanzhenjie.durban.DurbanActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import crm.guss.com.netcenter.RetrofitBuilder;
import shopserver.ShopServer;
import java.util.Arrays;
import java.util.TreeSet;
import com.google.gson.Gson;

/**
 * Live selling: the anchor's broadcast, the audience's room, and the lucky-bag win records. The
 * other people in a room are played through the IM relay and the server, as their own phones would.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest extends AppTest {

    /** 果之源水果店: the anchor of live room L01 in the seed */
    private static final String ANCHOR_MOBILE = "13600000001";
    /**
     * IM user id of the anchor; the anchor screen's login is checked against it, and
     * anchorIsLiveWithALuckyBag logs the IM in as it directly.
     */
    private static final String ANCHOR = "U2001";
    /**
     * IM group of room L01: every join, group message and teardown dismissal in this class targets
     * it.
     */
    private static final String GROUP = "group_L01";

    /**
     * Controllers built by open, in start order; teardown pauses each one that is not yet
     * destroyed.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Lines heard by the anchorPhone listener: "sender：text" for chat and "type：nickName+msg" for
     * custom messages. JUnit makes a new instance per test, so each test starts with an empty
     * list.
     */
    private final List<String> texts = new ArrayList<>();

    /** Each test gets a server with the seed's state (an order takes the seed's lucky-bag prize with it). */
    @Before
    public void freshServer() {
        // Stops the inherited server before starting another, so nothing an earlier test changed
        // reaches this one.
        server.stop();
        server = ShopServer.start(0);
        // Set after each start so the property always names the server now running.
        System.setProperty(RetrofitBuilder.SERVER_PROPERTY, server.url());
    }

    @After
    public void endTheShowAndLeaveTheRelay() throws IOException {
        // Exits room L01 on the server before any screen is paused; this runs even in tests that
        // never went live.
        live("liveBroadcastExitRoom", "activityId", "L01");
        // The IM manager is a singleton, so without this it would keep calling this test
        // instance's listener in later tests.
        V2TIMManager.getInstance().removeSimpleMsgListener(anchorPhone);
        for (ActivityController<?> controller : opened) {
            // Screens finished during the test, such as a closed player, may already be destroyed
            // and are left alone.
            if (!controller.get().isDestroyed()) {
                controller.pause();
            }
        }
        V2TIMManager im = V2TIMManager.getInstance();
        // Logs in as each listed user in turn and asks to dismiss the room's group, with null
        // callbacks, so no result is checked. The last logout leaves nobody logged in.
        for (String user : new String[]{"U1001", "U1002", "U2001", "U3001", "administrator"}) {
            im.login(user, "", null);
            im.dismissGroup(GROUP, null);
            im.logout(null);
        }
    }

    /**
     * The anchor's whole show through the app's own screens: setting up, the countdown, chat
     * moderation, a lucky bag drawn with no entrants, a pause, and the close with its summary.
     */
    @Test
    public void anchorGoesLiveRunsTheRoomAndStops() throws Exception {
        AnchorCameraActivity anchor = anchorRoom();

        // Setting up: a cover from the album, one-tap beauty, HD, the other camera.
        tap(anchor.findViewById(R.id.iv_cover));
        tapDialog("本地相册");
        pickPicture(anchor, 1);
        // The cover counts as uploaded once the room's coverUrl, read back through room(), points
        // under this server's /files/ path.
        waitFor(() -> room().get("coverUrl").getAsString().startsWith(server.url() + "/files/"));
        tap(anchor.findViewById(R.id.ll_beauty));
        tapDialog("一键美颜");
        ShadowDialog.getLatestDialog().dismiss();
        tap(anchor.findViewById(R.id.btn_video_quality));
        tapDialog("高清");
        assertEquals("高清", ((TextView) anchor.findViewById(R.id.btn_video_quality)).getText().toString());
        tap(anchor.findViewById(R.id.ll_camera));

        // Counting down 3, 2, 1, then the room is live, with the goods being explained.
        tap(anchor.findViewById(R.id.btn_start_live));
        // Four seconds of app clock cover the three-second countdown with a second to spare.
        advance(Duration.ofSeconds(4));
        // The goods strip may not be inflated yet, so it is checked for null before its visibility
        // is read.
        waitFor(() -> anchor.findViewById(R.id.ll_currentGoods11) != null
                && anchor.findViewById(R.id.ll_currentGoods11).getVisibility() == View.VISIBLE);
        tap(anchor.findViewById(R.id.ll_currentGoods1));
        // screenText is also passed as the failure message, so a miss prints everything the screen
        // showed.
        assertTrue(screenText(anchor), screenText(anchor).contains("产地直播：阳光玫瑰\n") && screenText(anchor).contains("玉溪"));
        // The anchor screen must have logged the shared IM in as the anchor; the as() call below
        // relies on that login and restores it afterward.
        assertEquals(ANCHOR, V2TIMManager.getInstance().getLoginUser());

        // A viewer comes in and says hello; the anchor makes them an admin, then bans them for good.
        as("U1002", im -> {
            im.joinGroup(GROUP, "", null);
            im.sendGroupTextMessage("主播好", GROUP, 2, null);
        });
        // until rather than waitFor, since the chat list needs frames to lay out the new row,
        // which reads "U1002：主播好".
        until(() -> screenText(anchor).contains("U1002：主播好"));
        // find falls back to a contains match, so the row is found by the greeting alone.
        tap(anchor.findViewById(R.id.rv_chat), "主播好");
        waitFor(() -> dialogText().contains("鲜果坊文一路店"));
        tapDialog("升为管理");
        waitFor(() -> "鲜果坊文一路店已被升为管理员".equals(toastOrNull()));
        tap(anchor.findViewById(R.id.rv_chat), "主播好");
        // The same row now offers 解除管理, which shows the promotion took before the ban is chosen.
        waitFor(() -> dialogText().contains("解除管理"));
        tapDialog("永久禁言");
        waitFor(() -> "鲜果坊文一路店已被永久禁言".equals(toastOrNull()));

        // The shop's console publishes a lucky bag: the anchor sees who joins, then the winners.
        String bag = console("luckyBagPublish", "relLiveBroadcast", "L01", "planId", "LBP1")
                .get("luckyBagId").getAsString();
        // The lucky-bag button shows only once the published bag reaches the anchor screen, so
        // this waits with frames running.
        until(() -> anchor.findViewById(R.id.rl_lucky_bag).getVisibility() == View.VISIBLE);
        tap(anchor.findViewById(R.id.rl_lucky_bag));
        // No viewer joins this bag, so the draw below must report zero winners.
        waitFor(() -> dialogText().contains("0人已参与") && dialogText().contains("奖品：满100减5"));
        console("luckyBagDraw", "luckyBagId", bag);
        waitFor(() -> dialogText().contains("已结束") && dialogText().contains("0人已获得"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(anchor.findViewById(R.id.iv_lucky_record));
        // The record lists this bag as the first round, with its prize and zero entrants on
        // adjacent lines.
        until(() -> dialogText().contains("第1场") && dialogText().contains("奖品：满100减5\n0人已参与"));
        ShadowDialog.getLatestDialog().dismiss();

        // Stepping away and back, then closing the room: the summary and the room's hot goods.
        tap(anchor.findViewById(R.id.iv_pause));
        // The pause button shows the not-live overlay; the go-live button hides it again as GONE,
        // not just INVISIBLE.
        waitFor(() -> anchor.findViewById(R.id.ll_not_live).getVisibility() == View.VISIBLE);
        tap(anchor.findViewById(R.id.btn_goto_live));
        waitFor(() -> anchor.findViewById(R.id.ll_not_live).getVisibility() == View.GONE);
        tap(anchor.findViewById(R.id.btn_close));
        tapDialog("关闭");
        // Waits until the close has started a screen before next() is asked for it.
        waitFor(() -> shadowOf(anchor).peekNextStartedActivity() != null);
        LiveEndActivity end = next(anchor);
        until(() -> screenText(end).contains("TOP1\n阳光玫瑰葡萄"));
        // Adjacent text views read 1 viewer, 0 likes and 1 comment, the one greeting from U1002.
        assertTrue(screenText(end), screenText(end).contains("1\n观看人数\n0\n点赞\n1\n评论"));
    }

    /** The anchor's phone restarts mid-show with a lucky bag out: the bag's draw comes to a room that never saw it. */
    @Test
    public void anchorBackOnAShowWithALuckyBagOutTakesItsDraw() throws Exception {
        // The show is put live from another phone before the app opens, so the app's anchor screen
        // comes back to a show already running.
        live("updateLiveBroadcastStatus", "tokenId", logInElsewhere(ANCHOR_MOBILE), "activityId", "L01");
        String bag = console("luckyBagPublish", "relLiveBroadcast", "L01", "planId", "LBP1")
                .get("luckyBagId").getAsString();
        AnchorCameraActivity anchor = anchorRoom();
        // Waits until the screen has filled its userImBean field, read reflectively, before going
        // live.
        waitFor(() -> ReflectionHelpers.getField(anchor, "userImBean") != null);
        tap(anchor.findViewById(R.id.btn_start_live));
        advance(Duration.ofSeconds(4));
        waitFor(() -> anchor.findViewById(R.id.ll_currentGoods11) != null
                && anchor.findViewById(R.id.ll_currentGoods11).getVisibility() == View.VISIBLE);
        as("U1002", im -> {
            im.joinGroup(GROUP, "", null);
            im.sendGroupTextMessage("主播好", GROUP, 2, null);
        });
        until(() -> screenText(anchor).contains("U1002：主播好"));
        // The draw is of a bag published before this screen opened; the message after it shows the
        // room still hears chat.
        console("luckyBagDraw", "luckyBagId", bag);
        as("U1002", im -> im.sendGroupTextMessage("开奖了", GROUP, 2, null));
        until(() -> screenText(anchor).contains("U1002：开奖了"));
    }

    /**
     * A viewer's whole visit in the app while the anchor acts from its own phone: chat, a like,
     * the cart, a lucky-bag win, a report, and leaving, with the show's tallies.
     */
    @Test
    public void audienceWatchesChatsLikesShopsJoinsALuckyBagAndReports() throws Exception {
        // 果之源水果店 is live on its own phone, with a lucky bag out.
        String bag = anchorIsLiveWithALuckyBag();
        AudiencePlayActivity player = watch();
        View room = roomView(player);
        // The goods name and "75.00" sit in adjacent text views of the room's goods.
        until(() -> screenText(player).contains("阳光玫瑰葡萄\n75.00"));

        // Chatting: the anchor's phone gets it.
        tap(room.findViewById(R.id.btn_chat));
        // Waits for the chat dialog's send button before its text field is filled.
        until(() -> find(dialog(), "发送") != null);
        ((TextView) dialog().findViewById(R.id.et_input)).setText("葡萄甜吗");
        tapDialog("发送");
        // The anchor listener records chat as sender and text, so this shows the app's message
        // went through the group.
        waitFor(() -> texts.contains("U1001：葡萄甜吗"));

        // A like, counted in the room and by the shop.
        tap(room.findViewById(R.id.fl_like));
        // One tap on the like button must make the counter read "1".
        until(() -> "1".equals(((TextView) room.findViewById(R.id.tv_likesCount)).getText().toString()));

        // The room's goods: one into the cart.
        tap(room.findViewById(R.id.fl_shop));
        tapDialog("加入购物车");
        until(() -> "商品加购成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cart is read back through its content provider; its first row must hold the goods, a
        // count of one and the room it came from.
        try (Cursor cart = player.getContentResolver().query(Uri.parse("content://com.guoss.CartProvider/gss_cart"),
                new String[]{"goodsId", "count", "liveActivityId"}, null, null, null)) {
            assertTrue(cart.moveToNext());
            // Columns are joined with spaces, e.g. G1012, 1 and L01 give "G1012 1 L01".
            assertEquals("G1012 1 L01", cart.getString(0) + " " + cart.getInt(1) + " " + cart.getString(2));
        }
        // Adding to the cart also reaches the room as a custom message carrying the shop's
        // nickname and the goods.
        until(() -> texts.contains("603：鲜果坊文一路店加购了阳光玫瑰葡萄"));
        ShadowDialog.getLatestDialog().dismiss();

        // The lucky bag: joining posts its comment; the draw makes this shop the winner.
        until(() -> room.findViewById(R.id.rl_lucky_bag).getVisibility() == View.VISIBLE);
        tap(room.findViewById(R.id.rl_lucky_bag));
        until(() -> dialogText().contains("满100可用") && dialogText().contains("发表评论\"我要福袋\"参与福袋抽奖"));
        // The bag dialog's view is held here so it can still be tapped after the rules screen
        // opens.
        View bagDialog = dialog();
        tap(bagDialog.findViewById(R.id.iv_rule));
        SafetyDescActivity rules = next(player);
        until(() -> screenText(rules).contains("活动规则\n直播间发出福袋后"));
        tap(bagDialog, "一键发表评论");
        // One tap posts the bag's comment into the group as the app's user.
        waitFor(() -> texts.contains("U1001：我要福袋"));
        console("luckyBagDraw", "luckyBagId", bag);
        // The app's shop is the only entrant, so the draw makes it the winner and the dialog
        // switches to the coupon.
        until(() -> dialogText().contains("恭喜您抽中优惠券") && dialogText().contains("满100可用"));
        ShadowDialog.getLatestDialog().dismiss();

        // Reporting the room, with a picture as evidence.
        tap(room.findViewById(R.id.iv_function));
        tapDialog("举报");
        // After the reason is chosen, the latest dialog is the report form with its text field and
        // picture grid.
        tapDialog("虚假宣传");
        ((TextView) dialog().findViewById(R.id.et_report_content)).setText("价格与实物不符");
        // Held before the picture flow, which starts the picker and crop screens in between.
        View reportDialog = dialog();
        tap(reportDialog.findViewById(R.id.iv_add));
        tapDialog("本地相册");
        pickPicture(player, 1);
        // A visible delete mark on the picture shows it came back from the upload.
        until(() -> reportDialog.findViewById(R.id.iv_del) != null && reportDialog.findViewById(R.id.iv_del).isShown());
        tap(reportDialog, "提交");
        until(() -> "已收到举报信息，管理员将第一时间处理".equals(toastOrNull()));

        // Leaving the room.
        tap(room.findViewById(R.id.btn_close));
        tapDialog("关闭");
        // The player is finishing as soon as the close is confirmed.
        assertTrue(player.isFinishing());
        // Exiting on the server ends the show and returns its tallies. They are 1 viewer, 1 like
        // and 2 comments: the chat line and the bag's comment.
        JsonObject show = live("liveBroadcastExitRoom", "activityId", "L01").getAsJsonObject("data");
        assertEquals("1 1 2", show.get("viewNum").getAsString() + " " + show.get("likeNum").getAsString()
                + " " + show.get("commentNum").getAsString());
    }

    /**
     * The mine tab's win records: the first tab lists won coupons and the second lost bags, and
     * neither shows the other's entry.
     */
    @Test
    public void winningRecordsFromTheMineTab() {
        MainActivity main = startLoggedIn();
        main.findViewById(R.id.ll_me).performClick();
        waitFor(() -> main.findViewById(R.id.ll_live_wining_record) != null);
        tap(main.findViewById(R.id.ll_live_wining_record));
        LiveWiningRecordActivity records = next(main);
        // The won cherry coupon shows its name, its validity and its unused state on adjacent
        // lines.
        until(() -> screenText(records).contains("智利车厘子 JJ\n有效期至：2099-12-31 23:59:59\n待使用"));
        assertFalse(screenText(records).contains("阳光玫瑰葡萄"));
        ((TabLayout) records.findViewById(R.id.tablayout)).getTabAt(1).select();
        until(() -> screenText(records).contains("阳光玫瑰葡萄\n未中奖"));
        assertFalse(screenText(records).contains("智利车厘子 JJ"));
        tap(records.getWindow().getDecorView(), "使用说明");
        // The usage notes open in a popup window, which the application shadow tracks, not
        // ShadowDialog.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        StringBuilder rules = new StringBuilder();
        collectTexts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), rules);
        assertTrue(rules.toString(), rules.toString().contains("使用说明\n优惠券奖品开奖后"));
    }

    /** A guest, not logged in, watches: the app gave itself a device id at its start. */
    @Test
    public void guestWatches() throws Exception {
        anchorIsLiveWithALuckyBag();
        watch(StartTest.startApp());
        // Even without a login the room logs the IM in, under an id starting with guest_.
        assertTrue(V2TIMManager.getInstance().getLoginUser().startsWith("guest_"));
    }

    /** A viewer muted while typing: the IM refuses the message, the room never hears it. */
    @Test
    public void mutedViewersMessageDoesNotReachTheRoom() throws Exception {
        anchorIsLiveWithALuckyBag();
        AudiencePlayActivity player = watch();
        tap(roomView(player).findViewById(R.id.btn_chat));
        until(() -> find(dialog(), "发送") != null);
        // Type "0" mutes the app's user while the chat dialog is already open, and the app must
        // warn as soon as it hears.
        live("prohibitionUserInfo", "tokenId", anchorToken, "activityId", "L01", "userId", "U1001", "type", "0");
        until(() -> "您已被禁言".equals(toastOrNull()));
        ((TextView) dialog().findViewById(R.id.et_input)).setText("还能说话吗");
        tapDialog("发送");
        // Sending anyway is refused with its own toast, and texts never gets the line.
        until(() -> "您已被禁言，不能发言".equals(toastOrNull()));
        assertFalse(texts.contains("U1001：还能说话吗"));
        // The server keeps the mute for the other tests of this class: lifting it.
        live("prohibitionUserInfo", "tokenId", anchorToken, "activityId", "L01", "userId", "U1001", "type", "1");
    }

    /** Two pictures picked at once for a report: both come back from the upload and go with it. */
    @Test
    public void reportKeepsEveryPicture() throws Exception {
        anchorIsLiveWithALuckyBag();
        AudiencePlayActivity player = watch();
        tap(roomView(player).findViewById(R.id.iv_function));
        tapDialog("举报");
        tapDialog("虚假宣传");
        View reportDialog = dialog();
        tap(reportDialog.findViewById(R.id.iv_add));
        tapDialog("本地相册");
        // Two pictures are picked at once, as one ClipData with two items.
        pickPicture(player, 2);
        RecyclerView pictures = reportDialog.findViewById(R.id.rv_report_pic);
        until(() -> pictures.getAdapter().getItemCount() == 2);
        // The second cell may lie off screen; scrolling to it lets its holder be laid out and
        // checked.
        pictures.scrollToPosition(1);
        until(() -> pictures.findViewHolderForAdapterPosition(1) != null
                && pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_del).isShown());
        tap(reportDialog, "提交");
        until(() -> "已收到举报信息，管理员将第一时间处理".equals(toastOrNull()));
    }

    /** Goods put in the cart in the room, then ordered: the room hears of the order (611). */
    @Test
    public void orderFromTheRoomReachesTheRoom() throws Exception {
        // 每日秒杀（10 点到 22 点）里阳光玫瑰一盒 49.50，不够起送：这场直播不在秒杀时段里
        Object state = ReflectionHelpers.getField(server, "state");
        synchronized (state) {
            ((List<?>) ReflectionHelpers.getField(state, "seckills")).clear();
        }
        anchorIsLiveWithALuckyBag();
        MainActivity cart = startLoggedIn();
        // The viewer starts from the logged-in home screen kept in cart, which the cart intent
        // reaches later.
        AudiencePlayActivity player = watch(cart);
        tap(roomView(player).findViewById(R.id.fl_shop));
        tapDialog("加入购物车");
        until(() -> "商品加购成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cart button starts MainActivity again; that started intent is handed to the open
        // instance below.
        tap(dialog().findViewById(R.id.ll_cart));
        // MainActivity is singleTask: the cart intent reaches the one open.
        ReflectionHelpers.callInstanceMethod(cart, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(player).getNextStartedActivity()));
        // The cart must offer one line to check out.
        until(() -> screenText(cart).contains("去结算(1)"));
        cart.findViewById(R.id.tv_choose_goods_count).performClick();
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        TallyOrderActivity tally = next(cart);
        // Waits until the order screen shows the seeded receiver before committing.
        waitFor(() -> screenText(tally).contains("张三"));
        tally.findViewById(R.id.btn_commit_order).performClick();
        // The room hears the order as a custom message, recorded by the anchor listener.
        until(() -> texts.contains("611：鲜果坊文一路店下单了"));
        // 福袋中的车厘子随这张订单配送：中奖记录里已使用
        cart.findViewById(R.id.ll_me).performClick();
        waitFor(() -> cart.findViewById(R.id.ll_live_wining_record) != null);
        tap(cart.findViewById(R.id.ll_live_wining_record));
        LiveWiningRecordActivity records = next(cart);
        until(() -> screenText(records).contains("智利车厘子 JJ\n使用时间："));
    }

    // ----- the rules the room rests on -----

    /** A banned viewer is told, can't chat or join a lucky bag; only the anchor (or an admin) bans. */
    @Test
    public void bannedViewerIsToldAndCannotChatOrJoin() throws Exception {
        String bag = anchorIsLiveWithALuckyBag();
        AudiencePlayActivity player = watch();
        View room = roomView(player);
        // The app's own token, stored at login, is used to attempt a ban the server must refuse.
        String myToken = SharedPreferencesUtils.getStringValue(SpCode.tokenId);
        assertEquals("您没有禁言的权限", live("prohibitionUserInfo", "tokenId", myToken, "activityId", "L01",
                "userId", "U1002", "type", "0").get("statusStr").getAsString());

        // Now the anchor mutes the app's user U1001, and the room screen toasts on hearing it.
        live("prohibitionUserInfo", "tokenId", anchorToken, "activityId", "L01", "userId", "U1001", "type", "0");
        until(() -> "您已被禁言".equals(toastOrNull()));
        tap(room.findViewById(R.id.btn_chat));
        until(() -> "您当前已被禁言".equals(toastOrNull()));
        // Either the chat dialog never showed a send button, or the latest dialog is not showing.
        assertTrue(find(dialog(), "发送") == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您已被禁言，不能参与福袋",
                shop(myToken, "lucky_bag_part", "luckyBagId", bag).get("statusStr").getAsString());

        // Type "1" lifts the mute, after which the chat dialog opens again.
        live("prohibitionUserInfo", "tokenId", anchorToken, "activityId", "L01", "userId", "U1001", "type", "1");
        until(() -> "您已被取消禁言".equals(toastOrNull()));
        tap(room.findViewById(R.id.btn_chat));
        until(() -> ShadowDialog.getLatestDialog().isShowing() && find(dialog(), "发送") != null);
    }

    /** The draw picks among those who joined, no more than the bag's prizes; late or second joins are refused. */
    @Test
    public void luckyBagDrawsOnlyAmongThoseWhoJoinedUpToItsPrizes() throws Exception {
        String bag = anchorIsLiveWithALuckyBag();
        AudiencePlayActivity player = watch();
        View room = roomView(player);
        until(() -> room.findViewById(R.id.rl_lucky_bag).getVisibility() == View.VISIBLE);
        tap(room.findViewById(R.id.rl_lucky_bag));
        // The app's shop enters by posting the bag's comment.
        tapDialog("一键发表评论");
        // A second shop logs in elsewhere and enters through shop(), signed with its own secret
        // key.
        String ningbo = logInElsewhere("13700000001");
        JsonObject joined = shop(ningbo, "lucky_bag_part", "luckyBagId", bag);
        assertEquals(joined.toString(), "参与成功", joined.get("data").getAsString());
        // A second entry by the same shop is refused with its own message.
        assertEquals("您已参与过这个福袋", shop(ningbo, "lucky_bag_part", "luckyBagId", bag).get("statusStr").getAsString());

        JsonObject result = console("luckyBagDraw", "luckyBagId", bag);
        // The app's own join and the other shop's may reach the server in either order.
        assertEquals(new TreeSet<>(Arrays.asList("F1001", "F1003")),
                new TreeSet<>(new Gson().fromJson(result.get("partFirmIds"), List.class)));
        // Exactly one winner is drawn from the two entrants.
        assertEquals(1, result.getAsJsonArray("winFirmIds").size());
        // iWon picks which of the two dialog texts the app must show.
        boolean iWon = result.getAsJsonArray("winFirmIds").get(0).getAsString().equals("F1001");
        until(() -> dialogText().contains(iWon ? "恭喜您抽中优惠券" : "很遗憾，这次没有抽中"));
        // Once the bag is drawn, any entry is refused with another message.
        assertEquals("福袋已开奖", shop(ningbo, "lucky_bag_part", "luckyBagId", bag).get("statusStr").getAsString());
    }

    /** The anchor steps away, comes back, then ends the show: the viewer is taken to the end screen. */
    @Test
    public void roomStoppedWhileWatched() throws Exception {
        anchorIsLiveWithALuckyBag();
        AudiencePlayActivity player = watch();
        String myToken = SharedPreferencesUtils.getStringValue(SpCode.tokenId);
        // A viewer's token cannot stop the room.
        assertEquals("您不是这个直播间的主播", live("liveBroadcastStopRoom", "tokenId", myToken, "activityId", "L01")
                .get("statusStr").getAsString());

        live("liveBroadcastStopRoom", "tokenId", anchorToken, "activityId", "L01");
        // Stopping shows the not-live overlay on the viewer's screen.
        until(() -> player.findViewById(R.id.ll_not_live).getVisibility() == View.VISIBLE);
        live("liveBroadcastRestoreRoom", "tokenId", anchorToken, "activityId", "L01");
        // Restoring toasts and hides the overlay; isShown is also false when a parent is hidden.
        until(() -> "主播回来啦".equals(toastOrNull()) && !player.findViewById(R.id.ll_not_live).isShown());

        live("liveBroadcastExitRoom", "activityId", "L01");
        until(() -> shadowOf(player).peekNextStartedActivity() != null);
        assertTrue(player.isFinishing());
        LiveEndActivity end = next(player);
        until(() -> screenText(end).contains("TOP1\n阳光玫瑰葡萄"));
        // The viewer's end screen shows the top goods but not the viewing stats the anchor's end
        // screen shows.
        assertFalse(screenText(end).contains("观看人数"));
        assertEquals("4", room().get("broadcastRoomStatus").getAsString());
    }

    // ----- helpers -----

    /** The anchor logs in from the cart tab and opens the anchor's room from the mine tab's live entry. */
    private AnchorCameraActivity anchorRoom() {
        Activity main = StartTest.startApp();
        // Tapped while logged out, the cart tab starts the screen that logIn fills in.
        main.findViewById(R.id.ll_cart).performClick();
        MainActivity home = logIn(next(main), ANCHOR_MOBILE, PASSWORD);
        home.findViewById(R.id.ll_me).performClick();
        // Waits for the mine tab's live entry to exist and show before tapping it.
        waitFor(() -> home.findViewById(R.id.ll_live) != null && home.findViewById(R.id.ll_live).isShown());
        // Granted before the tap, so the anchor screen opens with camera, microphone and storage
        // already held.
        grantCameraAndMicrophone();
        home.findViewById(R.id.ll_live).performClick();
        AnchorCameraActivity anchor = open(home);
        return anchor;
    }

    /** The app's user opens the live room from the home tab's live entry. */
    private AudiencePlayActivity watch() {
        return watch(startLoggedIn());
    }

    private AudiencePlayActivity watch(MainActivity main) {
        grantCameraAndMicrophone();
        // The home tab's category list holds an item reading 直播; tapping it starts the player.
        tap(main.findViewById(R.id.rv_classify), "直播");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        AudiencePlayActivity player = open(main);
        // Returns once the room fragment has a view and the room title shows.
        until(() -> roomView(player) != null && screenText(player).contains("产地直播：阳光玫瑰"));
        return player;
    }

    /** Logs a shop in on its own phone (straight to the server); returns its tokenId. */
    private static String logInElsewhere(String mobile) throws IOException {
        // Sends the MD5 of the shared test password, as the app does, and reads tokenId and
        // secretKey from data.
        JsonObject login = post("/gss_api/server/api.do", "application/x-www-form-urlencoded",
                "method=user_login3&mobile=" + mobile + "&password=" + Md5Utils.GetMD5Code(PASSWORD));
        String token = login.getAsJsonObject("data").get("tokenId").getAsString();
        // The secret is kept per token, so later shop() calls for this token sign with it.
        secretKeys.put(token, login.getAsJsonObject("data").get("secretKey").getAsString());
        return token;
    }

    /**
     * Static, so keys from earlier tests' logins stay; each token maps to the key from its own
     * login.
     */
    private static final Map<String, String> secretKeys = new HashMap<>();

    /** A shop call from the phone logged in with token (this app's, or one logged in elsewhere), signed as the app signs. */
    private static JsonObject shop(String token, String method, String... keysAndValues) {
        // A token not logged in elsewhere, such as the app's own tokenId, falls back to the app's
        // stored secret key.
        String secret = secretKeys.getOrDefault(token, SharedPreferencesUtils.getStringValue(SpCode.secretKey));
        // The sign is the MD5 of "1", the source value sent beside it, followed by the secret,
        // e.g. secret s gives MD5("1s").
        StringBuilder form = new StringBuilder("method=" + method + "&tokenId=" + token + "&source=1&sign="
                + Md5Utils.GetMD5Code("1" + secret));
        // Pairs are appended unencoded, so keys and values must be plain form text; an odd count
        // throws at keysAndValues[i + 1].
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append('&').append(keysAndValues[i]).append('=').append(keysAndValues[i + 1]);
        }
        try {
            return post("/gss_api/server/api.do", "application/x-www-form-urlencoded", form.toString());
        } catch (IOException e) {
            // IO failures become assertion errors, so callers inside lambdas need no throws
            // clause.
            throw new AssertionError(e);
        }
    }

    /**
     * The anchor goes live on their own phone (straight to the server and the relay); the shop's
     * console publishes a lucky bag. The anchor's phone keeps what the room says in texts.
     */
    private String anchorIsLiveWithALuckyBag() throws IOException {
        // The anchor's token is kept in anchorToken for later moderation and room calls from its
        // phone.
        anchorToken = logInElsewhere(ANCHOR_MOBILE);
        live("updateLiveBroadcastStatus", "tokenId", anchorToken, "activityId", "L01");
        V2TIMManager im = V2TIMManager.getInstance();
        // The shared IM is logged in as the anchor and joins the group, so the listener added next
        // hears the room.
        im.login(ANCHOR, "", null);
        im.joinGroup(GROUP, "", null);
        im.addSimpleMsgListener(anchorPhone);
        return console("luckyBagPublish", "relLiveBroadcast", "L01", "planId", "LBP1")
                .get("luckyBagId").getAsString();
    }

    /**
     * Set by anchorIsLiveWithALuckyBag; null in tests that never call it.
     */
    private String anchorToken;

    /**
     * Stands in for the anchor's phone, turning each group text or custom message into one line of
     * texts.
     */
    private final V2TIMSimpleMsgListener anchorPhone = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            texts.add(sender.getUserID() + "：" + text);
        }

        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
            // Custom data is read as UTF-8 JSON with a type and a data member.
            JsonObject json = JsonParser.parseString(new String(customData, StandardCharsets.UTF_8)).getAsJsonObject();
            // A data member that is not a JSON object counts as none.
            JsonObject data = json.get("data").isJsonObject() ? json.getAsJsonObject("data") : null;
            // For example, type T with nickName N and msg M gives "T：NM"; without msg the line is
            // just "T：".
            texts.add(json.get("type").getAsString() + "：" + (data != null && data.has("msg")
                    ? data.get("nickName").getAsString() + data.get("msg").getAsString() : ""));
        }
    };

    /** The room page of the player (the page the player opens on). */
    private static View roomView(AudiencePlayActivity player) {
        // Returns the first room fragment that has a view, and null while none does; callers poll
        // until it is not null.
        for (Fragment fragment : player.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveAudienceRoomFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** A live call from someone else's phone. */
    private static JsonObject live(String name, String... keysAndValues) throws IOException {
        // Builds a flat JSON object from alternating keys and values, all as strings.
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Only the pairs given are sent: no token or signature is added here.
        return post("/gsszbapi/gss_zb/livebroadcast/" + name, "application/json", body.toString());
    }

    /** Like waitFor, letting the app's clock run a frame at a time, so that lists lay out their rows. */
    private static void until(BooleanSupplier condition) {
        // At most 500 rounds of 20 ms app clock, so 10 s of app time, each with 10 ms of real
        // sleep.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            advance(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the last round; if it still fails, the test
        // fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Room L01 as the home tab's live check sees it. */
    private static JsonObject room() {
        try {
            // Posts a body naming the website node and returns the answer's data object.
            return post("/gsszbapi/gss_zb/livebroadcast/viewAudience", "application/json", "{\"websiteNode\":\"3301\"}")
                    .get("data").getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void grantCameraAndMicrophone() {
        // External-storage reads and writes are granted along with the camera and microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The screen the activity started last, kept so that it leaves the relay at the end. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Activity from) {
        // Takes the next started intent off the queue, so each open consumes exactly one start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            // The class comes from the intent's component name, and setup runs the screen through
            // to resumed and visible; the caller's T must match it.
            ActivityController<T> controller = Robolectric.buildActivity(
                    (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The user picks pictures in the system's album for the screen that asked (request 103); the
     * crop screen crops them (104).
     */
    private static void pickPicture(Activity screen, int pictures) throws IOException {
        // Takes the pick request from the for-result queue and drops the same start from the plain
        // started queue, so a later peek sees only newer starts.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        // The picker runs on the pick intent and, in turn, asks the system album.
        ActivityController<PhotoPickerActivity> picker =
                Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup();
        ShadowActivity.IntentForResult album = shadowOf(picker.get()).getNextStartedActivityForResult();
        shadowOf(picker.get()).getNextStartedActivity();
        ClipData picked = null;
        for (int i = 0; i < pictures; i++) {
            // Each picture is an 800 by 600 PNG in the cache dir, named stall0.png, stall1.png and
            // so on.
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stall" + i + ".png");
            try (OutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The first picture starts the ClipData and any more are added as items, so two
            // pictures give one clip with two items.
            if (picked == null) {
                picked = ClipData.newRawUri("", Uri.fromFile(picture));
            } else {
                picked.addItem(new ClipData.Item(Uri.fromFile(picture)));
            }
        }
        Intent result = new Intent();
        result.setClipData(picked);
        // The album answers OK to the picker, which finishes once it has passed on the chosen
        // pictures.
        shadowOf(picker.get()).receiveResult(album.intent, Activity.RESULT_OK, result);
        waitFor(() -> picker.get().isFinishing());
        // The picker's own result code and intent go back to the screen that asked.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker.get()).getResultCode(),
                shadowOf(picker.get()).getResultIntent());
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        // The crop screen is only created, not resumed; whatever result it set by then goes back
        // to the screen.
        Activity durban = Robolectric.buildActivity(DurbanActivity.class, crop.intent).create().get();
        shadowOf(screen).receiveResult(crop.intent, shadowOf(durban).getResultCode(), shadowOf(durban).getResultIntent());
    }

    /**
     * Work done while the shared IM is logged in as another user.
     */
    private interface ImAction {
        void run(V2TIMManager im);
    }

    /** Someone else in the room, on their own phone: the relay acts as them, then as the app's user again. */
    private static void as(String user, ImAction action) {
        V2TIMManager im = V2TIMManager.getInstance();
        // Locks the IM singleton so no other as() call can interleave its logins with these.
        synchronized (im) {
            String me = im.getLoginUser();
            im.login(user, "", null);
            action.run(im);
            // If nobody was logged in before, the IM stays logged in as user.
            if (me != null) {
                im.login(me, "", null);
            }
        }
    }

    /** The shop's console (not the app): publishing and drawing lucky bags. */
    private static JsonObject console(String name, String... keysAndValues) throws IOException {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        JsonObject answer = post("/gsszbapi/gss_zb/console/" + name, "application/json", body.toString());
        // Any statusCode other than "100000" fails the test, with the whole answer as the message.
        assertEquals(answer.toString(), "100000", answer.get("statusCode").getAsString());
        return answer.get("data").getAsJsonObject();
    }

    private static JsonObject post(String path, String type, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type + "; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Statuses of 400 and above read the error stream, so refusals that carry a JSON body
        // still parse.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
             Scanner scanner = new Scanner(in, "UTF-8")) {
            // With the \A delimiter the scanner returns the whole body as one token, which must be
            // a JSON object.
            return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test when no dialog has been shown.
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog, or one already closed, this gives an empty string, so contains checks
        // keep failing until one shows.
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        collectTexts(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectTexts(View view, StringBuilder text) {
        // Hidden and gone views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Each visible TextView, buttons included, adds its text and a newline in depth-first
            // order, so adjacent views read as "a\nb\n".
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static String toastOrNull() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast whose view is a TextView is read from that view; otherwise the text ShadowToast
        // recorded is used.
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view, or the clickable view around it. */
    private static void tap(View view) {
        // Climbs to the nearest ancestor with a click listener; if there is none, the top view is
        // clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // performClick returns false when nothing handled the click, which fails the test.
        assertTrue(view.performClick());
    }

    /** Taps what shows text in the dialog on top, once it shows it. */
    private static void tapDialog(String text) {
        // Waits with frames running until the latest dialog shows and contains the text.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(dialog(), text) != null);
        tap(find(dialog(), text));
    }

    /** Taps the visible view under root that shows text (or the clickable view around it). */
    private static void tap(View root, String text) {
        try {
            until(() -> find(root, text) != null);
        } catch (AssertionError e) {
            // On time-out the failure lists every visible text under root, to show what the screen
            // held.
            StringBuilder shown = new StringBuilder();
            collectTexts(root, shown);
            throw new AssertionError("nothing shows " + text + " in:\n" + shown, e);
        }
        tap(find(root, text));
    }

    /** The visible text view showing exactly text, else the first whose text contains it. */
    private static View find(View root, String text) {
        // A view reading exactly the text wins over one that only contains it, e.g. a button
        // reading 发送 over a hint that mentions it.
        View exact = find(root, text, true);
        return exact != null ? exact : find(root, text, false);
    }

    private static View find(View view, String text, boolean exact) {
        // An invisible view and everything under it never match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched in order, depth first, and the first match is returned.
                View found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
