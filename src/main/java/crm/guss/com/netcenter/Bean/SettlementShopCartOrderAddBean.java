/*
 * Holds order summary values as text plus a list of GoodsInfo entries, each exposed through a
 * getter and a setter that store and return values unchanged, with no totals computed or checked.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

public class SettlementShopCartOrderAddBean implements Serializable{

    private String weightPostCost;
    private String createTime;
    private String allGoodsWeight;
    private String orderCode;
    private String allCount;
    private String preSendTime;
    /**
     * Null until setGoodsInfos runs, so callers must check before iterating. Serializing the bean
     * also writes this list and its elements, which must then be serializable at run time, or
     * writeObject throws NotSerializableException.
     */
    private List<GoodsInfo> goodsInfos;

    public String getWeightPostCost() {
        return weightPostCost;
    }

    public void setWeightPostCost(String weightPostCost) {
        this.weightPostCost = weightPostCost;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAllGoodsWeight() {
        return allGoodsWeight;
    }

    public void setAllGoodsWeight(String allGoodsWeight) {
        this.allGoodsWeight = allGoodsWeight;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getPreSendTime() {
        return preSendTime;
    }

    public void setPreSendTime(String preSendTime) {
        this.preSendTime = preSendTime;
    }

    public List<GoodsInfo> getGoodsInfos() {
        return goodsInfos;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later additions or removals on that
     * list show up through getGoodsInfos.
     */
    public void setGoodsInfos(List<GoodsInfo> goodsInfos) {
        this.goodsInfos = goodsInfos;
    }
}
