/*
 * Bundles an AddressBean with several cost, weight and count values, all as Strings, plus a prepay
 * flag into one serializable object. Plain accessors store and return each value unchanged, and
 * nothing here computes one value from another.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

public class UserAddress implements Serializable {

    /**
     * When an instance is serialized, this nested object is serialized too. AddressBean must
     * therefore be Serializable whenever this field is non-null, or writeObject throws
     * NotSerializableException.
     */
    private AddressBean address;
    private String postCost;//订单全部运费
    /**
     * weightPostCost and basePostCost sit beside postCost, but the class never adds them up.
     * Keeping postCost consistent with them is up to whoever calls the setters.
     */
    private String weightPostCost;
    private String basePostCost;
    private String allGoodsWeight;
    private String allCount;
    /**
     * Primitive boolean, so it reads false until setPrepay(true) is called.
     */
    private boolean prepay;
    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public String getPostCost() {
        return postCost;
    }

    public void setPostCost(String postCost) {
        this.postCost = postCost;
    }

    public String getWeightPostCost() {
        return weightPostCost;
    }

    public void setWeightPostCost(String weightPostCost) {
        this.weightPostCost = weightPostCost;
    }

    public String getBasePostCost() {
        return basePostCost;
    }

    public void setBasePostCost(String basePostCost) {
        this.basePostCost = basePostCost;
    }

    public String getAllGoodsWeight() {
        return allGoodsWeight;
    }

    public void setAllGoodsWeight(String allGoodsWeight) {
        this.allGoodsWeight = allGoodsWeight;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public boolean isPrepay() {
        return prepay;
    }

    public void setPrepay(boolean prepay) {
        this.prepay = prepay;
    }
}
