/* Stand-in for the shop's server (stubs/server, see ShopServer): live rooms, goods, lucky bags and reports. */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 直播：主播开播/暂停/恢复/结束、讲解的商品与直播间的商品、加购通知、直播间用户的
 * 角色与禁言、举报、福袋（查询、展示、参与、开奖、中奖名单与记录、点赞），以及后台（console/）的
 * 发布福袋与立即开奖。直播间的 activityId 与 relLiveBroadcast 都是直播间 id，群 id 是
 * "group_" + 直播间 id；IM 用户是登录账号的 id，未登录的观众是 "guest_" + 设备号。
 * 直播间里的通知由服务器以 IM 管理员发到群里（Im）：603 加购 604 讲解商品 607 禁言 608 取消禁言
 * 609 永久禁言 610 暂停 611 下单 612 恢复 613 结束 616 升为管理员 617 解除管理员 701 发福袋 702 开奖。
 */
class Live {

    private final State state;
    private ShopServer server;
    private final Random random = new Random();
    /** 福袋到点自动开奖 */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "live-lucky-bags");
        thread.setDaemon(true);
        return thread;
    });
    /** 群 id -> 管理员在群里听聊天（评论数）与进群（观看人数）的监听器 */
    private final Map<String, V2TIMSimpleMsgListener> chats = new HashMap<>();
    private final Map<String, V2TIMGroupListener> members = new HashMap<>();
    private int published;
    private int coupons;

    Live(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        this.server = server;
        server.on("livebroadcast/saveUserInfo", this::saveUserInfo);
        server.onLogin("livebroadcast/updateLiveBroadcastStatus", this::start);
        server.onLogin("livebroadcast/liveBroadcastStopRoom", this::pause);
        server.onLogin("livebroadcast/liveBroadcastRestoreRoom", this::restore);
        server.on("livebroadcast/liveBroadcastExitRoom", this::exit);
        server.on("livebroadcast/liveBroadcastExplainingGoods", this::explaining);
        server.on("livebroadcast/liveBroadcastCar", this::goods);
        server.onLogin("livebroadcast/liveBroadcastGoodsCarInfo", this::cartAdded);
        server.on("livebroadcast/liveBroadcastGoodsHotList", this::hotGoods);
        server.on("livebroadcast/getTencentUserInfo", this::userInfo);
        server.onLogin("livebroadcast/prohibitionUserInfo", this::mute);
        server.onLogin("livebroadcast/permanentImProhibit", this::prohibit);
        server.onLogin("livebroadcast/saveTencentMsgInfo", this::role);
        server.onLogin("livebroadcast/reportType", this::reportTypes);
        server.onLogin("livebroadcast/reportInformation", this::report);
        server.onLogin("upload/uploadImg", this::cover);
        server.onLogin("upload/uploadImgReport", this::reportImages);
        server.on("lucky_bag_query", this::query);
        server.on("lucky_bag_show", this::show);
        server.onLogin("lucky_bag_part", this::part);
        server.on("lucky_bag_part_list", this::partList);
        server.on("lucky_bag_win_list", this::winList);
        server.on("lucky_bag_upvote", this::upvote);
        server.on("live_broadcast_win_list", this::roomWinList);
        server.onLogin("lucky_bag_win_records", this::winRecords);
        server.on("console/luckyBagPublish", this::publish);
        server.on("console/luckyBagDraw", this::drawNow);
    }

    // ----- 直播间 -----

    /**
     * saveUserInfo：进直播间前取 IM 账号（LiveUserImBean）。type 2 是登录了的用户（cuserInfoId 须是
     * 本人），type 1 是未登录的观众，cuserInfoId 为设备号。
     */
    private Object saveUserInfo(Map<String, String> p, Session s) {
        String id = p.get("cuserInfoId");
        String imId;
        if ("2".equals(p.get("type"))) {
            if (s == null) {
                return Answer.fail(Answer.SESSION_INVALID, "请先登录");
            }
            if (!s.user.id.equals(id)) {
                return Answer.fail(Answer.BAD_PARAM, "用户不符");
            }
            imId = s.user.id;
        } else {
            if (Util.isEmpty(id)) {
                return Answer.fail(Answer.BAD_PARAM, "缺少设备号");
            }
            imId = "guest_" + id;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", imId);
        data.put("usersig", Util.md5(imId + "#gss-im"));
        return Answer.ok(data);
    }

    /** updateLiveBroadcastStatus：主播开播，开始新的一场（已结束或未开始时），建直播间的群 */
    private Object start(Map<String, String> p, Session s) {
        Model.LiveRoom room = room(p.get("activityId"));
        Object refused = refuseAnchor(room, s);
        if (refused != null) {
            return refused;
        }
        if (!"2".equals(room.broadcastRoomStatus) && !"3".equals(room.broadcastRoomStatus)) {
            room.startedAt = System.currentTimeMillis();
            room.endedAt = 0;
            room.likeNum = 0;
            room.commentNum = 0;
            room.viewers.clear();
            room.cartAdds.clear();
        }
        room.pushStatus = true;
        room.broadcastRoomStatus = "2";
        openGroup(room);
        return Answer.ok("开播成功");
    }

    /** liveBroadcastStopRoom：主播暂时离开，观众看到暂停（610） */
    private Object pause(Map<String, String> p, Session s) {
        Model.LiveRoom room = room(p.get("activityId"));
        Object refused = refuseAnchor(room, s);
        if (refused != null) {
            return refused;
        }
        if (!"2".equals(room.broadcastRoomStatus)) {
            return Answer.fail(Answer.BAD_PARAM, "直播未在进行");
        }
        room.broadcastRoomStatus = "3";
        Im.send(groupId(room), "610", "");
        return Answer.ok(null);
    }

    /** liveBroadcastRestoreRoom：主播回来，恢复直播（612） */
    private Object restore(Map<String, String> p, Session s) {
        Model.LiveRoom room = room(p.get("activityId"));
        Object refused = refuseAnchor(room, s);
        if (refused != null) {
            return refused;
        }
        if (!"3".equals(room.broadcastRoomStatus)) {
            return Answer.fail(Answer.BAD_PARAM, "直播未暂停");
        }
        room.broadcastRoomStatus = "2";
        Im.send(groupId(room), "612", "");
        return Answer.ok(null);
    }

    /**
     * liveBroadcastExitRoom：结束这一场：还没开奖的福袋就此开奖，通知 613，然后解散群。答本场的
     * 时长、观看人数、点赞与评论数（LiveEndBean）。已结束的再问，答的还是这一场。
     */
    private Object exit(Map<String, String> p, Session s) {
        Model.LiveRoom room = room(p.get("activityId"));
        if (room == null) {
            return Answer.fail(Answer.BAD_PARAM, "直播间不存在");
        }
        if ("1".equals(room.broadcastRoomStatus)) {
            return Answer.fail(Answer.BAD_PARAM, "直播未开始");
        }
        if (!"4".equals(room.broadcastRoomStatus)) {
            room.broadcastRoomStatus = "4";
            room.endedAt = System.currentTimeMillis();
            Model.LuckyBag running = running(room.id);
            if (running != null) {
                running.awardTime = Util.format(room.endedAt);
                draw(running);
            }
            String group = groupId(room);
            Im.send(group, "613", "");
            Im.close(group, chats.remove(group), members.remove(group));
        }
        long seconds = Math.max(0, room.endedAt - room.startedAt) / 1000;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("activityId", room.id);
        data.put("differenceTime", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        data.put("viewNum", String.valueOf(room.viewers.size()));
        data.put("likeNum", String.valueOf(room.likeNum));
        data.put("commentNum", String.valueOf(room.commentNum));
        return Answer.ok(data);
    }

    /** liveBroadcastExplainingGoods：正在讲解的商品（GoodsInfo），没有时为 null */
    private Object explaining(Map<String, String> p, Session s) {
        Model.LiveRoom room = room(p.get("activityId"));
        if (room == null) {
            return Answer.fail(Answer.BAD_PARAM, "直播间不存在");
        }
        Model.Goods g = room.explainingGoodsId == null ? null : state.goods.get(room.explainingGoodsId);
        return Answer.ok(g != null && g.onSale() ? Goods.info(g, s) : null);
    }

    /** liveBroadcastCar：直播间在售的商品，可按商品名 searchName 搜 */
    private Object goods(Map<String, String> p, Session s) {
        Model.LiveRoom room = room(p.get("activityId"));
        if (room == null) {
            return Answer.fail(Answer.BAD_PARAM, "直播间不存在");
        }
        String word = p.get("searchName");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Goods g : roomGoods(room)) {
            if (Util.isEmpty(word) || g.goodsName.contains(word.trim())) {
                list.add(Goods.info(g, s));
            }
        }
        return Answer.ok(list);
    }

    /** liveBroadcastGoodsCarInfo：观众在直播间加购了一件商品，记入本场的热卖并通知直播间（603） */
    private Object cartAdded(Map<String, String> p, Session s) {
        Model.LiveRoom room = roomOfGroup(p.get("groupId"));
        if (room == null) {
            return Answer.fail(Answer.BAD_PARAM, "直播间不存在");
        }
        String goodsId = p.get("goodsInfoId");
        Model.Goods g = state.goods.get(goodsId == null ? "" : goodsId);
        if (g == null || !room.goodsIds.contains(goodsId)) {
            return Answer.fail(Answer.BAD_PARAM, "不是本直播间的商品");
        }
        room.cartAdds.merge(goodsId, 1, Integer::sum);
        if ("2".equals(room.broadcastRoomStatus) || "3".equals(room.broadcastRoomStatus)) {
            String name = Util.isEmpty(p.get("userName")) ? s.firm.firmName : p.get("userName");
            Im.send(groupId(room), "603", notice(s.user.id, name, "加购了" + g.goodsName));
        }
        return Answer.ok("加购成功");
    }

    /** liveGoodsInfo 的一项（App 的 CommitsLive）：订单里来自直播间 activityId 的商品 */
    private static class LiveGoods {
        String activityId;
    }

    /** 下单（Order）：订单带着直播间的商品（liveGoodsInfo）时，通知那些直播间（611） */
    static void ordered(State state, String liveGoodsInfo, Session s) {
        List<String> roomIds = new ArrayList<>();
        try {
            for (LiveGoods g : new Gson().fromJson(Util.isEmpty(liveGoodsInfo) ? "[]" : liveGoodsInfo, LiveGoods[].class)) {
                roomIds.add(g.activityId);
            }
        } catch (JsonParseException e) {
            roomIds.clear();
        }
        for (Model.LiveRoom room : state.liveRooms) {
            if (roomIds.contains(room.id)) {
                Im.send(groupId(room), "611", notice(s.user.id, s.firm.firmName, "下单了"));
            }
        }
    }

    /** liveBroadcastGoodsHotList：直播间的商品，本场加购多的在前，其次按销量 */
    private Object hotGoods(Map<String, String> p, Session s) {
        Model.LiveRoom room = room(p.get("activityId"));
        if (room == null) {
            return Answer.fail(Answer.BAD_PARAM, "直播间不存在");
        }
        List<Model.Goods> goods = roomGoods(room);
        goods.sort((a, b) -> {
            int byAdds = Integer.compare(room.cartAdds.getOrDefault(b.id, 0), room.cartAdds.getOrDefault(a.id, 0));
            return byAdds != 0 ? byAdds : Integer.compare(b.saleNum, a.saleNum);
        });
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Goods g : goods) {
            list.add(Goods.info(g, s));
        }
        return Answer.ok(list);
    }

    // ----- 直播间的用户 -----

    /**
     * getTencentUserInfo：群里一个 IM 用户的资料（LiveUserInfoBean）。role 1 主播 2 观众 3 管理员；
     * prohibition 为在本直播间被禁言或被永久禁言。
     */
    private Object userInfo(Map<String, String> p, Session s) {
        Model.LiveRoom room = roomOfGroup(p.get("groupId"));
        if (room == null) {
            return Answer.fail(Answer.BAD_PARAM, "直播间不存在");
        }
        String imId = p.get("userId");
        Model.User user = imId == null ? null : state.users.get(imId);
        if (user == null && (imId == null || !imId.startsWith("guest_"))) {
            return Answer.fail(Answer.NO_DATA, "没有这个用户");
        }
        Model.Firm firm = user == null ? null : state.firms.get(user.firmId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("avatar", firm == null ? "" : firm.faceImgUrl);
        data.put("nickName", nickName(imId));
        data.put("mobile", user == null ? "" : user.mobile.substring(0, 3) + "****" + user.mobile.substring(7));
        data.put("role", isAnchor(room, imId) ? "1" : room.admins.contains(imId) ? "3" : "2");
        data.put("prohibition", prohibited(room, imId));
        return Answer.ok(data);
    }

    /**
     * prohibitionUserInfo：主播或管理员禁言（type 0，607）或解除禁言（type 1，连同永久禁言，608），
     * 也在直播间的群里禁言或解除
     */
    private Object mute(Map<String, String> p, Session s) {
        Model.LiveRoom room = room(p.get("activityId"));
        Object refused = refuseManager(room, s, p.get("userId"));
        if (refused != null) {
            return refused;
        }
        String imId = p.get("userId");
        if ("0".equals(p.get("type"))) {
            room.mutedUsers.add(imId);
            Im.mute(groupId(room), imId, Integer.MAX_VALUE);
            Im.send(groupId(room), "607", notice(imId, nickName(imId), "已被禁言"));
        } else if ("1".equals(p.get("type"))) {
            room.mutedUsers.remove(imId);
            state.imProhibited.remove(imId);
            Im.mute(groupId(room), imId, 0);
            Im.send(groupId(room), "608", notice(imId, nickName(imId), "已被取消禁言"));
        } else {
            return Answer.fail(Answer.BAD_PARAM, "禁言类型有误");
        }
        return Answer.ok(true);
    }

    /** permanentImProhibit：主播或管理员永久禁言一个用户，在所有直播间都不能发言（609），也在这个群里禁言 */
    private Object prohibit(Map<String, String> p, Session s) {
        Model.LiveRoom room = room(p.get("activityId"));
        Object refused = refuseManager(room, s, p.get("userId"));
        if (refused != null) {
            return refused;
        }
        String imId = p.get("userId");
        state.imProhibited.add(imId);
        Im.mute(groupId(room), imId, Integer.MAX_VALUE);
        Im.send(groupId(room), "609", notice(imId, nickName(imId), "已被永久禁言"));
        return Answer.ok(true);
    }

    /** saveTencentMsgInfo：主播把用户升为管理员（role 3，616）或解除管理员（role 2，617） */
    private Object role(Map<String, String> p, Session s) {
        Model.LiveRoom room = roomOfGroup(p.get("groupId"));
        if (room == null) {
            return Answer.fail(Answer.BAD_PARAM, "直播间不存在");
        }
        if (!s.firm.id.equals(room.anchorFirmId)) {
            return Answer.fail(Answer.ILLEGAL, "只有主播可以设置管理员");
        }
        String imId = p.get("userId");
        if (Util.isEmpty(imId) || isAnchor(room, imId)) {
            return Answer.fail(Answer.BAD_PARAM, "不能设置这个用户");
        }
        if ("3".equals(p.get("role"))) {
            room.admins.add(imId);
            Im.send(groupId(room), "616", notice(imId, nickName(imId), "已被升为管理员"));
        } else if ("2".equals(p.get("role"))) {
            room.admins.remove(imId);
            Im.send(groupId(room), "617", notice(imId, nickName(imId), "已被解除管理员"));
        } else {
            return Answer.fail(Answer.BAD_PARAM, "角色有误");
        }
        return Answer.ok(true);
    }

    // ----- 举报与上传 -----

    /** reportType：举报类型（LiveReportBean） */
    private Object reportTypes(Map<String, String> p, Session s) {
        return Answer.ok(state.seed.liveReportTypes);
    }

    /** reportInformation：举报直播间，须选类型并有证据图片 img（上传得到的地址） */
    private Object report(Map<String, String> p, Session s) {
        Model.LiveRoom room = room(p.get("activityId"));
        if (room == null) {
            return Answer.fail(Answer.BAD_PARAM, "直播间不存在");
        }
        int type = Answer.number(p.get("type"), -1);
        boolean known = false;
        for (Model.ReportType t : state.seed.liveReportTypes) {
            known |= t.type == type;
        }
        if (!known) {
            return Answer.fail(Answer.BAD_PARAM, "请选择举报类型");
        }
        List<String> imgs = new ArrayList<>();
        try {
            String[] urls = new Gson().fromJson(p.get("img"), String[].class);
            if (urls != null) {
                Collections.addAll(imgs, urls);
            }
        } catch (JsonParseException e) {
            imgs.clear();
        }
        if (imgs.isEmpty()) {
            return Answer.fail(Answer.BAD_PARAM, "请添加证据图片");
        }
        Model.LiveReport report = new Model.LiveReport();
        report.activityId = room.id;
        report.firmId = s.firm.id;
        report.userId = s.user.id;
        report.type = type;
        report.msg = p.get("msg") == null ? "" : p.get("msg");
        report.imgs = imgs;
        report.createTime = Util.format(System.currentTimeMillis());
        state.liveReports.add(report);
        return Answer.ok("已收到举报");
    }

    /** fileUpload（upload/uploadImg）：主播上传直播间的封面，答封面地址 */
    private Object cover(Map<String, String> p, Session s) {
        Model.LiveRoom room = room(p.get("activityId"));
        Object refused = refuseAnchor(room, s);
        if (refused != null) {
            return refused;
        }
        String path = p.get("file");
        if (Util.isEmpty(path) || !path.startsWith(Multipart.FILES)) {
            return Answer.fail(Answer.BAD_PARAM, "请选择图片");
        }
        room.coverUrl = server.url() + path;
        return Answer.ok(room.coverUrl);
    }

    /** uploadImgReport：举报的证据图片（每个 files 部分一张），答图片地址的列表 */
    private Object reportImages(Map<String, String> p, Session s) {
        String path = p.get("files");
        if (Util.isEmpty(path) || !path.startsWith(Multipart.FILES)) {
            return Answer.fail(Answer.BAD_PARAM, "请选择图片");
        }
        List<String> urls = new ArrayList<>();
        for (String file : path.split(",")) {
            urls.add(server.url() + file);
        }
        return Answer.ok(urls);
    }

    // ----- 福袋 -----

    /** queryLuckyBag：直播间发布了还没开奖的福袋 id，没有时为空串 */
    private Object query(Map<String, String> p, Session s) {
        Model.LuckyBag running = running(p.get("relLiveBroadcast"));
        return Answer.ok(running == null ? "" : running.id);
    }

    /** luckyBagShow：福袋（LiveLuckyBagBean），partIn 是 firmId 这家是否参与了 */
    private Object show(Map<String, String> p, Session s) {
        Model.LuckyBag bag = bag(p.get("luckyBagId"));
        if (bag == null || bag.plan) {
            return Answer.fail(Answer.NO_DATA, "没有这个福袋");
        }
        Model.LiveRoom room = room(bag.relLiveBroadcast);
        Model.Site site = room == null ? null : state.sites.get(room.websiteNode);
        String firmId = p.get("firmId");
        boolean partIn = false;
        for (Model.LuckyPart part : bag.parts) {
            partIn |= part.firmId.equals(firmId);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", bag.id);
        data.put("websiteNode", room == null ? "" : room.websiteNode);
        data.put("relLiveBroadcast", bag.relLiveBroadcast);
        data.put("relName", room == null ? "" : room.title);
        data.put("type", bag.type);
        data.put("num", bag.num);
        data.put("publishDuration", String.valueOf(bag.publishDuration));
        data.put("comments", bag.comments);
        data.put("publishTime", bag.publishTime);
        data.put("awardTime", bag.awardTime);
        data.put("nowTime", Util.format(System.currentTimeMillis()));
        data.put("websiteNodeName", site == null ? "" : site.websiteName);
        data.put("publishStatus", "1");
        data.put("awardStatus", bag.drawn ? "1" : "0");
        data.put("partIn", partIn);
        data.put("partNum", String.valueOf(bag.parts.size()));
        data.put("winNum", String.valueOf(winners(bag).size()));
        data.put("relSubjectList", Collections.singletonList(prize(bag)));
        return Answer.ok(data);
    }

    /**
     * luckyBagPart：这家参与福袋。须已发布未开奖，每家一次；在这个直播间被禁言的不能参与
     * （参与要发评论）。
     */
    private Object part(Map<String, String> p, Session s) {
        Model.LuckyBag bag = bag(p.get("luckyBagId"));
        if (bag == null || bag.plan) {
            return Answer.fail(Answer.NO_DATA, "没有这个福袋");
        }
        if (bag.drawn) {
            return Answer.fail(Answer.BAD_PARAM, "福袋已开奖");
        }
        for (Model.LuckyPart part : bag.parts) {
            if (part.firmId.equals(s.firm.id)) {
                return Answer.fail(Answer.BAD_PARAM, "您已参与过这个福袋");
            }
        }
        Model.LiveRoom room = room(bag.relLiveBroadcast);
        if (room != null && prohibited(room, s.user.id)) {
            return Answer.fail(Answer.ILLEGAL, "您已被禁言，不能参与福袋");
        }
        Model.LuckyPart part = new Model.LuckyPart();
        part.firmId = s.firm.id;
        part.partTime = Util.format(System.currentTimeMillis());
        bag.parts.add(part);
        return Answer.ok("参与成功");
    }

    /** luckyBagPartList：参与的商家（LiveLuckyBagFrimBean） */
    private Object partList(Map<String, String> p, Session s) {
        Model.LuckyBag bag = bag(p.get("luckyBagId"));
        if (bag == null || bag.plan) {
            return Answer.fail(Answer.NO_DATA, "没有这个福袋");
        }
        return Answer.ok(participants(bag));
    }

    /** luckyBagWinList：开奖后的福袋与参与的商家，winOrNot 标出中奖的（LiveLuckyBag702Bean） */
    private Object winList(Map<String, String> p, Session s) {
        Model.LuckyBag bag = bag(p.get("luckyBagId"));
        if (bag == null || bag.plan) {
            return Answer.fail(Answer.NO_DATA, "没有这个福袋");
        }
        Model.LiveRoom room = room(bag.relLiveBroadcast);
        Map<String, Object> luckyBag = new LinkedHashMap<>();
        luckyBag.put("id", bag.id);
        luckyBag.put("relLiveBroadcast", bag.relLiveBroadcast);
        luckyBag.put("websiteNode", room == null ? "" : room.websiteNode);
        luckyBag.put("relName", room == null ? "" : room.title);
        luckyBag.put("comments", bag.comments);
        luckyBag.put("publishTime", bag.publishTime);
        luckyBag.put("awardTime", bag.awardTime);
        luckyBag.put("num", String.valueOf(bag.num));
        luckyBag.put("type", String.valueOf(bag.type));
        luckyBag.put("partNum", String.valueOf(bag.parts.size()));
        luckyBag.put("winNum", String.valueOf(winners(bag).size()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("luckyBag", luckyBag);
        data.put("dataList", participants(bag));
        return Answer.ok(data);
    }

    /** luckyBagUpvote：直播间的群里点了 likeNum 个赞 */
    private Object upvote(Map<String, String> p, Session s) {
        Model.LiveRoom room = roomOfGroup(p.get("groupId"));
        if (room == null) {
            return Answer.fail(Answer.BAD_PARAM, "直播间不存在");
        }
        room.likeNum += Math.max(0, Answer.number(p.get("likeNum"), 0));
        return Answer.ok(null);
    }

    /** liveBroadcastWinList：直播间本场开过奖的福袋与各自的中奖商家（LiveLuckyBagWinBean） */
    private Object roomWinList(Map<String, String> p, Session s) {
        Model.LiveRoom room = room(p.get("relLiveBroadcast"));
        if (room == null) {
            return Answer.fail(Answer.BAD_PARAM, "直播间不存在");
        }
        String since = Util.format(room.startedAt);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.LuckyBag bag : state.luckyBags) {
            if (bag.plan || !bag.drawn || !bag.relLiveBroadcast.equals(room.id) || bag.publishTime.compareTo(since) < 0) {
                continue;
            }
            List<Map<String, Object>> winners = new ArrayList<>();
            for (Model.LuckyPart part : winners(bag)) {
                Model.Firm firm = state.firms.get(part.firmId);
                Map<String, Object> winner = new LinkedHashMap<>();
                winner.put("luckyBugId", bag.id);
                winner.put("firmId", part.firmId);
                winner.put("firmName", firm == null ? "" : firm.firmName);
                winner.put("faceImgUrl", firm == null ? "" : firm.faceImgUrl);
                winner.put("winOrNot", true);
                winners.add(winner);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", bag.id);
            item.put("websiteNode", room.websiteNode);
            item.put("relLiveBroadcast", bag.relLiveBroadcast);
            item.put("relName", room.title);
            item.put("type", bag.type);
            item.put("publishStatus", "1");
            item.put("awardStatus", "1");
            item.put("publishDuration", String.valueOf(bag.publishDuration));
            item.put("publishTime", bag.publishTime);
            item.put("awardTime", bag.awardTime);
            item.put("status", 1);
            item.put("partNum", String.valueOf(bag.parts.size()));
            item.put("winNum", String.valueOf(winners.size()));
            item.put("relSubjectList", Collections.singletonList(prize(bag)));
            item.put("winRecordsList", winners);
            list.add(item);
        }
        return Answer.ok(list);
    }

    /**
     * luckyBagWinRecords：这家参与过的已开奖福袋，type 2 中了的，1 没中的，新的在前，分页
     * （data.page.list，LiveLuckyBagRecordBean）。中了的带奖品状态：1 待使用 2 已使用 -1 已过期。
     */
    private Object winRecords(Map<String, String> p, Session s) {
        boolean won = "2".equals(p.get("type"));
        List<Model.LuckyBag> bags = new ArrayList<>();
        for (Model.LuckyBag bag : state.luckyBags) {
            Model.LuckyPart part = partOf(bag, s.firm.id);
            if (!bag.plan && bag.drawn && part != null && part.win == won) {
                bags.add(bag);
            }
        }
        bags.sort((a, b) -> b.awardTime.compareTo(a.awardTime));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.LuckyBag bag : bags) {
            list.add(record(bag, partOf(bag, s.firm.id)));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", Answer.pageData(list, p.get("pageNo"), p.get("pageSize"), 10).get("objects"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", page);
        return Answer.ok(data);
    }

    private Map<String, Object> record(Model.LuckyBag bag, Model.LuckyPart part) {
        Map<String, Object> prize = prize(bag);
        Map<String, Object> subject = new LinkedHashMap<>();
        subject.put("goodsName", prize.get("goodsName"));
        subject.put("goodsLogo", prize.get("goodsLogo"));
        subject.put("couponName", prize.get("couponName"));
        subject.put("couponMoney", prize.get("couponMoney"));
        subject.put("leastOrderMoney", prize.get("leastOrderMoney"));
        String now = Util.format(System.currentTimeMillis());
        if (part.win && bag.type == 2) {
            boolean expired = "1".equals(part.claimStatus) && part.endTime.compareTo(now) < 0;
            subject.put("claimStatus", expired ? "-1" : part.claimStatus);
            subject.put("claimTime", "2".equals(part.claimStatus) ? part.claimTime : part.endTime);
            subject.put("endTime", part.endTime);
        } else if (part.win) {
            Model.FirmCoupon coupon = null;
            for (Model.FirmCoupon c : state.firmCoupons) {
                if (c.id.equals(part.couponId)) {
                    coupon = c;
                }
            }
            if (coupon != null) {
                subject.put("status", "1".equals(coupon.status) ? "2" : coupon.endTime.compareTo(now) < 0 ? "-1" : "1");
                subject.put("endTime", coupon.endTime);
            }
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", bag.type);
        item.put("relSubjectList", Collections.singletonList(subject));
        return item;
    }

    /** 商品奖品随这家店的下一张订单配送：领取期内待领取的记为已领取，随订单 order 配送 */
    static void deliverPrizes(State state, Model.Order order) {
        String now = Util.format(System.currentTimeMillis());
        for (Model.LuckyBag bag : state.luckyBags) {
            for (Model.LuckyPart part : bag.parts) {
                if (bag.type == 2 && part.win && part.firmId.equals(order.firmId) && "1".equals(part.claimStatus)
                        && part.endTime.compareTo(now) >= 0) {
                    part.claimStatus = "2";
                    part.claimTime = now;
                    part.orderCode = order.orderCode;
                }
            }
        }
    }

    /** 随订单 orderCode 配送的商品奖品（OrderDetailInfo.LuckyBagBean） */
    static List<Map<String, Object>> prizesOf(State state, String orderCode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.LuckyBag bag : state.luckyBags) {
            Model.Goods g = state.goods.get(bag.goodsId);
            for (Model.LuckyPart part : bag.parts) {
                if (orderCode.equals(part.orderCode) && g != null) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("goodsName", g.goodsName);
                    m.put("goodsLogo", g.goodsLogo);
                    m.put("gssPrice", g.gssPrice);
                    m.put("priceUnit", g.priceUnit);
                    m.put("wholeGssPrice", g.wholeGssPrice);
                    m.put("wholePriceSize", g.wholePriceSize);
                    list.add(m);
                }
            }
        }
        return list;
    }

    /**
     * 后台发布福袋：照直播间 relLiveBroadcast 的方案 planId 发一个，publishDuration 分钟后开奖（701）。
     * 直播间须在直播，且上一个福袋已开奖。
     */
    private Object publish(Map<String, String> p, Session s) {
        Model.LiveRoom room = room(p.get("relLiveBroadcast"));
        Model.LuckyBag plan = bag(p.get("planId"));
        if (room == null || plan == null || !plan.plan || !plan.relLiveBroadcast.equals(room.id)) {
            return Answer.fail(Answer.BAD_PARAM, "没有这个福袋方案");
        }
        if (!"2".equals(room.broadcastRoomStatus) && !"3".equals(room.broadcastRoomStatus)) {
            return Answer.fail(Answer.BAD_PARAM, "直播间未开播");
        }
        if (running(room.id) != null) {
            return Answer.fail(Answer.BAD_PARAM, "还有福袋未开奖");
        }
        long now = System.currentTimeMillis();
        Model.LuckyBag bag = new Model.LuckyBag();
        bag.id = plan.id + "-" + (++published);
        bag.relLiveBroadcast = room.id;
        bag.type = plan.type;
        bag.num = plan.num;
        bag.comments = plan.comments;
        bag.publishDuration = plan.publishDuration;
        bag.goodsId = plan.goodsId;
        bag.couponKindId = plan.couponKindId;
        bag.publishTime = Util.format(now);
        bag.awardTime = Util.format(now + plan.publishDuration * 60_000L);
        state.luckyBags.add(bag);
        Im.send(groupId(room), "701", bag.id);
        timer.schedule(() -> {
            synchronized (state) {
                if (!bag.drawn) {
                    draw(bag);
                }
            }
        }, plan.publishDuration, TimeUnit.MINUTES);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("luckyBagId", bag.id);
        return Answer.ok(data);
    }

    /** 后台立即开奖 */
    private Object drawNow(Map<String, String> p, Session s) {
        Model.LuckyBag bag = bag(p.get("luckyBagId"));
        if (bag == null || bag.plan) {
            return Answer.fail(Answer.NO_DATA, "没有这个福袋");
        }
        if (bag.drawn) {
            return Answer.fail(Answer.BAD_PARAM, "福袋已开奖");
        }
        bag.awardTime = Util.format(System.currentTimeMillis());
        return Answer.ok(draw(bag));
    }

    /**
     * 开奖：参与的商家里随机抽 num 家（不足 num 家时都中），发奖品（优惠券放进商家的券里，商品
     * 3 天内领取），通知直播间（702，LiveLuckyBagResultBean）。
     */
    private Map<String, Object> draw(Model.LuckyBag bag) {
        bag.drawn = true;
        List<Model.LuckyPart> parts = new ArrayList<>(bag.parts);
        Collections.shuffle(parts, random);
        long now = System.currentTimeMillis();
        for (Model.LuckyPart part : parts.subList(0, Math.min(bag.num, parts.size()))) {
            part.win = true;
            if (bag.type == 2) {
                part.claimStatus = "1";
                part.endTime = Util.format(now + 3 * 24 * 3600_000L);
            } else {
                Model.CouponKind kind = couponKind(bag.couponKindId);
                Model.FirmCoupon coupon = new Model.FirmCoupon();
                coupon.id = "LC" + (++coupons) + "-" + bag.id;
                coupon.firmId = part.firmId;
                coupon.kindId = bag.couponKindId;
                coupon.status = "0";
                coupon.startTime = Util.format(now);
                coupon.endTime = Util.format(now + (kind == null ? 0 : kind.realDays) * 24 * 3600_000L);
                state.firmCoupons.add(coupon);
                part.couponId = coupon.id;
            }
        }
        List<String> partFirmIds = new ArrayList<>();
        List<String> winFirmIds = new ArrayList<>();
        for (Model.LuckyPart part : bag.parts) {
            partFirmIds.add(part.firmId);
            if (part.win) {
                winFirmIds.add(part.firmId);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("luckyBagId", bag.id);
        result.put("partFirmIds", partFirmIds);
        result.put("winFirmIds", winFirmIds);
        Model.LiveRoom room = room(bag.relLiveBroadcast);
        if (room != null) {
            Im.send(groupId(room), "702", result);
        }
        return result;
    }

    // ----- 小工具 -----

    private Model.LiveRoom room(String id) {
        for (Model.LiveRoom room : state.liveRooms) {
            if (room.id.equals(id)) {
                return room;
            }
        }
        return null;
    }

    private Model.LiveRoom roomOfGroup(String groupId) {
        for (Model.LiveRoom room : state.liveRooms) {
            if (groupId(room).equals(groupId)) {
                return room;
            }
        }
        return null;
    }

    static String groupId(Model.LiveRoom room) {
        return "group_" + room.id;
    }

    private List<Model.Goods> roomGoods(Model.LiveRoom room) {
        List<Model.Goods> list = new ArrayList<>();
        for (String id : room.goodsIds) {
            Model.Goods g = state.goods.get(id);
            if (g != null && g.onSale()) {
                list.add(g);
            }
        }
        return list;
    }

    private Object refuseAnchor(Model.LiveRoom room, Session s) {
        if (room == null) {
            return Answer.fail(Answer.BAD_PARAM, "直播间不存在");
        }
        if (!s.firm.id.equals(room.anchorFirmId)) {
            return Answer.fail(Answer.ILLEGAL, "您不是这个直播间的主播");
        }
        return null;
    }

    /** 主播或本直播间的管理员才能禁言，主播不能被禁言 */
    private Object refuseManager(Model.LiveRoom room, Session s, String imId) {
        if (room == null) {
            return Answer.fail(Answer.BAD_PARAM, "直播间不存在");
        }
        if (!s.firm.id.equals(room.anchorFirmId) && !room.admins.contains(s.user.id)) {
            return Answer.fail(Answer.ILLEGAL, "您没有禁言的权限");
        }
        if (Util.isEmpty(imId) || isAnchor(room, imId)) {
            return Answer.fail(Answer.BAD_PARAM, "不能禁言这个用户");
        }
        return null;
    }

    private boolean isAnchor(Model.LiveRoom room, String imId) {
        Model.User user = imId == null ? null : state.users.get(imId);
        return user != null && user.firmId.equals(room.anchorFirmId);
    }

    private boolean prohibited(Model.LiveRoom room, String imId) {
        return state.imProhibited.contains(imId) || room.mutedUsers.contains(imId);
    }

    /** 直播间里显示的名字：商家名，未登录的观众为“游客” */
    private String nickName(String imId) {
        Model.User user = imId == null ? null : state.users.get(imId);
        Model.Firm firm = user == null ? null : state.firms.get(user.firmId);
        return firm != null ? firm.firmName : "游客";
    }

    /** LiveNoticeBean */
    private static Map<String, Object> notice(String userId, String nickName, String msg) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("userId", userId);
        notice.put("nickName", nickName);
        notice.put("msg", msg);
        return notice;
    }

    private Model.LuckyBag bag(String id) {
        for (Model.LuckyBag bag : state.luckyBags) {
            if (bag.id.equals(id)) {
                return bag;
            }
        }
        return null;
    }

    /** 直播间发布了、还没开奖的福袋 */
    private Model.LuckyBag running(String roomId) {
        for (Model.LuckyBag bag : state.luckyBags) {
            if (!bag.plan && !bag.drawn && bag.relLiveBroadcast.equals(roomId)) {
                return bag;
            }
        }
        return null;
    }

    private static Model.LuckyPart partOf(Model.LuckyBag bag, String firmId) {
        for (Model.LuckyPart part : bag.parts) {
            if (part.firmId.equals(firmId)) {
                return part;
            }
        }
        return null;
    }

    private static List<Model.LuckyPart> winners(Model.LuckyBag bag) {
        List<Model.LuckyPart> list = new ArrayList<>();
        for (Model.LuckyPart part : bag.parts) {
            if (part.win) {
                list.add(part);
            }
        }
        return list;
    }

    private Model.CouponKind couponKind(String id) {
        for (Model.CouponKind kind : state.couponKinds) {
            if (kind.id.equals(id)) {
                return kind;
            }
        }
        return null;
    }

    /** 奖品（RelSubjectListBean）：商品或优惠券 */
    private Map<String, Object> prize(Model.LuckyBag bag) {
        Map<String, Object> prize = new LinkedHashMap<>();
        prize.put("id", bag.id + "-prize");
        prize.put("prizesNum", String.valueOf(bag.num));
        if (bag.type == 2) {
            Model.Goods g = state.goods.get(bag.goodsId);
            prize.put("goodsCode", g == null ? "" : g.goodsCode);
            prize.put("goodsName", g == null ? "" : g.goodsName);
            prize.put("goodsLogo", g == null ? "" : g.goodsLogo);
            prize.put("wholeGssPrice", g == null ? "" : g.wholeGssPrice);
        } else {
            Model.CouponKind kind = couponKind(bag.couponKindId);
            prize.put("couponNum", String.valueOf(bag.num));
            prize.put("couponName", kind == null ? "" : kind.mouldName);
            prize.put("couponMoney", kind == null ? "" : kind.mouldMoney);
            prize.put("leastOrderMoney", kind == null ? "" : kind.leastOrderMoney);
            prize.put("activeTime", bag.publishTime == null ? "" : bag.publishTime.substring(0, 10));
            prize.put("realDays", kind == null ? "" : String.valueOf(kind.realDays));
        }
        return prize;
    }

    /** 参与的商家（LiveLuckyBagFrimBean） */
    private List<Map<String, Object>> participants(Model.LuckyBag bag) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.LuckyPart part : bag.parts) {
            Model.Firm firm = state.firms.get(part.firmId);
            Model.Site site = firm == null ? null : state.sites.get(firm.websiteNode);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", bag.id + "-" + part.firmId);
            item.put("luckyBugId", bag.id);
            item.put("firmId", part.firmId);
            item.put("firmName", firm == null ? "" : firm.firmName);
            item.put("partTime", part.partTime);
            item.put("faceImgUrl", firm == null ? "" : firm.faceImgUrl);
            item.put("linkMan", firm == null ? "" : firm.linkMan);
            item.put("linkTel", firm == null ? "" : firm.linkTel);
            item.put("address", firm == null ? "" : firm.address);
            item.put("staffName", firm == null ? "" : firm.staffName);
            item.put("websiteNodeName", site == null ? "" : site.websiteName);
            item.put("winOrNot", part.win);
            list.add(item);
        }
        return list;
    }

    /** 建直播间的群，管理员在群里数本场的评论和进来的观众 */
    private void openGroup(Model.LiveRoom room) {
        String group = groupId(room);
        V2TIMSimpleMsgListener chat = chats.computeIfAbsent(group, g -> new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                if (g.equals(groupID)) {
                    synchronized (state) {
                        room.commentNum++;
                    }
                }
            }
        });
        V2TIMGroupListener member = members.computeIfAbsent(group, g -> new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                if (!g.equals(groupID)) {
                    return;
                }
                synchronized (state) {
                    for (V2TIMGroupMemberInfo info : memberList) {
                        if (!isAnchor(room, info.getUserID()) && !Im.ADMIN.equals(info.getUserID())) {
                            room.viewers.add(info.getUserID());
                        }
                    }
                }
            }
        });
        Im.open(group, room.title, chat, member);
    }
}
