package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车：校验 App 本地购物车里的商品
 */
class Cart {

    private final State state;

    Cart(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.onLogin("shop_cart_goods_is_expired", this::check);
    }

    /**
     * CheckCartData：goodsJsonList 是 {"goodsJsonList":[{goodsId, count, wholeGssPrice}]}。
     * 每件给出现在的 GoodsInfo：disabledType 4 已下架（或本网点不卖、商品不存在），2 要的件数超过
     * 剩余库存，0 正常；priceChange 为 App 记下的整件价与现价不同。
     */
    private Object check(Map<String, String> p, Session s) {
        JsonArray items;
        try {
            JsonElement json = JsonParser.parseString(p.get("goodsJsonList") == null ? "" : p.get("goodsJsonList"));
            if (json.isJsonObject()) {
                json = json.getAsJsonObject().get("goodsJsonList");
            }
            items = json != null && json.isJsonArray() ? json.getAsJsonArray() : null;
        } catch (JsonParseException e) {
            items = null;
        }
        if (items == null) {
            return Answer.fail(Answer.BAD_PARAM, "参数有误");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            String goodsId = text(item, "goodsId");
            Model.Goods g = state.goods.get(goodsId);
            if (g == null || !g.onSale() || !g.soldAt(s.firm.websiteNode)) {
                Map<String, Object> gone = g != null ? Goods.info(g, s) : new LinkedHashMap<>();
                gone.put("id", goodsId);
                gone.put("goodsId", goodsId);
                gone.put("disabledType", "4");
                gone.put("priceChange", false);
                list.add(gone);
                continue;
            }
            Map<String, Object> info = Goods.info(g, s);
            int left = g.initNum - g.saleNum;
            int count = item.has("count") ? item.get("count").getAsInt() : 0;
            info.put("disabledType", left > 0 && count > left ? "2" : "0");
            String had = text(item, "wholeGssPrice");
            info.put("priceChange", had != null && !sameMoney(had, (String) info.get("wholeGssPrice")));
            list.add(info);
        }
        return Answer.ok(list);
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
