/* Stand-in for the shop's server (stubs/server, see ShopServer): submitting orders. */
package shopserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 下单：按结算时的商品和价格给这家店开一张待发货的订单（配货送到后才待支付），扣掉库存（秒杀商品扣秒杀库存）
 */
class Order {

    static final String NO_ADDRESS = "100612"; // 无地址
    static final String TOO_FAST = "100902"; // 提交订单太快，刷新一下再试
    /** 同一家店在这么多毫秒内再交一样的商品，算重复提交 */
    static final long REPEAT_MILLIS = 10_000;

    private final State state;

    Order(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.onLogin("pre_pay_order_submit_four", this::submit);
    }

    /**
     * OrderSubmit：goodsList 是 {"goodsList":[{goodsId, count, wholeGssPrice}]}，addressId 是这家店的收货地址，
     * customRequest 是配送备注。商品的拒绝与 SettlementShopCart 相同（价格变了答 100625）；运费由服务器按商品
     * 算。订单 orderStatus 1（待发货），orderMoney 与 realPayMoney 为商品金额加运费。答 {orderCode, orderMoney,
     * realPayMoney, postCost}。这家店直播中的商品奖品随这张订单配送。预付款网点的店先开预付款订单
     * （Prepay.open），付了款才成单。
     */
    private Object submit(Map<String, String> p, Session s) {
        List<Cart.Line> lines = Cart.lines(p.get("goodsList"), "goodsList");
        if (lines == null || lines.isEmpty()) {
            return Answer.fail(Answer.BAD_PARAM, "请先选择需要结算的商品");
        }
        Model.Address address = Address.of(state, s.firm.id, p.get("addressId"));
        if (address == null) {
            return Answer.fail(NO_ADDRESS, "请添加收货地址");
        }
        Map<String, Object> refused = Cart.refusal(state, lines, s);
        if (refused != null) {
            return refused;
        }
        if (Prepay.on(state, s.firm)) {
            return Prepay.open(state, lines, "", address.id, p.get("customRequest"), s);
        }
        long now = System.currentTimeMillis();
        if (repeated(lines, s, now)) {
            return Answer.fail(TOO_FAST, "提交订单太快，刷新一下再试");
        }
        Map<String, String> costs = Cart.costs(state, lines);
        Model.Order order = new Model.Order();
        order.orderCode = newCode(now);
        order.firmId = s.firm.id;
        order.userId = s.user.id;
        order.addressId = address.id;
        order.orderStatus = 1;
        order.createTime = Util.format(now);
        order.payMethod = "";
        order.customRequest = p.get("customRequest") == null ? "" : p.get("customRequest");
        order.postCost = costs.get("postCost");
        order.basePostCost = costs.get("basePostCost");
        order.weightPostCost = costs.get("weightPostCost");
        order.orderMoney = Cart.money(new BigDecimal(costs.get("goodsMoney")).add(new BigDecimal(order.postCost)));
        order.realPayMoney = order.orderMoney;
        for (Cart.Line line : lines) {
            Model.OrderLine orderLine = new Model.OrderLine();
            orderLine.goodsId = line.goodsId;
            orderLine.count = line.count;
            orderLine.wholeGssPrice = line.wholeGssPrice;
            order.goods.add(orderLine);
            Model.Seckill seckill = Cart.seckillNow(state, line.goodsId, s);
            if (seckill != null) {
                Cart.seckillGoods(seckill, line.goodsId).purchasedNum += line.count;
            } else {
                state.goods.get(line.goodsId).saleNum += line.count;
            }
        }
        state.orders.add(0, order);
        Live.deliverPrizes(state, order);
        Live.ordered(state, p.get("liveGoodsInfo"), s);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderCode", order.orderCode);
        data.put("orderMoney", order.orderMoney);
        data.put("realPayMoney", order.realPayMoney);
        data.put("postCost", order.postCost);
        return Answer.ok(data);
    }

    /** 这家店 REPEAT_MILLIS 内下过一样商品、一样件数的订单 */
    private boolean repeated(List<Cart.Line> lines, Session s, long now) {
        for (Model.Order order : state.orders) {
            if (!order.firmId.equals(s.firm.id) || now - Util.parse(order.createTime, 0) > REPEAT_MILLIS
                    || order.goods.size() != lines.size()) {
                continue;
            }
            boolean same = true;
            for (int i = 0; i < lines.size(); i++) {
                same &= order.goods.get(i).goodsId.equals(lines.get(i).goodsId) && order.goods.get(i).count == lines.get(i).count;
            }
            if (same) {
                return true;
            }
        }
        return false;
    }

    /** O + 日期 + 当天的 4 位序号，如 O202405200001 */
    String newCode(long now) {
        String prefix = "O" + new SimpleDateFormat("yyyyMMdd").format(new Date(now));
        int n = 1;
        for (Model.Order order : state.orders) {
            if (order.orderCode.startsWith(prefix)) {
                n = Math.max(n, Integer.parseInt(order.orderCode.substring(prefix.length())) + 1);
            }
        }
        return prefix + String.format("%04d", n);
    }
}
