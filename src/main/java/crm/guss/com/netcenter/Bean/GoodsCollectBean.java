/*
 * Holds one page of the collected-goods list. Each entry in objects wraps a single GoodsInfo, so
 * goods are reached as getObjects().get(i).getGoodsInfo(), and isLast flags the final page.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏列表的一页
 */
public class GoodsCollectBean implements Serializable {

    private boolean isLast;
    /**
     * Null until set, and the getter hands back this same list rather than a copy.
     */
    private List<ObjectsBean> objects;

    public boolean isIsLast() {
        return isLast;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    public void setObjects(List<ObjectsBean> objects) {
        this.objects = objects;
    }

    public static class ObjectsBean implements Serializable {

        private GoodsInfo goodsInfo;

        public GoodsInfo getGoodsInfo() {
            return goodsInfo;
        }

        public void setGoodsInfo(GoodsInfo goodsInfo) {
            this.goodsInfo = goodsInfo;
        }
    }
}
