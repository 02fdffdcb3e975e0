/*
 * Payload for the combination goods page, pairing the page's background settings with its goods
 * list; both are plain references that stay null until set.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 组合商品页数据
 */
public class CombinationGoodsBean implements Serializable {

    private BgPicBean bgPic;
    private List<GoodsInfo> goodsInfoList;

    public BgPicBean getBgPic() {
        return bgPic;
    }

    public void setBgPic(BgPicBean bgPic) {
        this.bgPic = bgPic;
    }

    public List<GoodsInfo> getGoodsInfoList() {
        return goodsInfoList;
    }

    public void setGoodsInfoList(List<GoodsInfo> goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
    }
}
