/* Stand-in for the shop's server (stubs/server, see ShopServer): checking the cart and settling it. */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车：校验 App 本地购物车里的商品、结算所选商品（收货地址、运费、件数和重量）、重新取下单商品的数据。
 * 也给下单（Order）用：解析商品列表、商品的现价、运费。
 */
class Cart {

    static final String PRICE_CHANGED = "100625"; // 商品价格有变动，App 重新取商品数据

    private final State state;

    Cart(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.onLogin("shop_cart_goods_is_expired", this::check);
        server.onLogin("settlement_shop_cart_eight", this::settle);
        server.onLogin("get_goods_data_two", this::goodsData);
    }

    /** 一件要买的商品：goodsId、件数、App 记下的整件价 */
    static class Line {
        String goodsId;
        int count;
        String wholeGssPrice;
    }

    /**
     * CheckCartData：goodsJsonList 是 {"goodsJsonList":[{goodsId, count, wholeGssPrice}]}。
     * 每件给出现在的 GoodsInfo（在本网点正进行的秒杀里时是秒杀的）：disabledType 4 已下架（或本网点不卖、
     * 商品不存在），2 要的件数超过可买的件数（剩余库存，秒杀还有限购），0 正常；priceChange 为 App 记下的
     * 整件价与现价不同。
     */
    private Object check(Map<String, String> p, Session s) {
        List<Line> lines = lines(p.get("goodsJsonList"), "goodsJsonList");
        if (lines == null) {
            return Answer.fail(Answer.BAD_PARAM, "参数有误");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Line line : lines) {
            Model.Goods g = state.goods.get(line.goodsId);
            if (!sellable(g, s)) {
                Map<String, Object> gone = g != null ? Goods.info(g, s) : new LinkedHashMap<>();
                gone.put("id", line.goodsId);
                gone.put("goodsId", line.goodsId);
                gone.put("disabledType", "4");
                gone.put("priceChange", false);
                list.add(gone);
                continue;
            }
            Map<String, Object> info = infoNow(state, g, s);
            int most = Integer.parseInt((String) info.get("maxCount"));
            info.put("disabledType", most > 0 && line.count > most ? "2" : "0");
            info.put("priceChange", line.wholeGssPrice != null && !sameMoney(line.wholeGssPrice, (String) info.get("wholeGssPrice")));
            list.add(info);
        }
        return Answer.ok(list);
    }

    /**
     * SettlementShopCart：goodsList 是 {"goodsList":[{goodsId, count, wholeGssPrice}]}，addressId 可无。
     * 商品不能买或件数超过可买时答其原因，价格变了答 100625；否则答 UserAddress：收货地址（addressId 的，
     * 没给时是默认地址，没有地址时为 null）、运费（商品金额满 post_one_money 免基础运费，否则
     * default_post_cost）、件数与毛重。prepay：预付款网点的店先付款后成单（Prepay），其他的先下单后付款。
     */
    private Object settle(Map<String, String> p, Session s) {
        List<Line> lines = lines(p.get("goodsList"), "goodsList");
        if (lines == null || lines.isEmpty()) {
            return Answer.fail(Answer.BAD_PARAM, "请先选择需要结算的商品");
        }
        Map<String, Object> refused = refusal(state, lines, s);
        if (refused != null) {
            return refused;
        }
        Model.Address address;
        if (Util.isEmpty(p.get("addressId"))) {
            address = Address.defaultOf(state, s.firm.id);
        } else {
            address = Address.of(state, s.firm.id, p.get("addressId"));
            if (address == null) {
                return Answer.fail(Answer.BAD_PARAM, "收货地址不存在");
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("address", address == null ? null : Address.bean(state, address));
        data.putAll(costs(state, lines));
        data.put("prepay", Prepay.on(state, s.firm));
        return Answer.ok(data);
    }

    /** getCommitGoodsData：goodsId 是逗号分隔的商品 id，答 CommitGoodsBean（商品现在的 GoodsInfo） */
    private Object goodsData(Map<String, String> p, Session s) {
        List<Map<String, Object>> list = new ArrayList<>();
        String ids = p.get("goodsId");
        for (String id : Util.isEmpty(ids) ? new String[0] : ids.split(",")) {
            Model.Goods g = state.goods.get(id.trim());
            if (g != null) {
                list.add(infoNow(state, g, s));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsInfoList", list);
        return Answer.ok(data);
    }

    /** {"key":[{goodsId, count, wholeGssPrice}]}（或直接是数组）的各件；格式不对时为 null */
    static List<Line> lines(String text, String key) {
        JsonArray items;
        try {
            JsonElement json = JsonParser.parseString(text == null ? "" : text);
            if (json.isJsonObject()) {
                json = json.getAsJsonObject().get(key);
            }
            items = json != null && json.isJsonArray() ? json.getAsJsonArray() : null;
        } catch (JsonParseException e) {
            items = null;
        }
        if (items == null) {
            return null;
        }
        List<Line> lines = new ArrayList<>();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            Line line = new Line();
            line.goodsId = text(item, "goodsId");
            line.count = item.has("count") ? item.get("count").getAsInt() : 0;
            line.wholeGssPrice = text(item, "wholeGssPrice");
            lines.add(line);
        }
        return lines;
    }

    /**
     * 这些商品能不能照 App 记下的价格买：不能买的答"某某已下架"，件数超过可买的答"某某库存不足"（秒杀商品
     * 限购时答"某某限购 n 件"），价格变了答 100625；都可以时为 null。
     */
    static Map<String, Object> refusal(State state, List<Line> lines, Session s) {
        boolean priceChanged = false;
        for (Line line : lines) {
            Model.Goods g = state.goods.get(line.goodsId);
            if (!sellable(g, s)) {
                return Answer.fail(Answer.BAD_PARAM, (g == null ? "商品" : g.goodsName) + "已下架");
            }
            Map<String, Object> info = infoNow(state, g, s);
            int left = Integer.parseInt((String) info.get("initNum")) - Integer.parseInt((String) info.get("saleNum"));
            int most = Integer.parseInt((String) info.get("maxCount"));
            if (line.count > left) {
                return Answer.fail(Answer.BAD_PARAM, g.goodsName + "库存不足");
            }
            if (line.count > most) {
                return Answer.fail(Answer.BAD_PARAM, g.goodsName + "限购" + most + "件");
            }
            if (line.wholeGssPrice == null || !sameMoney(line.wholeGssPrice, (String) info.get("wholeGssPrice"))) {
                priceChanged = true;
            }
        }
        return priceChanged ? Answer.fail(PRICE_CHANGED, "商品价格信息有变动") : null;
    }

    /**
     * 按 App 记下的价格（refusal 已核对过）算的 goodsMoney、运费 postCost = basePostCost + weightPostCost、
     * 件数 allCount、毛重 allGoodsWeight（斤）
     */
    static Map<String, String> costs(State state, List<Line> lines) {
        BigDecimal money = BigDecimal.ZERO;
        BigDecimal weight = BigDecimal.ZERO;
        int count = 0;
        for (Line line : lines) {
            Model.Goods g = state.goods.get(line.goodsId);
            money = money.add(new BigDecimal(line.wholeGssPrice).multiply(BigDecimal.valueOf(line.count)));
            if (!Util.isEmpty(g.roughWeight)) {
                weight = weight.add(new BigDecimal(g.roughWeight).multiply(BigDecimal.valueOf(line.count)));
            }
            count += line.count;
        }
        BigDecimal free = new BigDecimal(state.seed.systemConstants.get("post_one_money").getAsString());
        BigDecimal base = money.compareTo(free) >= 0 ? BigDecimal.ZERO
                : new BigDecimal(state.seed.systemConstants.get("default_post_cost").getAsString());
        BigDecimal byWeight = BigDecimal.ZERO;
        Map<String, String> costs = new LinkedHashMap<>();
        costs.put("goodsMoney", money(money));
        costs.put("postCost", money(base.add(byWeight)));
        costs.put("basePostCost", money(base));
        costs.put("weightPostCost", money(byWeight));
        costs.put("allCount", String.valueOf(count));
        costs.put("allGoodsWeight", weight.stripTrailingZeros().toPlainString());
        return costs;
    }

    /** 在售、这家店的网点有卖 */
    static boolean sellable(Model.Goods g, Session s) {
        return g != null && g.onSale() && g.soldAt(s.firm.websiteNode);
    }

    /** 商品对这家店的现况：在本网点正进行的秒杀里时是秒杀的 GoodsInfo，否则是平常的 */
    static Map<String, Object> infoNow(State state, Model.Goods g, Session s) {
        Model.Seckill seckill = seckillNow(state, g.id, s);
        return seckill != null ? Goods.seckillInfo(state, seckill, seckillGoods(seckill, g.id), s) : Goods.info(g, s);
    }

    /** 本网点正进行、有这件商品的秒杀，没有时为 null */
    static Model.Seckill seckillNow(State state, String goodsId, Session s) {
        long now = System.currentTimeMillis();
        for (Model.Seckill seckill : state.seckills) {
            if (seckill.websiteNode.equals(s.firm.websiteNode) && Goods.window(seckill, now)[0] <= now
                    && seckillGoods(seckill, goodsId) != null) {
                return seckill;
            }
        }
        return null;
    }

    static Model.SeckillGoods seckillGoods(Model.Seckill seckill, String goodsId) {
        for (Model.SeckillGoods sg : seckill.goods) {
            if (sg.goodsId.equals(goodsId)) {
                return sg;
            }
        }
        return null;
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String text(JsonObject item, String name) {
        JsonElement value = item.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean sameMoney(String a, String b) {
        try {
            return new BigDecimal(a).compareTo(new BigDecimal(b)) == 0;
        } catch (NumberFormatException e) {
            return a.equals(b);
        }
    }
}
