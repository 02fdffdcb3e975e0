package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * VIP goods page data from GetVipGoodsData: the page background and the goods list.
 */
public class VipGoodsBean implements Serializable {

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
