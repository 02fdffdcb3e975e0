/*
 * One live-stream goods line for order submission, holding the goods info id, the quantity and the
 * live activity id.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * 提交订单时的直播商品
 */
public class CommitsLive implements Serializable {

    /**
     * Keyed by goodsInfoId, not goodsId as in the regular order line.
     */
    private String goodsInfoId;
    private int count; // 购买数量
    private String activityId; // 直播活动id

    public String getGoodsInfoId() {
        return goodsInfoId;
    }

    public void setGoodsInfoId(String goodsInfoId) {
        this.goodsInfoId = goodsInfoId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
