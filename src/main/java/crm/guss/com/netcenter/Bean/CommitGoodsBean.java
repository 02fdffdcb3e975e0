/*
 * Wraps only the list of goods from the refetched order data; the list is null until set.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 重新获取的下单商品数据（get_goods_data_two）
 */
public class CommitGoodsBean implements Serializable {

    private List<GoodsInfo> goodsInfoList;

    public List<GoodsInfo> getGoodsInfoList() {
        return goodsInfoList;
    }

    public void setGoodsInfoList(List<GoodsInfo> goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
    }
}
