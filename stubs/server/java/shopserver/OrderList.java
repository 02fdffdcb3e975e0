/* Stand-in for the shop's server (stubs/server, see ShopServer): the order list, order details and their actions. */
package shopserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单：按状态分页的订单列表、历史订单、订单详情、订单里的商品，以及各状态能做的事：
 * 待支付（3）去支付（用券，预付单是结算）或取消；待发货（1）改收货地址和备注或取消（预付单预付的款退回）；
 * 已完成（4）的预付单结算后多付了的，申请退款；已取消（-1）的删除（退款处理中的不能删）。
 * 退款退回原支付账户，或退到 accountId 指定的这家店的收款账户。
 */
class OrderList {

    private final State state;

    OrderList(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.onLogin("orders_manage2", (p, s) -> list(p, s, false));
        server.onLogin("orders_history_manage", (p, s) -> list(p, s, true));
        server.onLogin("order_details_fou", (p, s) -> details(p, s, false));
        server.onLogin("order_history_details", (p, s) -> details(p, s, true));
        server.onLogin("order_cancel_two", this::cancel);
        server.onLogin("order_update", this::update);
        server.onLogin("order_to_pay_fou", this::toPay);
        server.onLogin("refund_apply", this::refund);
        server.onLogin("order_del", this::delete);
        server.onLogin("get_goods_detail", this::goods);
    }

    /**
     * GetOrderList（ResultsListToPagination 的 OrderListInfo），这家店的订单，新下的在前。orderStatus 为空时是
     * 全部，否则是这个状态的；历史订单里 -1 是已取消的。pageNo 从 1 起。
     */
    private Object list(Map<String, String> p, Session s, boolean history) {
        String status = p.get("orderStatus");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Order o : ordersOf(s)) {
            boolean match = Util.isEmpty(status) || status.equals(String.valueOf(o.orderStatus))
                    || (history && "-1".equals(status) && o.orderStatus < 0);
            if (o.history == history && match) {
                list.add(listInfo(o));
            }
        }
        return Answer.page(list, p.get("pageNo"), p.get("pageSize"), 10);
    }

    /**
     * GetOrderDetails：OrderDetailInfo。待支付、还没去支付的订单带上可用与不可用的券（Coupon.forOrder），
     * 其他的券列表为空。
     */
    private Object details(Map<String, String> p, Session s, boolean history) {
        Model.Order o = orderOf(p, s);
        if (o == null || o.history != history) {
            return Answer.fail(Answer.NO_DATA, "没有这个订单");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderInfo", orderInfo(o));
        data.put("allCount", String.valueOf(count(o)));
        data.put("allGoodsWeight", weight(o));
        if (o.orderStatus == 3 && !"1".equals(o.isGoToPay)) {
            data.putAll(Coupon.forOrder(state, o));
        } else {
            for (String name : new String[]{"useable", "unusable", "guseable", "gunusable", "tuseable", "tunusable",
                    "posteable", "postdisable"}) {
                data.put(name, new ArrayList<>());
            }
        }
        data.put("luckyBag", Live.prizesOf(state, o.orderCode));
        data.put("prepayMoney", o.prepayMoney == null ? "0.00" : o.prepayMoney);
        List<Map<String, Object>> payments = new ArrayList<>();
        for (Model.Prepayment pay : o.prepayments) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("realPayMoney", pay.realPayMoney);
            m.put("payTime", pay.payTime);
            payments.add(m);
        }
        data.put("prepayOrder", payments);
        data.put("refundApply", o.refund);
        List<Map<String, Object>> refunds = new ArrayList<>();
        if (o.refund != null && o.refund.refundTime != null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("totalMoney", o.refund.refundMoney);
            m.put("refundTime", o.refund.refundTime);
            refunds.add(m);
        }
        data.put("refundOrder", refunds);
        data.put("surplusNum", String.valueOf(o.surplusNum));
        data.put("totalNum", String.valueOf(o.totalNum));
        return Answer.ok(data);
    }

    /**
     * CancelOrder / cancelOrder：取消待支付或待发货的订单。只有预付单付过款：预付的金额申请退款，
     * accountId 为空时退回原支付账户。订单用的券退回，商品的已售数退回。答订单的商品（GoodsCancelBean：
     * 现在的 GoodsInfo 加 buyCount），App 把它们放回购物车。
     */
    private Object cancel(Map<String, String> p, Session s) {
        Model.Order o = orderOf(p, s);
        if (o == null || o.history) {
            return Answer.fail(Answer.NO_DATA, "没有这个订单");
        }
        if (o.orderStatus != 1 && o.orderStatus != 3) {
            return Answer.fail(Answer.BAD_PARAM, notAllowed(o, "取消"));
        }
        Model.FirmAccount account = null;
        if (!Util.isEmpty(p.get("accountId"))) {
            account = account(p.get("accountId"), s);
            if (account == null) {
                return Answer.fail(Answer.BAD_PARAM, "退款账户不存在");
            }
        }
        if (o.orderType == 3) {
            o.refund = newRefund(o.prepayMoney, account);
            o.refundStatus = "1";
        }
        o.orderStatus = -1;
        o.cancelReason = "用户取消";
        for (Model.FirmCoupon coupon : state.firmCoupons) {
            if (o.orderCode.equals(coupon.orderCode)) {
                coupon.status = "0";
                coupon.orderCode = null;
            }
        }
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Model.OrderLine line : o.goods) {
            Model.Goods g = state.goods.get(line.goodsId);
            if (g == null) {
                continue;
            }
            g.saleNum = Math.max(0, g.saleNum - line.count);
            Map<String, Object> info = Cart.infoNow(state, g, s);
            info.put("buyCount", line.count);
            goods.add(info);
        }
        return Answer.ok(goods);
    }

    /** UpdataOrder：待发货的订单改收货地址（addressId，空的不改，须是这家店的）和备注 customRequest */
    private Object update(Map<String, String> p, Session s) {
        Model.Order o = orderOf(p, s);
        if (o == null || o.history) {
            return Answer.fail(Answer.NO_DATA, "没有这个订单");
        }
        if (o.orderStatus != 1) {
            return Answer.fail(Answer.BAD_PARAM, notAllowed(o, "修改"));
        }
        if (!Util.isEmpty(p.get("addressId"))) {
            if (Address.of(state, s.firm.id, p.get("addressId")) == null) {
                return Answer.fail(Order.NO_ADDRESS, "收货地址不存在");
            }
            o.addressId = p.get("addressId");
        }
        if (p.get("customRequest") != null) {
            o.customRequest = p.get("customRequest");
        }
        return Answer.ok(null);
    }

    /**
     * OrderGoToPay：待支付的订单去支付。第一次时把选中的券用到订单上（Coupon.use，有不能用的券时什么也不改），
     * 之后券就绑定在订单上、不再改。预付单是结算：应付的减去预付的，还要补款的仍待支付，多付了的订单完成，
     * 可申请退款。答 OrderListInfo（realPayMoney 是要付的金额）。
     */
    private Object toPay(Map<String, String> p, Session s) {
        Model.Order o = orderOf(p, s);
        if (o == null || o.history) {
            return Answer.fail(Answer.NO_DATA, "没有这个订单");
        }
        if (o.orderStatus != 3) {
            return Answer.fail(Answer.BAD_PARAM, notAllowed(o, "支付"));
        }
        if (!"1".equals(o.isGoToPay)) {
            String refused = Coupon.use(state, o, p.get("couponId"), p.get("postCouponId"), p.get("goodsCouponId"),
                    p.get("goodsTypeCouponId"));
            if (refused != null) {
                return Answer.fail(Answer.BAD_PARAM, refused);
            }
            o.isGoToPay = "1";
            if (o.orderType == 3) {
                BigDecimal rest = new BigDecimal(o.realPayMoney).subtract(new BigDecimal(o.prepayMoney));
                o.realPayMoney = Cart.money(rest);
                if (rest.signum() <= 0) {
                    o.orderStatus = 4;
                }
            }
        }
        return Answer.ok(listInfo(o));
    }

    /** refundApply：已完成、结算后多付了的预付单申请退款，退多付的金额；每张订单只能申请一次 */
    private Object refund(Map<String, String> p, Session s) {
        Model.Order o = orderOf(p, s);
        if (o == null || o.history) {
            return Answer.fail(Answer.NO_DATA, "没有这个订单");
        }
        if (!"0".equals(o.refundStatus)) {
            return Answer.fail(Answer.BAD_PARAM, "该订单已申请过退款");
        }
        if (o.orderType != 3 || o.orderStatus != 4 || new BigDecimal(o.realPayMoney).signum() >= 0) {
            return Answer.fail(Answer.BAD_PARAM, "该订单没有可退的款项");
        }
        Model.FirmAccount account = null;
        if (!Util.isEmpty(p.get("accountId"))) {
            account = account(p.get("accountId"), s);
            if (account == null) {
                return Answer.fail(Answer.BAD_PARAM, "退款账户不存在");
            }
        }
        o.refund = newRefund(Cart.money(new BigDecimal(o.realPayMoney).negate()), account);
        o.refundStatus = "1";
        return Answer.ok(null);
    }

    /** OrderDel：删除已取消的订单（历史订单里的也可以）；退款还在处理中的不能删 */
    private Object delete(Map<String, String> p, Session s) {
        Model.Order o = orderOf(p, s);
        if (o == null) {
            return Answer.fail(Answer.NO_DATA, "没有这个订单");
        }
        if (o.orderStatus >= 0) {
            return Answer.fail(Answer.BAD_PARAM, "只能删除已取消的订单");
        }
        if ("1".equals(o.refundStatus) || "2".equals(o.refundStatus)) {
            return Answer.fail(Answer.BAD_PARAM, "退款处理中，暂不能删除");
        }
        state.orders.remove(o);
        return Answer.ok(null);
    }

    /**
     * GetGoodsDetailToOrder：订单里的一件商品（GoodsInfo），价格是下单时的：整件价是订单上记的，单价按它
     * 与现在整件价的比例换算。
     */
    private Object goods(Map<String, String> p, Session s) {
        Model.Order o = orderOf(p, s);
        Model.OrderLine line = null;
        for (Model.OrderLine each : o == null ? new ArrayList<Model.OrderLine>() : o.goods) {
            if (each.goodsId.equals(p.get("goodsId"))) {
                line = each;
            }
        }
        Model.Goods g = line == null ? null : state.goods.get(line.goodsId);
        if (g == null) {
            return Answer.fail(Answer.NO_DATA, "订单里没有这件商品");
        }
        Map<String, Object> info = Goods.info(g, s);
        BigDecimal whole = new BigDecimal(line.wholeGssPrice);
        String price = new BigDecimal(g.gssPrice).multiply(whole)
                .divide(new BigDecimal(g.wholeGssPrice), 2, RoundingMode.HALF_UP).toPlainString();
        info.put("gssPrice", price);
        info.put("wholeGssPrice", line.wholeGssPrice);
        info.put("priceDesc", "约" + line.wholeGssPrice + "元/" + g.wholePriceSize);
        info.put("netPrice", perJin(whole, g.netWeight));
        info.put("roughPrice", perJin(whole, g.roughWeight));
        info.put("roughWholePrice", Util.isEmpty(g.roughWeight) ? "" : Util.money(price, g.roughWeight));
        return Answer.ok(info);
    }

    // ----- 共用 -----

    /** 这家店的订单（历史的也在内），新下的在前 */
    private List<Model.Order> ordersOf(Session s) {
        List<Model.Order> list = new ArrayList<>();
        for (Model.Order o : state.orders) {
            if (o.firmId.equals(s.firm.id)) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((Model.Order o) -> o.createTime).reversed());
        return list;
    }

    /** 这家店的 orderCode 那张订单，没有时为 null */
    private Model.Order orderOf(Map<String, String> p, Session s) {
        for (Model.Order o : state.orders) {
            if (o.orderCode.equals(p.get("orderCode")) && o.firmId.equals(s.firm.id)) {
                return o;
            }
        }
        return null;
    }

    private Model.FirmAccount account(String id, Session s) {
        for (Model.FirmAccount a : state.firmAccounts) {
            if (a.id.equals(id) && a.firmId.equals(s.firm.id)) {
                return a;
            }
        }
        return null;
    }

    /** 这就申请的退款：有收款账户时退到它（refundWay 2），否则退回原支付账户 */
    private static Model.Refund newRefund(String money, Model.FirmAccount account) {
        Model.Refund refund = new Model.Refund();
        refund.refundMoney = money;
        refund.applyTime = Util.format(System.currentTimeMillis());
        refund.refundWay = account == null ? "1" : "2";
        if (account != null) {
            refund.accountId = account.id;
            refund.realName = account.realName;
            refund.account = account.account;
        }
        refund.rejectReason = "";
        return refund;
    }

    /** 这个状态的订单为什么不能做这件事 */
    static String notAllowed(Model.Order o, String action) {
        switch (o.orderStatus) {
            case -1:
                return "订单已取消，不能" + action;
            case 1:
                return "订单待发货，不能" + action;
            case 2:
                return "订单已配货，不能" + action;
            case 3:
                return "订单待支付，不能" + action;
            default:
                return "订单已完成，不能" + action;
        }
    }

    /** OrderListInfo */
    private Map<String, Object> listInfo(Model.Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderCode", o.orderCode);
        m.put("orderStatus", o.orderStatus);
        m.put("orderType", o.orderType);
        m.put("createTime", o.createTime);
        m.put("containGoodsNum", String.valueOf(count(o)));
        m.put("containGoodsWeight", weight(o));
        m.put("orderMoney", o.orderMoney);
        m.put("realPayMoney", o.realPayMoney);
        m.put("isGoToPay", o.isGoToPay);
        m.put("refundStatus", o.refundStatus);
        m.put("rejectReason", o.refund == null ? "" : o.refund.rejectReason);
        m.put("surplusNum", String.valueOf(o.surplusNum));
        m.put("totalNum", String.valueOf(o.totalNum));
        return m;
    }

    /** OrderDetailInfo.OrderInfoBean：收货人是订单的收货地址的，优惠按用在这张订单上的券的类别分开 */
    private Map<String, Object> orderInfo(Model.Order o) {
        Model.Address address = Address.of(state, o.firmId, o.addressId);
        Map<String, Object> receiver = address == null ? new LinkedHashMap<>() : Address.bean(state, address);
        BigDecimal goodsMoney = BigDecimal.ZERO;
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Model.OrderLine line : o.goods) {
            Map<String, Object> m = line(o, line);
            goodsMoney = goodsMoney.add(new BigDecimal((String) m.get("costMoney")));
            lines.add(m);
        }
        BigDecimal postCost = new BigDecimal(Util.isEmpty(o.postCost) ? "0" : o.postCost);
        // 用在这张订单上的券：商品券、类目券、运费券（最多抵运费）各自合计，其余是整单券
        BigDecimal[] byType = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (Model.FirmCoupon coupon : state.firmCoupons) {
            Model.CouponKind kind = Coupon.kindOf(state, coupon.kindId);
            if (o.orderCode.equals(coupon.orderCode) && "1".equals(coupon.status) && kind != null && kind.couponType > 1) {
                int i = Math.min(kind.couponType, 4) - 1;
                byType[i] = byType[i].add(new BigDecimal(kind.mouldMoney));
            }
        }
        byType[3] = byType[3].min(postCost);
        BigDecimal total = new BigDecimal(Util.isEmpty(o.couponMoney) ? "0" : o.couponMoney);
        byType[0] = total.subtract(byType[1]).subtract(byType[2]).subtract(byType[3]).max(BigDecimal.ZERO);

        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderCode", o.orderCode);
        m.put("orderStatus", String.valueOf(o.orderStatus));
        m.put("orderType", o.orderType);
        m.put("createTime", o.createTime);
        m.put("readyGoodsTime", o.readyGoodsTime == null ? "" : o.readyGoodsTime);
        m.put("sendTime", o.sendTime == null ? "" : o.sendTime);
        m.put("preSendTime", preSendTime(o));
        m.put("customName", receiver.getOrDefault("receiverName", ""));
        m.put("customMobile", receiver.getOrDefault("receiverMobile", ""));
        m.put("receiveAddress", receiver.getOrDefault("allAddr", ""));
        m.put("customRequest", o.customRequest == null ? "" : o.customRequest);
        m.put("statement", "");
        m.put("orderMoney", o.orderMoney);
        m.put("goodsMoney", Cart.money(goodsMoney));
        m.put("goodsMoneyChecked", Cart.money(goodsMoney));
        m.put("postCost", Cart.money(postCost));
        m.put("basePostCost", o.basePostCost == null ? Cart.money(postCost) : o.basePostCost);
        m.put("weightPostCost", o.weightPostCost == null ? "0.00" : o.weightPostCost);
        m.put("couponMoney", Cart.money(byType[0]));
        m.put("goodsCouponMoney", Cart.money(byType[1]));
        m.put("goodsTypeCouponMoney", Cart.money(byType[2]));
        m.put("postCouponMoney", Cart.money(byType[3]));
        m.put("goodsDiscountMoney", "0.00");
        m.put("offMoney", "0.00");
        m.put("vipMoney", "0.00");
        m.put("shouldPayMoney", o.orderMoney);
        m.put("realPayMoney", o.realPayMoney);
        m.put("refundStatus", o.refundStatus);
        m.put("isGoToPay", o.isGoToPay);
        m.put("orderDetailsList", lines);
        return m;
    }

    /** OrderDetailsListBean；没有另外称重，实际的件数、重量、金额就是下单的 */
    private Map<String, Object> line(Model.Order o, Model.OrderLine line) {
        Model.Goods g = state.goods.get(line.goodsId);
        String cost = Cart.money(new BigDecimal(line.wholeGssPrice).multiply(BigDecimal.valueOf(line.count)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("goodsId", line.goodsId);
        m.put("orderCode", o.orderCode);
        m.put("goodsName", g == null ? "" : g.goodsName);
        m.put("goodsLogo", g == null ? "" : g.goodsLogo);
        m.put("gssPrice", g == null ? line.wholeGssPrice : new BigDecimal(g.gssPrice).multiply(new BigDecimal(line.wholeGssPrice))
                .divide(new BigDecimal(g.wholeGssPrice), 2, RoundingMode.HALF_UP).toPlainString());
        m.put("priceUnit", g == null ? "" : g.priceUnit);
        m.put("wholeGssPrice", line.wholeGssPrice);
        m.put("wholePriceSize", g == null ? "" : g.wholePriceSize);
        m.put("buyCount", line.count);
        m.put("netWeight", g == null ? "" : g.netWeight);
        m.put("roughWeight", g == null ? "" : g.roughWeight);
        m.put("costMoney", cost);
        m.put("afterGoodsNum", String.valueOf(line.count));
        m.put("afterGoodsWeight", g == null || Util.isEmpty(g.roughWeight) ? ""
                : new BigDecimal(g.roughWeight).multiply(BigDecimal.valueOf(line.count)).stripTrailingZeros().toPlainString());
        m.put("afterCostMoney", cost);
        return m;
    }

    /** 下单次日，这家店的收货时段 */
    String preSendTime(Model.Order o) {
        long next = Util.parse(o.createTime, System.currentTimeMillis()) + 24 * 3600_000L;
        Model.Firm firm = state.firms.get(o.firmId);
        String day = Util.format(next).substring(0, 10);
        return firm == null || Util.isEmpty(firm.deliveryTime) ? day : day + " " + firm.deliveryTime;
    }

    private static int count(Model.Order o) {
        int n = 0;
        for (Model.OrderLine line : o.goods) {
            n += line.count;
        }
        return n;
    }

    /** 毛重合计（斤） */
    private String weight(Model.Order o) {
        BigDecimal weight = BigDecimal.ZERO;
        for (Model.OrderLine line : o.goods) {
            Model.Goods g = state.goods.get(line.goodsId);
            if (g != null && !Util.isEmpty(g.roughWeight)) {
                weight = weight.add(new BigDecimal(g.roughWeight).multiply(BigDecimal.valueOf(line.count)));
            }
        }
        return weight.stripTrailingZeros().toPlainString();
    }

    /** 每斤的价格，没有重量时为空 */
    private static String perJin(BigDecimal whole, String weight) {
        return Util.isEmpty(weight) ? "" : whole.divide(new BigDecimal(weight), 2, RoundingMode.HALF_UP).toPlainString();
    }
}
