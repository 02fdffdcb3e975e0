/* Stand-in for the shop's server (stubs/server, see ShopServer): the home tab's pop-ups (pre-pay reminder, new customer, red envelope rain, coupons, live prompt). */
package shopserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页的弹窗：预付款订单提醒（及查看、删除）、新客有礼、红包雨、线上优惠券、会员券（升级时发放）、
 * 直播提醒
 */
class Popup {

    private final State state;

    Popup(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.onLogin("prepay_time_pop", this::prepayTimePop);
        server.onLogin("prepay_order_query", this::prepayOrderQuery);
        server.onLogin("prepay_order_del", this::prepayOrderDel);
        server.onLogin("is_new_customer", this::newCustomer);
        server.onLogin("coupon_mould_bg_pic", this::newCustomer);
        server.onLogin("a_key_get_coupon_mould", this::takeNewCustomerCoupons);
        server.on("red_envelope_rain_status", this::redEnvelopeRain);
        server.onLogin("online_coupon_popup", this::onlineCoupons);
        server.onLogin("vip_coupon", this::vipCoupons);
        server.onLogin("vip_upgrade_coupon_grant", this::vipUpgradeGrant);
        server.on("livebroadcast/viewAudience", this::viewAudience);
    }

    /**
     * prepayTimePop：这家店待支付的预付款订单（PreOrderBean，带服务器时间 nowTime 和付款截止
     * expireTime）；没有时 data 为空串，App 据此不弹。
     */
    private Object prepayTimePop(Map<String, String> p, Session s) {
        long now = System.currentTimeMillis();
        for (Model.PrepayOrder order : state.prepayOrders) {
            if (order.firmId.equals(s.firm.id) && order.orderStatus == 0 && !expire(order, now)) {
                return Answer.ok(preOrder(order, now));
            }
        }
        return Answer.ok("");
    }

    /** getPreOrdercode：这家店的一张预付款订单及其商品（PreOrderCodeBean）；已支付的先成单（Prepay.place） */
    private Object prepayOrderQuery(Map<String, String> p, Session s) {
        Prepay.place(state);
        Model.PrepayOrder order = prepayOrderOf(p.get("prepayOrderCode"), s);
        if (order == null) {
            return Answer.fail(Answer.BAD_PARAM, "订单不存在");
        }
        long now = System.currentTimeMillis();
        expire(order, now);
        Map<String, Object> info = new LinkedHashMap<>(preOrder(order, now));
        Model.Address address = addressOf(order.addressId);
        int count = 0;
        BigDecimal weight = BigDecimal.ZERO;
        List<Map<String, Object>> details = new ArrayList<>();
        for (Model.OrderLine line : order.goods) {
            Model.Goods g = state.goods.get(line.goodsId);
            count += line.count;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("goodsId", line.goodsId);
            d.put("orderCode", order.prepayOrderCode);
            d.put("buyCount", line.count);
            d.put("wholeGssPrice", line.wholeGssPrice);
            d.put("costMoney", money(new BigDecimal(line.wholeGssPrice).multiply(BigDecimal.valueOf(line.count))));
            if (g != null) {
                d.put("goodsName", g.goodsName);
                d.put("goodsLogo", g.goodsLogo);
                d.put("gssPrice", g.gssPrice);
                d.put("priceUnit", g.priceUnit);
                d.put("wholePriceSize", g.wholePriceSize);
                d.put("netWeight", g.netWeight);
                d.put("roughWeight", g.roughWeight);
                if (g.roughWeight != null) {
                    weight = weight.add(new BigDecimal(g.roughWeight).multiply(BigDecimal.valueOf(line.count)));
                }
            }
            details.add(d);
        }
        info.put("basePostCost", order.postCost);
        info.put("weightPostCost", "0.00");
        info.put("allGoodsWeight", weight.toPlainString());
        info.put("allCount", String.valueOf(count));
        info.put("websiteNode", order.websiteNode);
        info.put("customRequest", order.customRequest);
        if (address != null) {
            info.put("customName", address.receiverName);
            info.put("customMobile", address.receiverMobile);
            info.put("receiveAddress", address.address);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("prepayOrder", info);
        data.put("details", details);
        return Answer.ok(data);
    }

    /**
     * prepayOrderDel：删除（取消）待支付的预付款订单，答其商品（GoodsCancelBean，buyCount 为
     * 所订件数），App 把它们放回购物车。
     */
    private Object prepayOrderDel(Map<String, String> p, Session s) {
        Model.PrepayOrder order = prepayOrderOf(p.get("prepayOrderCode"), s);
        if (order == null) {
            return Answer.fail(Answer.BAD_PARAM, "订单不存在");
        }
        if (expire(order, System.currentTimeMillis()) || order.orderStatus != 0) {
            return Answer.fail(Answer.BAD_PARAM, order.orderStatus > 0 ? "订单已支付，不能删除" : "订单已取消或已过期");
        }
        order.orderStatus = -2;
        order.cancelType = "1";
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.OrderLine line : order.goods) {
            Model.Goods g = state.goods.get(line.goodsId);
            if (g != null) {
                Map<String, Object> info = Goods.info(g, s);
                info.put("buyCount", line.count);
                list.add(info);
            }
        }
        return Answer.ok(list);
    }

    /**
     * isNewCustomer：NewCustomerBean。没下过单（取消的不算）的店是新客户，alreadyGet 为已领过
     * 新客券。
     */
    private Object newCustomer(Map<String, String> p, Session s) {
        boolean ordered = false;
        for (Model.Order order : state.orders) {
            if (order.firmId.equals(s.firm.id) && order.orderStatus != -2) {
                ordered = true;
                break;
            }
        }
        boolean got = false;
        for (Model.FirmCoupon coupon : state.firmCoupons) {
            Model.CouponKind kind = kindOf(coupon.kindId);
            if (coupon.firmId.equals(s.firm.id) && kind != null && "newCustomer".equals(kind.type)) {
                got = true;
                break;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bgPic", state.seed.newCustomerBgPic);
        data.put("isNewCustomer", ordered ? 0 : 1);
        data.put("alreadyGet", got ? 1 : 0);
        return Answer.ok(data);
    }

    /**
     * 新客有礼：还没下过单、没领过的店一次领到全部新客券；data 是提示
     */
    private Object takeNewCustomerCoupons(Map<String, String> p, Session s) {
        @SuppressWarnings("unchecked")
        Map<String, Object> status = (Map<String, Object>) ((Map<String, Object>) newCustomer(p, s)).get("data");
        if (!Integer.valueOf(1).equals(status.get("isNewCustomer"))) {
            return Answer.fail(Answer.ILLEGAL, "仅限新客户领取");
        }
        if (Integer.valueOf(1).equals(status.get("alreadyGet"))) {
            return Answer.fail(Answer.ILLEGAL, "您已领取过新客礼包");
        }
        int count = 0;
        for (Model.CouponKind kind : state.seed.couponKinds) {
            if ("newCustomer".equals(kind.type)) {
                Coupon.grant(state, s.firm.id, kind);
                count++;
            }
        }
        return Answer.ok("领取成功，" + count + "张新客券已放入您的账户");
    }

    /**
     * RedEnvelopeRain：网点今天还没结束的红包雨（RedEnvelopeBean：remind 是首页浮标上的字，
     * firstRemind 是弹窗里的）；没有时答 100616。
     */
    private Object redEnvelopeRain(Map<String, String> p, Session s) {
        long now = System.currentTimeMillis();
        for (Model.RedEnvelopeRain rain : state.seed.redEnvelopeRains) {
            long start = today(rain.startTime, now);
            long end = today(rain.endTime, now);
            if (!rain.websiteNode.equals(p.get("websiteNode")) || end < now) {
                continue;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            if (now < start) {
                String hm = rain.startTime.substring(0, 5);
                data.put("remind", hm + "开抢");
                data.put("firstRemind", "今天" + hm + "红包雨准时开始，记得来抢哦");
            } else {
                data.put("remind", "正在进行");
                data.put("firstRemind", "红包雨正在进行中，快去抢红包吧");
            }
            return Answer.ok(data);
        }
        return Answer.fail(Answer.NO_DATA, "暂无红包雨活动");
    }

    /**
     * GetOnlineCoupon_Popup：这个网点的线上券里这家店还没领的，作为一个 QuanBean3 的 list；
     * 都领过了（或没有）时为空列表，App 就不弹。
     */
    private Object onlineCoupons(Map<String, String> p, Session s) {
        String node = Util.isEmpty(p.get("websiteNode")) ? s.firm.websiteNode : p.get("websiteNode");
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Model.CouponKind kind : state.couponKinds) {
            if ("online".equals(kind.type) && (Util.isEmpty(kind.websiteNode) || kind.websiteNode.equals(node))
                    && !holds(s.firm.id, kind.id)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", kind.id);
                item.put("mouldName", kind.mouldName);
                item.put("mouldMoney", kind.mouldMoney);
                item.put("leastOrderMoney", kind.leastOrderMoney);
                item.put("realDays", kind.realDays);
                item.put("onOff", true);
                item.put("broughtOut", false);
                coupons.add(item);
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        if (!coupons.isEmpty()) {
            Map<String, Object> quan = new LinkedHashMap<>();
            quan.put("list", coupons);
            data.add(quan);
        }
        return Answer.ok(data);
    }

    /** RedVipCoupon(vip_coupon)：这家店未用、未过期的会员券（有则首页显示会员券图标） */
    private Object vipCoupons(Map<String, String> p, Session s) {
        String now = Util.format(System.currentTimeMillis());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.FirmCoupon coupon : state.firmCoupons) {
            Model.CouponKind kind = kindOf(coupon.kindId);
            if (coupon.firmId.equals(s.firm.id) && kind != null && "vip".equals(kind.type)
                    && "0".equals(coupon.status) && coupon.endTime.compareTo(now) >= 0) {
                list.add(vipCoupon(kind, coupon));
            }
        }
        return Answer.ok(list);
    }

    /**
     * RedVipCoupon(vip_upgrade_coupon_grant)：给会员店发放其等级的会员券里还没发过的，答这次发的；
     * 都发过了时为空列表（App 就不弹）。
     */
    private Object vipUpgradeGrant(Map<String, String> p, Session s) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (!"1".equals(s.firm.vip)) {
            return Answer.ok(list);
        }
        long now = System.currentTimeMillis();
        for (Model.CouponKind kind : state.couponKinds) {
            if ("vip".equals(kind.type) && s.firm.vipGrade.equals(kind.vipGrade)
                    && (Util.isEmpty(kind.websiteNode) || kind.websiteNode.equals(s.firm.websiteNode))
                    && !holds(s.firm.id, kind.id)) {
                Model.FirmCoupon coupon = new Model.FirmCoupon();
                coupon.id = nextCouponId();
                coupon.firmId = s.firm.id;
                coupon.kindId = kind.id;
                coupon.status = "0";
                coupon.startTime = Util.format(now);
                coupon.endTime = Util.format(now + kind.realDays * 24 * 3600_000L);
                state.firmCoupons.add(coupon);
                list.add(vipCoupon(kind, coupon));
            }
        }
        return Answer.ok(list);
    }

    /**
     * viewAudience / viewAudience2：网点的直播间（LiveActivityBean，也合 LiveActivityBean2）。
     * 网点有直播间时 playStatus 为 true，broadcastRoomStatus 是它的状态；没有时 playStatus 为 false。
     */
    private Object viewAudience(Map<String, String> p, Session s) {
        String node = p.get("websiteNode");
        if (Util.isEmpty(node) && s != null) {
            node = s.firm.websiteNode;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (Model.LiveRoom room : state.liveRooms) {
            if (room.websiteNode.equals(node)) {
                data.put("activityId", room.id);
                data.put("relLiveBroadcast", room.id);
                data.put("playStatus", true);
                data.put("pushStatus", room.pushStatus);
                data.put("broadcastRoomStatus", room.broadcastRoomStatus);
                data.put("roomName", room.title);
                data.put("coverUrl", room.coverUrl);
                data.put("groupId", Live.groupId(room));
                data.put("pushInfo", stream("rtmp", "rtmp://live.shop.example/live/" + room.id));
                data.put("playInfo", stream("flv", "http://live.shop.example/live/" + room.id + ".flv"));
                return Answer.ok(data);
            }
        }
        data.put("playStatus", false);
        data.put("pushStatus", false);
        data.put("broadcastRoomStatus", "");
        return Answer.ok(data);
    }

    private static Map<String, Object> stream(String type, String address) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("type", type);
        info.put("address", address);
        return info;
    }

    /** PreOrderBean 的字段；实付 realPayMoney 即应付 */
    Map<String, Object> preOrder(Model.PrepayOrder order, long now) {
        BigDecimal goodsMoney = BigDecimal.ZERO;
        for (Model.OrderLine line : order.goods) {
            goodsMoney = goodsMoney.add(new BigDecimal(line.wholeGssPrice).multiply(BigDecimal.valueOf(line.count)));
        }
        BigDecimal orderMoney = goodsMoney.add(new BigDecimal(order.postCost));
        BigDecimal shouldPay = orderMoney.add(new BigDecimal(order.updateSomeMoney));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", order.id);
        m.put("prepayOrderCode", order.prepayOrderCode);
        m.put("prepayOrderType", order.prepayOrderType);
        m.put("orderStatus", order.orderStatus);
        m.put("orderCode", order.orderCode);
        m.put("createTime", order.createTime);
        m.put("orderTime", order.createTime);
        m.put("nowTime", Util.format(now));
        m.put("expireTime", Util.format(expireAt(order)));
        m.put("goodsMoney", money(goodsMoney));
        m.put("postCost", order.postCost);
        m.put("orderMoney", money(orderMoney));
        m.put("updateSomeMoney", order.updateSomeMoney);
        m.put("shouldPayMoney", money(shouldPay));
        m.put("realPayMoney", money(shouldPay));
        m.put("cancelType", order.cancelType);
        return m;
    }

    /** 付款截止：下单后系统常量 time_out 分钟 */
    private long expireAt(Model.PrepayOrder order) {
        int minutes = state.seed.systemConstants.has("time_out")
                ? Answer.number(state.seed.systemConstants.get("time_out").getAsString(), 30) : 30;
        return Util.parse(order.createTime, 0) + minutes * 60_000L;
    }

    /** 待支付而已过了付款截止的订单记为过期（逾期没有支付），此时为 true */
    boolean expire(Model.PrepayOrder order, long now) {
        if (order.orderStatus == 0 && expireAt(order) <= now) {
            order.orderStatus = -1;
            order.cancelType = "2";
        }
        return order.orderStatus == -1;
    }

    private Model.PrepayOrder prepayOrderOf(String code, Session s) {
        for (Model.PrepayOrder order : state.prepayOrders) {
            if (order.prepayOrderCode.equals(code) && order.firmId.equals(s.firm.id)) {
                return order;
            }
        }
        return null;
    }

    private Model.Address addressOf(String id) {
        for (Model.Address address : state.addresses) {
            if (address.id.equals(id)) {
                return address;
            }
        }
        return null;
    }

    private Model.CouponKind kindOf(String id) {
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

    /** 比已有的券号都大的下一个，如 C5004 */
    private String nextCouponId() {
        int max = 5000;
        for (Model.FirmCoupon coupon : state.firmCoupons) {
            max = Math.max(max, Answer.number(coupon.id.replaceAll("\\D", ""), 0));
        }
        return "C" + (max + 1);
    }

    /** RedVipcouponBean；title 以 @ 分成两行 */
    private static Map<String, Object> vipCoupon(Model.CouponKind kind, Model.FirmCoupon coupon) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("vipGrade", kind.vipGrade);
        m.put("title", "恭喜您成为@VIP" + kind.vipGrade + "会员");
        m.put("templateMoney", kind.mouldMoney);
        m.put("leastOrderMoney", kind.leastOrderMoney);
        m.put("activateStartTime", coupon.startTime);
        m.put("activateEndTime", coupon.endTime);
        return m;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 今天的 HH:mm:ss 时刻 */
    private static long today(String hms, long now) {
        String[] parts = hms.split(":");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        c.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
