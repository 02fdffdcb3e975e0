/* Stand-in for the shop's server (stubs/server, see ShopServer): pre-pay orders becoming orders. */
package shopserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 预付款：预付款网点（Site.prepay）的店下单时先开一张预付款订单（YF 开头），须在付款时限内付款；预付单
 * （orderType 3）加购商品也开一张挂在这张订单上的预付款订单。支付通知把它记为已支付（1）后，place 给它
 * 成单：新单开一张待发货的预付单，加购的商品加到原订单上，预付的金额记到订单上；它随之为支付成功（2）。
 */
final class Prepay {

    static final String PENDING = "100953"; // 还有一张待支付的预付款订单
    /** 预付单可加购的次数 */
    static final int ADD_TIMES = 3;

    private Prepay() {
    }

    /** 这家店在预付款网点：先付款后成单 */
    static boolean on(State state, Model.Firm firm) {
        Model.Site site = state.sites.get(firm.websiteNode);
        return site != null && site.prepay;
    }

    /** 这家店的预付款订单，没有时为 null */
    static Model.PrepayOrder of(State state, String code, Session s) {
        for (Model.PrepayOrder order : state.prepayOrders) {
            if (order.prepayOrderCode.equals(code) && order.firmId.equals(s.firm.id)) {
                return order;
            }
        }
        return null;
    }

    /**
     * 开一张预付款订单：下单（OrderSubmit，orderCode 为空）或给预付单 orderCode 加购。这家店还有待支付的
     * 预付款订单时答 100953。答 PreOrderBean。
     */
    static Object open(State state, List<Cart.Line> lines, String orderCode, String addressId,
                       String customRequest, Session s) {
        long now = System.currentTimeMillis();
        Popup popup = new Popup(state);
        for (Model.PrepayOrder order : state.prepayOrders) {
            if (order.firmId.equals(s.firm.id) && order.orderStatus == 0 && !popup.expire(order, now)) {
                return Answer.fail(PENDING, "您还有一笔预付款订单未支付");
            }
        }
        Model.PrepayOrder order = new Model.PrepayOrder();
        order.id = "P" + (3001 + state.prepayOrders.size());
        order.prepayOrderCode = newCode(state, now);
        order.orderCode = orderCode;
        order.firmId = s.firm.id;
        order.userId = s.user.id;
        order.addressId = addressId;
        order.websiteNode = s.firm.websiteNode;
        order.orderStatus = 0;
        order.createTime = Util.format(now);
        order.customRequest = customRequest == null ? "" : customRequest;
        order.postCost = orderCode.isEmpty() ? Cart.costs(state, lines).get("postCost") : "0.00";
        for (Cart.Line line : lines) {
            Model.OrderLine orderLine = new Model.OrderLine();
            orderLine.goodsId = line.goodsId;
            orderLine.count = line.count;
            orderLine.wholeGssPrice = line.wholeGssPrice;
            order.goods.add(orderLine);
        }
        state.prepayOrders.add(order);
        return Answer.ok(popup.preOrder(order, now));
    }

    /**
     * 给已支付（支付通知已到）的预付款订单成单：新单开一张 orderType 3、待发货的订单，加购的加到原订单上
     * （用掉一次加购）。商品计入已售，付的金额记为预付款。之后预付款订单为支付成功（2），orderCode 是那张订单。
     */
    static void place(State state) {
        Popup popup = new Popup(state);
        for (Model.PrepayOrder pre : state.prepayOrders) {
            if (pre.orderStatus != 1) {
                continue;
            }
            String paid = (String) popup.preOrder(pre, System.currentTimeMillis()).get("realPayMoney");
            Model.Order order = null;
            for (Model.Order o : state.orders) {
                if (o.orderCode.equals(pre.orderCode)) {
                    order = o;
                }
            }
            BigDecimal money = new BigDecimal(pre.postCost);
            if (order == null) {
                order = new Model.Order();
                order.orderCode = new Order(state).newCode(System.currentTimeMillis());
                order.firmId = pre.firmId;
                order.userId = pre.userId;
                order.addressId = pre.addressId;
                order.orderType = 3;
                order.orderStatus = 1;
                order.createTime = pre.payTime;
                order.payMethod = "";
                order.customRequest = pre.customRequest;
                order.postCost = pre.postCost;
                order.basePostCost = pre.postCost;
                order.weightPostCost = "0.00";
                order.orderMoney = "0.00";
                order.realPayMoney = "0.00";
                order.prepayMoney = "0.00";
                order.isGoToPay = "0";
                order.totalNum = ADD_TIMES;
                order.surplusNum = ADD_TIMES;
                state.orders.add(0, order);
                pre.orderCode = order.orderCode;
                Live.deliverPrizes(state, order);
            } else {
                order.surplusNum--;
            }
            order.payTime = pre.payTime;
            for (Model.OrderLine line : pre.goods) {
                order.goods.add(line);
                money = money.add(new BigDecimal(line.wholeGssPrice).multiply(BigDecimal.valueOf(line.count)));
                Model.Goods g = state.goods.get(line.goodsId);
                if (g != null) {
                    g.saleNum += line.count;
                }
            }
            order.orderMoney = Cart.money(new BigDecimal(order.orderMoney).add(money));
            order.realPayMoney = Cart.money(new BigDecimal(order.realPayMoney).add(money));
            order.prepayMoney = Cart.money(new BigDecimal(order.prepayMoney).add(new BigDecimal(paid)));
            Model.Prepayment payment = new Model.Prepayment();
            payment.realPayMoney = paid;
            payment.payTime = pre.payTime;
            order.prepayments.add(payment);
            pre.orderStatus = 2;
        }
    }

    /** YF + 日期 + 当天的 4 位序号，如 YF202405200001 */
    private static String newCode(State state, long now) {
        String prefix = "YF" + new SimpleDateFormat("yyyyMMdd").format(new Date(now));
        int n = 1;
        for (Model.PrepayOrder order : state.prepayOrders) {
            if (order.prepayOrderCode.startsWith(prefix)) {
                n = Math.max(n, Integer.parseInt(order.prepayOrderCode.substring(prefix.length())) + 1);
            }
        }
        return prefix + String.format("%04d", n);
    }
}
