/* Stand-in for the shop's server (stubs/server, see ShopServer): adding goods to a placed order. */
package shopserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 追加商品：给待发货的订单按分类或搜索挑商品、结算、提交。普通订单的商品直接加到订单上，订单金额随之
 * 增加；预付单（orderType 3）每次加购开一张预付款订单（Prepay.open），付了款才加上，最多加 totalNum 次。
 */
class OrderAdd {

    private final State state;

    OrderAdd(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.onLogin("goods_info_search_list_three", this::list);
        server.onLogin("goods_info_search_four", this::search);
        server.onLogin("settlement_shop_cart_order_add_two", this::settle);
        server.onLogin("order_add_goods_six", this::add);
    }

    /**
     * GetGoodsToOrder：订单 orderCode 能加购时同 GetGoods（GoodsMoreBean：二级分类 typeCode 下的商品，可按
     * eyeId、keyWord 筛选，分页，另有 gtes、keyWords）
     */
    private Object list(Map<String, String> p, Session s) {
        Object refused = refusal(p.get("orderCode"), s);
        if (refused != null) {
            return refused;
        }
        return new Goods(state).list(p, s);
    }

    /** SearchGoodsThr：本网点在售、名称含 searchContent 的商品（现在的 GoodsInfo），分页 */
    private Object search(Map<String, String> p, Session s) {
        Object refused = refusal(p.get("orderCode"), s);
        if (refused != null) {
            return refused;
        }
        String text = p.get("searchContent") == null ? "" : p.get("searchContent").trim();
        if (text.isEmpty()) {
            return Answer.fail(Answer.BAD_PARAM, "请输入商品名称搜索");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Goods g : state.goods.values()) {
            if (g.onSale() && g.soldAt(p.get("websiteNode")) && g.goodsName.contains(text)) {
                list.add(Cart.infoNow(state, g, s));
            }
        }
        return Answer.page(list, p.get("pageNo"), p.get("pageSize"), 10);
    }

    /**
     * settlementShopCartOrderAdd：加购的商品（goodsList，拒绝同 SettlementShopCart）结算到订单上，答
     * SettlementShopCartOrderAddBean：订单号、下单与预计送达时间、件数、毛重、重量服务费、商品现况
     */
    private Object settle(Map<String, String> p, Session s) {
        Model.Order order = order(p.get("orderCode"), s);
        Object refused = refusal(p.get("orderCode"), s);
        List<Cart.Line> lines = Cart.lines(p.get("goodsList"), "goodsList");
        if (refused == null && (lines == null || lines.isEmpty())) {
            refused = Answer.fail(Answer.BAD_PARAM, "请先添加商品");
        }
        if (refused == null) {
            refused = Cart.refusal(state, lines, s);
        }
        if (refused != null) {
            return refused;
        }
        Map<String, String> costs = Cart.costs(state, lines);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Cart.Line line : lines) {
            goods.add(Cart.infoNow(state, state.goods.get(line.goodsId), s));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderCode", order.orderCode);
        data.put("createTime", order.createTime);
        data.put("preSendTime", new OrderList(state).preSendTime(order));
        data.put("allCount", costs.get("allCount"));
        data.put("allGoodsWeight", costs.get("allGoodsWeight"));
        data.put("weightPostCost", costs.get("weightPostCost"));
        data.put("goodsInfos", goods);
        return Answer.ok(data);
    }

    /**
     * AddGoods / AddPreGoods（都是 order_add_goods_six）：把 goodsList 的商品加到订单 orderCode 上。普通订单
     * 直接加上，计入已售，订单金额与实付加上商品金额，答成功；预付单开一张加购的预付款订单，答它
     * （PreOrderAddBean），付了款才加上。
     */
    private Object add(Map<String, String> p, Session s) {
        Model.Order order = order(p.get("orderCode"), s);
        Object refused = refusal(p.get("orderCode"), s);
        List<Cart.Line> lines = Cart.lines(p.get("goodsList"), "goodsList");
        if (refused == null && (lines == null || lines.isEmpty())) {
            refused = Answer.fail(Answer.BAD_PARAM, "请先添加商品");
        }
        if (refused == null) {
            refused = Cart.refusal(state, lines, s);
        }
        if (refused != null) {
            return refused;
        }
        if (order.orderType == 3) {
            return Prepay.open(state, lines, order.orderCode, order.addressId, order.customRequest, s);
        }
        BigDecimal money = BigDecimal.ZERO;
        for (Cart.Line line : lines) {
            Model.OrderLine orderLine = new Model.OrderLine();
            orderLine.goodsId = line.goodsId;
            orderLine.count = line.count;
            orderLine.wholeGssPrice = line.wholeGssPrice;
            order.goods.add(orderLine);
            money = money.add(new BigDecimal(line.wholeGssPrice).multiply(BigDecimal.valueOf(line.count)));
            Model.Seckill seckill = Cart.seckillNow(state, line.goodsId, s);
            if (seckill != null) {
                Cart.seckillGoods(seckill, line.goodsId).purchasedNum += line.count;
            } else {
                state.goods.get(line.goodsId).saleNum += line.count;
            }
        }
        order.orderMoney = Cart.money(new BigDecimal(order.orderMoney).add(money));
        order.realPayMoney = Cart.money(new BigDecimal(order.realPayMoney).add(money));
        return Answer.ok("商品已加到订单上");
    }

    /** 这家店的（非历史）订单，没有时为 null */
    private Model.Order order(String code, Session s) {
        for (Model.Order o : state.orders) {
            if (o.orderCode.equals(code) && o.firmId.equals(s.firm.id) && !o.history) {
                return o;
            }
        }
        return null;
    }

    /** 订单不能加购的原因：只有待发货的能加，预付单还须有剩余的加购次数；能加时为 null */
    private Object refusal(String code, Session s) {
        Model.Order o = order(code, s);
        if (o == null) {
            return Answer.fail(Answer.NO_DATA, "没有这个订单");
        }
        if (o.orderStatus != 1) {
            return Answer.fail(Answer.BAD_PARAM, "只有待发货的订单能追加商品");
        }
        if (o.orderType == 3 && o.surplusNum <= 0) {
            return Answer.fail(Answer.BAD_PARAM, "预支付订单最多加单" + o.totalNum + "次");
        }
        return null;
    }
}
