/* Stand-in for the shop's server (stubs/server, see ShopServer): the activity lists (hot sale, seckill, place sale, VIP, combinations). */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页入口的活动商品列表：热销排行、秒杀场次、产地直销、VIP 专享、组合套餐，都只列本网点在售的商品
 */
class Promotions {

    private final State state;

    Promotions(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.on("goods_hot_sale_rank_list_three", this::hotSale);
        server.on("seckill_activity_list3", this::seckill);
        server.on("direct_sell_activity_list2", this::placeSale);
        server.on("vip_goods_list2", this::vip);
        server.on("combo_goods_list2", this::combination);
    }

    /**
     * GetHotSaleGoodsData：HotSaleBean，热销商品按销量排名；没有库存了的 status 为 -1（补货中）。
     * 背景取网点首页配置的热销背景，没有时 color 为 "#"（App 用它的默认色）。
     */
    private Object hotSale(Map<String, String> p, Session s) {
        String node = p.get("websiteNode");
        List<Model.Goods> hot = new ArrayList<>();
        for (Model.Goods g : state.goods.values()) {
            if (g.hot && g.onSale() && g.soldAt(node)) {
                hot.add(g);
            }
        }
        hot.sort((a, b) -> Integer.compare(b.saleNum, a.saleNum));
        List<Map<String, Object>> ghList = new ArrayList<>();
        for (Model.Goods g : hot) {
            Map<String, Object> info = Goods.info(g, s);
            if (g.initNum - g.saleNum <= 0) {
                info.put("status", "-1");
            }
            ghList.add(info);
        }
        Object bgPic = noBackground();
        for (Model.HomePage page : state.seed.homePages) {
            if (page.websiteNode.equals(node) && page.hotSaleBg != null) {
                bgPic = page.hotSaleBg.deepCopy();
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bgPic", bgPic);
        data.put("ghList", ghList);
        return Answer.ok(data);
    }

    /**
     * GetSpikeGoodsData：SpikeGoodsBean，本网点的各场秒杀，正在进行或最先开始的一场在前。name 是
     * 开始时刻 HH:mm，status 1 未开始 2 秒杀中，dateTime 是服务器时间。
     */
    private Object seckill(Map<String, String> p, Session s) {
        long now = System.currentTimeMillis();
        List<Model.Seckill> seckills = new ArrayList<>();
        for (Model.Seckill seckill : state.seckills) {
            if (seckill.websiteNode.equals(p.get("websiteNode"))) {
                seckills.add(seckill);
            }
        }
        seckills.sort((a, b) -> Long.compare(Goods.window(a, now)[0], Goods.window(b, now)[0]));
        List<Map<String, Object>> saList = new ArrayList<>();
        for (Model.Seckill seckill : seckills) {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Model.SeckillGoods sg : seckill.goods) {
                Model.Goods g = state.goods.get(sg.goodsId);
                if (g != null && g.onSale()) {
                    goods.add(Goods.seckillInfo(state, seckill, sg, s));
                }
            }
            if (goods.isEmpty()) {
                continue;
            }
            long[] window = Goods.window(seckill, now);
            Map<String, Object> slot = new LinkedHashMap<>();
            slot.put("name", seckill.startTime.substring(0, 5));
            slot.put("status", window[0] <= now ? "2" : "1");
            slot.put("startTime", Util.format(window[0]));
            slot.put("endTime", Util.format(window[1]));
            slot.put("goodsInfoList", goods);
            saList.add(slot);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dateTime", Util.format(now));
        data.put("saList", saList);
        return Answer.ok(data);
    }

    /**
     * GetPlaceSaleGoodsData：PlaceSaleBean，直营商品（giList），每件的第一张图另做一页轮播
     * （dsaList：goodsPics 图或视频，baseMap 视频封面，linkUrl 点开的商品 id）。
     */
    private Object placeSale(Map<String, String> p, Session s) {
        List<Map<String, Object>> slides = new ArrayList<>();
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Model.Goods g : sold(p.get("websiteNode"))) {
            if (!g.placeSale) {
                continue;
            }
            Map<String, Object> slide = new LinkedHashMap<>();
            slide.put("goodsPics", g.goodsPics.split("@")[0]);
            slide.put("baseMap", g.goodsLogo);
            slide.put("linkUrl", g.id);
            slides.add(slide);
            goods.add(Goods.info(g, s));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dsaList", slides);
        data.put("giList", goods);
        return Answer.ok(data);
    }

    /** GetVipGoodsData：VipGoodsBean，会员商品；背景没有配置，color 为 "#" */
    private Object vip(Map<String, String> p, Session s) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Model.Goods g : sold(p.get("websiteNode"))) {
            if (g.vip) {
                goods.add(Goods.info(g, s));
            }
        }
        return withBackground(goods);
    }

    /** GetCombinationGoodsData：CombinationGoodsBean，组合套餐商品；背景没有配置，color 为 "#" */
    private Object combination(Map<String, String> p, Session s) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Model.Goods g : sold(p.get("websiteNode"))) {
            if (g.combination) {
                goods.add(Goods.info(g, s));
            }
        }
        return withBackground(goods);
    }

    private List<Model.Goods> sold(String node) {
        List<Model.Goods> list = new ArrayList<>();
        for (Model.Goods g : state.goods.values()) {
            if (g.onSale() && g.soldAt(node)) {
                list.add(g);
            }
        }
        return list;
    }

    private static Map<String, Object> withBackground(List<Map<String, Object>> goods) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bgPic", noBackground());
        data.put("goodsInfoList", goods);
        return Answer.ok(data);
    }

    /** BgPicBean：没有配置背景 */
    private static Map<String, Object> noBackground() {
        Map<String, Object> bg = new LinkedHashMap<>();
        bg.put("color", "#");
        bg.put("firstImg", "");
        return bg;
    }
}
