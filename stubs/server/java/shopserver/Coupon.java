/* Stand-in for the shop's server (stubs/server, see ShopServer): coupons: lists, taking, usability for an order. */
package shopserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券：我的券、领券中心的线上券与领取、会员券模板与领取、待支付订单选运费券后可用的券。订单的方法用
 * forOrder 取订单可用与不可用的券，用 use 把选中的券用到订单上。
 * 券类别 couponType：1 优惠券（整单） 2 商品券 3 专项类目券 4 运费券。商家的券 status 0 未用 1 已用，
 * App 上的状态 1 未使用 2 已使用 -1 已作废（过期）。
 */
class Coupon {

    /** 券类别 1 到 4 的可用、不可用列表名 */
    private static final String[][] LISTS = {{"useable", "unusable"}, {"guseable", "gunusable"},
            {"tuseable", "tunusable"}, {"posteable", "postdisable"}};

    private final State state;

    Coupon(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.onLogin("coupon_info_show2", this::mine);
        server.onLogin("online_coupon_list", this::online);
        server.onLogin("online_coupon_list_two", this::onlineList);
        server.onLogin("get_coupon", this::take);
        server.onLogin("vip_cou_tem_list", this::vipTemplates);
        server.onLogin("get_vip_cou_tem", this::takeVip);
        server.onLogin("use_post_coupon", this::usePostCoupon);
    }

    /** GetCouponList：这家店的券（QuanBean），未使用的在前，其次已使用，再次已作废 */
    private Object mine(Map<String, String> p, Session s) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.FirmCoupon coupon : state.firmCoupons) {
            Model.CouponKind kind = kindOf(state, coupon.kindId);
            if (!coupon.firmId.equals(s.firm.id) || kind == null) {
                continue;
            }
            String status = "1".equals(coupon.status) ? "2" : Util.parse(coupon.endTime, Long.MAX_VALUE) < now ? "-1" : "1";
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", coupon.id);
            m.put("type", kind.couponType);
            m.put("status", status);
            m.put("couponName", kind.mouldName);
            m.put("couponMoney", kind.mouldMoney);
            m.put("leastOrderMoney", kind.leastOrderMoney);
            m.put("activeTime", coupon.startTime);
            m.put("endTime", coupon.endTime);
            m.put("sendMethod", sendMethod(kind));
            list.add(m);
        }
        list.sort(Comparator.comparingInt(m -> "1".equals(m.get("status")) ? 0 : "2".equals(m.get("status")) ? 1 : 2));
        return Answer.ok(list);
    }

    /** GetOnlineCoupon：网点的线上券（QuanBean3 的 list），pageNum 从 0 起 */
    private Object online(Map<String, String> p, Session s) {
        List<Map<String, Object>> all = onlineKinds(p, s);
        int size = Math.max(1, Answer.number(p.get("pageSize"), 100));
        int from = Math.min(Math.max(0, Answer.number(p.get("pageNum"), 0)) * size, all.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
        return Answer.ok(data);
    }

    /** GetOnlineCoupon_New：同上，整个列表（QuanBean3_New） */
    private Object onlineList(Map<String, String> p, Session s) {
        return Answer.ok(onlineKinds(p, s));
    }

    /** 网点的线上券；已领过的 onOff 为 false */
    private List<Map<String, Object>> onlineKinds(Map<String, String> p, Session s) {
        String node = Util.isEmpty(p.get("websiteNode")) ? s.firm.websiteNode : p.get("websiteNode");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.CouponKind kind : state.couponKinds) {
            if ("online".equals(kind.type) && atNode(kind, node)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", kind.id);
                m.put("mouldName", kind.mouldName);
                m.put("mouldMoney", kind.mouldMoney);
                m.put("leastOrderMoney", kind.leastOrderMoney);
                m.put("realDays", kind.realDays);
                m.put("onOff", !holds(s.firm.id, kind.id));
                m.put("broughtOut", false);
                list.add(m);
            }
        }
        return list;
    }

    /** GetCoupon：领一张本网点的线上券（couponId 是券模板），每家店每种只能领一次；成功时 onOff 为 false */
    private Object take(Map<String, String> p, Session s) {
        Model.CouponKind kind = kindOf(state, p.get("couponId"));
        if (kind == null || !"online".equals(kind.type) || !atNode(kind, s.firm.websiteNode)) {
            return Answer.fail(Answer.BAD_PARAM, "没有这张优惠券");
        }
        if (holds(s.firm.id, kind.id)) {
            return Answer.fail(Answer.BAD_PARAM, "您已领取过该优惠券");
        }
        grant(state, s.firm.id, kind);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("onOff", false);
        return Answer.ok(data);
    }

    /**
     * GetVipCoupon：会员券模板（QuanVIPBean），type 是券类别 1/2/3。state 1 可领 2 已领取 4 等级未达到。
     */
    private Object vipTemplates(Map<String, String> p, Session s) {
        return Answer.ok(vipList(s, Answer.number(p.get("type"), 1)));
    }

    /** GetCouponToVip：领一张会员券模板（vipTempId），答领后这一类的整个列表 */
    private Object takeVip(Map<String, String> p, Session s) {
        Model.CouponKind kind = kindOf(state, p.get("vipTempId"));
        if (kind == null || !isVip(kind) || !atNode(kind, s.firm.websiteNode)) {
            return Answer.fail(Answer.BAD_PARAM, "没有这张优惠券");
        }
        if (!reaches(s.firm, kind)) {
            return Answer.fail(Answer.BAD_PARAM, "会员等级未达到VIP" + kind.vipGrade + "，不能领取");
        }
        if (holds(s.firm.id, kind.id)) {
            return Answer.fail(Answer.BAD_PARAM, "您已领取过该优惠券");
        }
        grant(state, s.firm.id, kind);
        return Answer.ok(vipList(s, kind.couponType));
    }

    private List<Map<String, Object>> vipList(Session s, int couponType) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.CouponKind kind : state.couponKinds) {
            if (isVip(kind) && kind.couponType == couponType && atNode(kind, s.firm.websiteNode)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", kind.id);
                m.put("templateName", kind.mouldName);
                m.put("templateMoney", kind.mouldMoney);
                m.put("leastOrderMoney", kind.leastOrderMoney);
                m.put("realDays", kind.realDays);
                m.put("state", holds(s.firm.id, kind.id) ? "2" : reaches(s.firm, kind) ? "1" : "4");
                m.put("vipGrade", Answer.number(kind.vipGrade, 0));
                list.add(m);
            }
        }
        return list;
    }

    // ----- 订单用券 -----

    /**
     * UsePostCoupon：待支付的订单选了运费券（postCouponId，空的是不用）之后，可用与不可用的券（见 forOrder）。
     * 这张运费券须是订单可用的。
     */
    private Object usePostCoupon(Map<String, String> p, Session s) {
        Model.Order order = null;
        for (Model.Order o : state.orders) {
            if (o.orderCode.equals(p.get("orderCode")) && o.firmId.equals(s.firm.id) && o.orderStatus == 3) {
                order = o;
            }
        }
        if (order == null) {
            return Answer.fail(Answer.BAD_PARAM, "没有这张待支付的订单");
        }
        BigDecimal postDiscount = postDiscount(state, order, p.get("postCouponId"));
        if (postDiscount == null) {
            return Answer.fail(Answer.BAD_PARAM, "这张运费券不能用在这张订单上");
        }
        return Answer.ok(forOrder(state, order, postDiscount));
    }

    /**
     * 这家店能用在这张订单上的券与不能用的（OrderDetailInfo 的 useable/unusable、guseable/gunusable、
     * tuseable/tunusable、posteable/postdisable，元素是 UnusableBean 的字段）。只算未用、在有效期内的券；
     * 券须满 leastOrderMoney：整单券看订单实付（商品金额加运费，减去运费券抵掉的 postDiscount），商品券看这件
     * 商品的金额，类目券看这一类商品的金额，运费券看商品金额且订单要有运费。可用的按面额从大到小。
     */
    static Map<String, List<Map<String, Object>>> forOrder(State state, Model.Order order, BigDecimal postDiscount) {
        Map<String, List<Map<String, Object>>> lists = new LinkedHashMap<>();
        for (String[] pair : LISTS) {
            lists.put(pair[0], new ArrayList<>());
            lists.put(pair[1], new ArrayList<>());
        }
        long now = System.currentTimeMillis();
        for (Model.FirmCoupon coupon : state.firmCoupons) {
            Model.CouponKind kind = kindOf(state, coupon.kindId);
            if (!coupon.firmId.equals(order.firmId) || kind == null || !"0".equals(coupon.status)
                    || Util.parse(coupon.startTime, 0) > now || Util.parse(coupon.endTime, Long.MAX_VALUE) < now) {
                continue;
            }
            String[] pair = LISTS[Math.min(Math.max(kind.couponType, 1), 4) - 1];
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", coupon.id);
            m.put("couponName", kind.mouldName);
            m.put("couponMoney", kind.mouldMoney);
            m.put("leastOrderMoney", kind.leastOrderMoney);
            m.put("endTime", coupon.endTime);
            m.put("sendMethod", sendMethod(kind));
            m.put("type", kind.couponType);
            lists.get(usable(state, order, kind, postDiscount) ? pair[0] : pair[1]).add(m);
        }
        for (String[] pair : LISTS) {
            lists.get(pair[0]).sort((a, b) -> new BigDecimal((String) b.get("couponMoney"))
                    .compareTo(new BigDecimal((String) a.get("couponMoney"))));
        }
        return lists;
    }

    /**
     * 订单详情里的券：App 先选上第一张可用的运费券（面额最大的），其余的券按它抵掉运费之后算，所以 App
     * 选上的那组券去支付时 use 都认
     */
    static Map<String, List<Map<String, Object>>> forOrder(State state, Model.Order order) {
        List<Map<String, Object>> post = forOrder(state, order, BigDecimal.ZERO).get("posteable");
        return forOrder(state, order, post.isEmpty() ? BigDecimal.ZERO : postDiscount(state, order, (String) post.get(0).get("id")));
    }

    /**
     * 把选中的券用到待支付的订单上：couponId 整单券、postCouponId 运费券，goodsCouponId 与 goodsTypeCouponId
     * 可以是逗号分隔的多张，空的是不用。每张都须是 forOrder 里可用的，否则答不能用的原因、什么也不改；都能用时
     * 记为已用在这张订单上，订单的 couponMoney 是优惠合计（运费券最多抵运费），realPayMoney 是 orderMoney
     * 减去它（不小于 0），答 null。
     */
    static String use(State state, Model.Order order, String couponId, String postCouponId, String goodsCouponId,
                      String goodsTypeCouponId) {
        BigDecimal postDiscount = postDiscount(state, order, postCouponId);
        if (postDiscount == null) {
            return "优惠券" + postCouponId + "不能用在这张订单上";
        }
        Map<String, List<Map<String, Object>>> lists = forOrder(state, order, postDiscount);
        List<String> chosen = new ArrayList<>();
        BigDecimal discount = postDiscount;
        String[][] picks = {{couponId, "useable"}, {goodsCouponId, "guseable"}, {goodsTypeCouponId, "tuseable"}};
        for (String[] pick : picks) {
            for (String id : Util.isEmpty(pick[0]) ? new String[0] : pick[0].split(",")) {
                BigDecimal money = moneyIn(lists.get(pick[1]), id);
                if (money == null) {
                    return "优惠券" + id + "不能用在这张订单上";
                }
                discount = discount.add(money);
                chosen.add(id);
            }
        }
        if (!Util.isEmpty(postCouponId)) {
            chosen.add(postCouponId);
        }
        for (Model.FirmCoupon coupon : state.firmCoupons) {
            if (chosen.contains(coupon.id)) {
                coupon.status = "1";
                coupon.orderCode = order.orderCode;
            }
        }
        order.couponMoney = money(discount);
        order.realPayMoney = money(new BigDecimal(order.orderMoney).subtract(discount).max(BigDecimal.ZERO));
        return null;
    }

    /** 运费券抵掉的运费（不超过运费）；没选时为 0，选的券不能用在这张订单上时为 null */
    private static BigDecimal postDiscount(State state, Model.Order order, String postCouponId) {
        if (Util.isEmpty(postCouponId)) {
            return BigDecimal.ZERO;
        }
        BigDecimal money = moneyIn(forOrder(state, order, BigDecimal.ZERO).get("posteable"), postCouponId);
        return money == null ? null : money.min(new BigDecimal(order.postCost));
    }

    private static BigDecimal moneyIn(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> m : list) {
            if (m.get("id").equals(id)) {
                return new BigDecimal((String) m.get("couponMoney"));
            }
        }
        return null;
    }

    private static boolean usable(State state, Model.Order order, Model.CouponKind kind, BigDecimal postDiscount) {
        BigDecimal amount = BigDecimal.ZERO;
        for (Model.OrderLine line : order.goods) {
            Model.Goods g = state.goods.get(line.goodsId);
            boolean counts = kind.couponType == 2 ? line.goodsId.equals(kind.goodsId)
                    : kind.couponType != 3 || (g != null && kind.typeCode != null && g.typeCode.startsWith(kind.typeCode));
            if (counts) {
                amount = amount.add(new BigDecimal(line.wholeGssPrice).multiply(BigDecimal.valueOf(line.count)));
            }
        }
        if (amount.signum() == 0) {
            return false;
        }
        BigDecimal postCost = new BigDecimal(Util.isEmpty(order.postCost) ? "0" : order.postCost);
        if (kind.couponType == 1) {
            amount = amount.add(postCost).subtract(postDiscount);
        }
        return amount.compareTo(new BigDecimal(kind.leastOrderMoney)) >= 0 && (kind.couponType != 4 || postCost.signum() > 0);
    }

    // ----- 共用 -----

    /** 发给商家一张这种券，自今日起 realDays 天有效 */
    static Model.FirmCoupon grant(State state, String firmId, Model.CouponKind kind) {
        int max = 5000;
        for (Model.FirmCoupon c : state.firmCoupons) {
            if (c.id.matches("C\\d+")) {
                max = Math.max(max, Integer.parseInt(c.id.substring(1)));
            }
        }
        long now = System.currentTimeMillis();
        Model.FirmCoupon coupon = new Model.FirmCoupon();
        coupon.id = "C" + (max + 1);
        coupon.firmId = firmId;
        coupon.kindId = kind.id;
        coupon.status = "0";
        coupon.startTime = Util.format(now);
        coupon.endTime = Util.format(now + kind.realDays * 24 * 3600_000L);
        state.firmCoupons.add(coupon);
        return coupon;
    }

    static Model.CouponKind kindOf(State state, String id) {
        for (Model.CouponKind kind : state.couponKinds) {
            if (kind.id.equals(id)) {
                return kind;
            }
        }
        return null;
    }

    private boolean holds(String firmId, String kindId) {
        for (Model.FirmCoupon coupon : state.firmCoupons) {
            if (coupon.firmId.equals(firmId) && coupon.kindId.equals(kindId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isVip(Model.CouponKind kind) {
        return "vip".equals(kind.type) || "vipCentre".equals(kind.type);
    }

    /** 会员店且等级不低于券的等级 */
    private static boolean reaches(Model.Firm firm, Model.CouponKind kind) {
        return "1".equals(firm.vip) && Answer.number(firm.vipGrade, 0) >= Answer.number(kind.vipGrade, 0);
    }

    private static boolean atNode(Model.CouponKind kind, String node) {
        return Util.isEmpty(kind.websiteNode) || kind.websiteNode.equals(node);
    }

    private static String sendMethod(Model.CouponKind kind) {
        switch (kind.type) {
            case "newCustomer":
                return "新客有礼";
            case "online":
                return "领券中心领取";
            case "vip":
                return "会员升级赠送";
            case "vipCentre":
                return "会员领券";
            case "score":
                return "果币兑换";
            default:
                return "客服赠送";
        }
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
