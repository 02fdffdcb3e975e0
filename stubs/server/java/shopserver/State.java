/* Stand-in for the shop's server (stubs/server, see ShopServer): the data the server keeps, loaded from seed.json. */
package shopserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything one server instance knows, seeded from the class path resource /seed.json and changed
 * only by the requests it answers. Requests are answered one at a time, so nothing here locks.
 */
class State {

    /** 短信验证码 */
    static class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    /** 登录统计（user_login_rcd） */
    static class LoginRecord {
        final String firmId;
        final String userId;
        final String time;

        LoginRecord(String firmId, String userId, String time) {
            this.firmId = firmId;
            this.userId = userId;
            this.time = time;
        }
    }

    /** 启动图、版本、系统常量、首页配置等只读内容，直接读 seed */
    final Model.Seed seed;

    final Map<String, Model.Site> sites = new LinkedHashMap<>(); // websiteNode ->
    final Map<String, Model.Category> categories = new LinkedHashMap<>(); // typeCode ->
    final Map<String, Model.Goods> goods = new LinkedHashMap<>(); // id ->
    final List<Model.Seckill> seckills;
    final Map<String, Model.Firm> firms = new LinkedHashMap<>(); // id ->
    final Map<String, Model.User> users = new LinkedHashMap<>(); // id ->
    final List<Model.Address> addresses;
    final List<Model.Order> orders;
    final List<Model.CouponKind> couponKinds;
    final List<Model.FirmCoupon> firmCoupons;
    final List<Model.ScoreGoods> scoreGoods;
    final List<Model.ScoreRecord> scoreRecords;
    final List<Model.ScoreUse> scoreUses;
    final List<Model.Message> messages;
    final List<Model.LiveRoom> liveRooms;
    final List<Model.LuckyBag> luckyBags;
    /** 永久禁言的 IM 用户 */
    final Set<String> imProhibited = new HashSet<>();
    final List<Model.LiveReport> liveReports = new ArrayList<>();
    final List<Model.PrepayOrder> prepayOrders;
    final List<Model.FirmAccount> firmAccounts;
    final List<Model.AccountLink> accountLinks;
    /** 上传的文件：Multipart.FILES 下的名字 -> 内容 */
    final Map<String, Multipart.Upload> uploads = new HashMap<>();

    final Map<String, Session> sessions = new HashMap<>(); // tokenId ->
    /** tokenId -> 不再有效的原因（退出、在别处登录） */
    final Map<String, String> endedTokens = new HashMap<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>(); // mobile ->
    final List<LoginRecord> loginRecords = new ArrayList<>();

    private final SecureRandom random = new SecureRandom();

    State() {
        seed = loadSeed();
        for (Model.Site site : seed.sites) {
            sites.put(site.websiteNode, site);
        }
        for (Model.Category category : seed.categories) {
            categories.put(category.typeCode, category);
        }
        for (Model.Goods g : seed.goods) {
            goods.put(g.id, g);
        }
        for (Model.Firm firm : seed.firms) {
            firms.put(firm.id, firm);
        }
        for (Model.User user : seed.users) {
            users.put(user.id, user);
        }
        seckills = seed.seckills;
        addresses = seed.addresses;
        orders = seed.orders;
        couponKinds = seed.couponKinds;
        firmCoupons = seed.firmCoupons;
        scoreGoods = seed.scoreGoods;
        scoreRecords = seed.scoreRecords;
        scoreUses = seed.scoreUses;
        messages = seed.messages;
        liveRooms = seed.liveRooms;
        luckyBags = seed.luckyBags;
        prepayOrders = seed.prepayOrders;
        for (Model.PrepayOrder order : prepayOrders) {
            if (order.createTime == null) {
                order.createTime = Util.format(System.currentTimeMillis());
            }
        }
        firmAccounts = seed.firmAccounts;
        accountLinks = seed.accountLinks;
    }

    private static Model.Seed loadSeed() {
        InputStream in = State.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IllegalStateException("/seed.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Model.Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    Model.User userByMobile(String mobile) {
        for (Model.User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** 所在网点的秒杀活动，没有时为 null */
    Model.Seckill seckillOf(String websiteNode) {
        for (Model.Seckill seckill : seckills) {
            if (seckill.websiteNode.equals(websiteNode)) {
                return seckill;
            }
        }
        return null;
    }

    /** 安卓版本记录（type 1） */
    Model.Version version(String type) {
        for (Model.Version version : seed.versions) {
            if (version.type.equals(type)) {
                return version;
            }
        }
        return null;
    }

    /**
     * 登录：发新的 tokenId 和秘钥。同一账号之前的登录随之失效（在别的设备上登录了）。
     */
    Session login(Model.User user) {
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            Session old = it.next();
            if (old.user == user) {
                endedTokens.put(old.tokenId, "您的账号已在其他设备登录，请重新登录");
                it.remove();
            }
        }
        Session session = new Session(randomHex(16), randomHex(16), user, firms.get(user.firmId),
                System.currentTimeMillis() + seed.sessionHours * 3600_000L);
        sessions.put(session.tokenId, session);
        return session;
    }

    void logout(Session session) {
        sessions.remove(session.tokenId);
        endedTokens.put(session.tokenId, "您已退出登录，请重新登录");
    }

    /** 新的 6 位验证码，替换这个手机号之前的；打印出来代替短信网关 */
    void sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, new SmsCode(code, System.currentTimeMillis() + seed.smsMinutes * 60_000L));
        System.out.println("SMS to " + mobile + ": " + code);
    }

    /** 验证码对且未过期时为 true，用过即作废 */
    boolean useSms(String mobile, String code) {
        SmsCode sms = smsCodes.get(mobile);
        if (sms == null || sms.expiresAt < System.currentTimeMillis() || !sms.code.equals(code)) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
