/* Stand-in for the shop's server (stubs/server, see ShopServer): hot words and goods search. */
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 搜索页：热门搜索词、按商品名搜索
 */
class Search {

    private final State state;

    Search(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.on("goods_show_hot", this::hot);
        server.on("goods_show_name4", this::byName);
    }

    /** GetHotGoods：这个网点的热门搜索词（SearchHotBean），按 orderNo 排 */
    private Object hot(Map<String, String> p, Session s) {
        List<Model.HotSearch> found = new ArrayList<>();
        for (Model.HotSearch hot : state.seed.hotSearches) {
            if (hot.websiteNode.equals(p.get("websiteNode"))) {
                found.add(hot);
            }
        }
        found.sort((a, b) -> Integer.compare(a.orderNo, b.orderNo));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.HotSearch hot : found) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", hot.id);
            item.put("hotSearchDataId", hot.id);
            item.put("keyword", hot.keyword);
            item.put("status", "1");
            item.put("note", "");
            item.put("orderNo", hot.orderNo);
            list.add(item);
        }
        return Answer.ok(list);
    }

    /** SearchGoodsName：本网点在售、名称含 goodsName 的商品，分页 */
    private Object byName(Map<String, String> p, Session s) {
        String name = p.get("goodsName") == null ? "" : p.get("goodsName").trim();
        if (name.isEmpty()) {
            return Answer.fail(Answer.BAD_PARAM, "请输入商品名称搜索");
        }
        String node = p.get("websiteNode");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Goods g : state.goods.values()) {
            if (g.onSale() && g.soldAt(node) && g.goodsName.contains(name)) {
                list.add(Goods.info(g, s));
            }
        }
        return Answer.page(list, p.get("pageNo"), p.get("pageSize"), 10);
    }
}
