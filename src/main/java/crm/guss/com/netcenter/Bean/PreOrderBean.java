package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * Summary of one prepaid order without its detail lines. It is Serializable with no declared
 * serialVersionUID. Changing the set of fields changes the derived one, and previously serialized
 * copies then fail to load.
 */
public class PreOrderBean implements Serializable {

    /**
     * prepayOrderCode  : <String> 订单号
     * prepayOrderType  : <Int> 订单类型 1冰鲜2生活3直供
     * orderStatus      : <Int> 订单状态 -1过期 -2取消 0下单 1已支付
     * orderCode        : <String> 子订单号（以下划线连接的号码）
     * createTime       : <String> 下单时间
     * nowTime          : <String> 获取当前时间
     * goodsMoney       : <Double> 商品总价
     * postCost         : <Double> 物流费用
     * orderMoney       : <Double> 原价
     * updateSomeMoney  : <Double> 调整金额
     * shouldPayMoney   : <Double> 应付金额 : 调整金额>0 ? "实际支付"+金额 : ("待找零"+金额)
     * realPayMoney     : <Double> 实际支付金额
     * orderTime        : 预约讯单时间
     * cancelTime       : 取消预约讯单时间
     * expireTime       : 过期预约讯单时间
     * cancelType       : 预约订单取消会用到 1 用户主动取消  2 逾期没有支付 3 逾期没有核算  4 逾期没有赎货  5 逾期没有退货  6 ....
     */

    private String id; //:id
    private String prepayOrderCode; //:      <String> 订单号
    private int prepayOrderType; //:      <Int> 订单类型 1冰鲜2生活3直供
    /**
     * The unset default of 0 is the same as the placed-order code.
     */
    private int orderStatus; //:      <Int> 订单状态 -1过期 -2取消 0下单 1已支付
    private String orderCode; //:        <String> 子订单号（以下划线连接的号码）
    private String createTime; //:       <String> 下单时间
    /**
     * nowTime and the order, cancel and expire times are all unparsed strings. Any countdown or
     * expiry check must first parse them in one common format.
     */
    private String nowTime; //:          <String> 获取当前时间
    private String goodsMoney; //:      <Double> 商品总价
    private String postCost; //:          <Double> 物流费用
    private String orderMoney; //:      <Double> 原价
    private String updateSomeMoney; //:  <Double> 调整金额
    private String shouldPayMoney; //    <Double> 应付金额 : 调整金额>0 ? "实际支付"+金额 : ("待找零"+金额)
    private String realPayMoney;  //    <Double> 实际支付金额
    private String orderTime; //      预约讯单时间
    private String cancelTime; //: 取消预约讯单时间
    private String expireTime; //过期预约讯单时间
    /**
     * cancelType is a String even though its codes are numbers, so compare it with "1" to "5" as
     * text. The list of codes is open-ended, so codes outside it have to be tolerated, and null
     * means no cancel type was given.
     */
    private String cancelType; //预约订单取消会用到  1 用户主动取消  2 逾期没有支付 3 逾期没有核算  4 逾期没有赎货  5 逾期没有退货  6 ....

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrepayOrderCode() {
        return prepayOrderCode;
    }

    public void setPrepayOrderCode(String prepayOrderCode) {
        this.prepayOrderCode = prepayOrderCode;
    }

    public int getPrepayOrderType() {
        return prepayOrderType;
    }

    public void setPrepayOrderType(int prepayOrderType) {
        this.prepayOrderType = prepayOrderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getGoodsMoney() {
        return goodsMoney;
    }

    public void setGoodsMoney(String goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public String getPostCost() {
        return postCost;
    }

    public void setPostCost(String postCost) {
        this.postCost = postCost;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getUpdateSomeMoney() {
        return updateSomeMoney;
    }

    public void setUpdateSomeMoney(String updateSomeMoney) {
        this.updateSomeMoney = updateSomeMoney;
    }

    public String getShouldPayMoney() {
        return shouldPayMoney;
    }

    public void setShouldPayMoney(String shouldPayMoney) {
        this.shouldPayMoney = shouldPayMoney;
    }

    public String getRealPayMoney() {
        return realPayMoney;
    }

    public void setRealPayMoney(String realPayMoney) {
        this.realPayMoney = realPayMoney;
    }


    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getCancelType() {
        return cancelType;
    }

    public void setCancelType(String cancelType) {
        this.cancelType = cancelType;
    }
}
