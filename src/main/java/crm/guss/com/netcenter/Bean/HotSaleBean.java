/*
 * Pairs one BgPicBean with a list of GoodsInfo products. Both references start null and are stored
 * and returned without copying.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

public class HotSaleBean implements Serializable {

    private BgPicBean bgPic;
    private List<GoodsInfo> ghList;

    public BgPicBean getBgPic() {
        return bgPic;
    }

    public void setBgPic(BgPicBean bgPic) {
        this.bgPic = bgPic;
    }


    public List<GoodsInfo> getGhList() {
        return ghList;
    }

    public void setGhList(List<GoodsInfo> ghList) {
        this.ghList = ghList;
    }
}
