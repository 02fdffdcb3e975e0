/*
 * One cart line sent when placing or checking an order: goods id, quantity and whole price, with
 * plain accessors.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * 提交订单/校验购物车时的单个商品，由 Gson 序列化为 goodsList 的元素
 */
public class Commits implements Serializable {

    /**
     * Field names become the serialized keys, so renaming them changes the request.
     */
    private String goodsId;
    private int count; // 购买数量
    /**
     * The price is kept as a string, not a number.
     */
    private String wholeGssPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getWholeGssPrice() {
        return wholeGssPrice;
    }

    public void setWholeGssPrice(String wholeGssPrice) {
        this.wholeGssPrice = wholeGssPrice;
    }
}
