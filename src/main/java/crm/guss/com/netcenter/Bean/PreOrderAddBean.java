/*
 * Carries a prepay order: header fields such as codes, type, status, contact data and money
 * amounts, plus a list of line items. Each field is reached through a plain getter and setter with
 * no check, conversion or copy, so the bean enforces no rule between fields, such as amounts
 * adding up. Money values are held as String, so parsing and any totals belong to callers. It also
 * nests PrepayOrderDetailsListBean, a Serializable line-item type with per-item price, weight and
 * adjustment fields.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization writes every field, including the details list.
 * That succeeds only when the list and each element in it are Serializable too. No constructor is
 * declared, so every field starts at null or 0.
 */
public class PreOrderAddBean implements Serializable {


    /**
     * id : 1
     * prepayOrderCode : <String> 订单号
     * prepayOrderType : <Int> 订单类型 1冰鲜2生活3直供
     * orderStatus : <Int> 订单状态 -1过期 -2取消 0下单 1已支付
     * orderCode : <String> 子订单号（以下划线连接的号码）
     * createTime : <String>创建时间
     * customName : <String> 收货人姓名
     * customMobile : <String> 收货人电话
     * receiveAddress : <String> 收货地址
     * goodsMoney : <Double> 商品总价
     * postCost : <Double> 物流费用
     * orderMoney : <Double> 原价
     * updateSomeMoney : <Double> 调整金额
     * shouldPayMoney : <Double> 应付金额 : 调整金额>0 ? "实际支付"+金额 : ("待找零"+金额)
     * realPayMoney : <Double> 实际支付金额
     * prepayOrderDetailsList : [
     * {
     * id: 1
     * orderId: <Int> 购物车ID
     * orderCode : <String> 子订单号（以下划线连接的号码）
     * goodsId : <Int> 商品id
     * goodsCode : <String> 商品编码
     * goodsName : <String> 商品名称
     * goodsLogo : <String> 商品logo
     * goodsWeight : <String> 重量字段
     * goodsNum : <Int> 商品数量
     * goodsPics : <String> 商品图片
     * goodsDescribe : <String> 商品描述
     * goodsContext : <String> 售卖规格
     * score : <String> 评分
     * onTime : <String> 开始时间
     * offTime : <String> 结束时间
     * websiteNode : <String> 网站节点
     * beyondKind : <String> 品种类型
     * attentions : <String> 关注人数
     * sourceCity : <String> 来源城市
     * businessType : <String> 业务类型
     * createTime : <String>创建时间
     * note : <String> 备注
     * gssPrice : <Double> 报价
     * priceUnit : <String> 价格单位 元/粒 元/斤
     * roughWeight : <String> 毛重
     * netWeight : <String> 净重
     * outPeel : <String> 出肉率
     * sizeDesc : <String> 规格描述
     * goodsShows : <String> 商品标签
     * wholeNormalPrice : <String> 原批发价
     * wholeGssPrice : <String> 高斯批发价
     * wholePriceSize : <String> 批发价规格
     * buyCount : <Int> 购买次数
     * costMoney : <Double> 金额
     * updateSomeMoney : <Double> 调整金额
     * afterCostMoney : <Double> 调整后的金额
     * afterWholePriceSize : <Double> 调整后的默认大小
     * afterWholePriceUnit : <Double> 调整后的默认单位
     * }
     * ]
     */
    private String id;
    private String prepayOrderCode;
    /**
     * Defaults to 0, which is not among the type codes listed above. The setter accepts any int,
     * including 0 or codes outside that list.
     */
    private int prepayOrderType;
    /**
     * 0 is itself one of the listed status codes, so a bean whose orderStatus was never set cannot
     * be told apart from one explicitly set to 0.
     */
    private int orderStatus;
    /**
     * Kept as a single String. Any splitting into separate sub-order numbers, for example "A_B"
     * into "A" and "B", is left to the caller.
     */
    private String orderCode;
    private String createTime;
    private String customName;
    private String customMobile;
    private String receiveAddress;
    /**
     * goodsMoney through realPayMoney are Strings, so a value such as "10.5" must be parsed before
     * use, and null means the amount was not supplied.
     */
    private String goodsMoney;
    private String postCost;
    private String orderMoney;
    private String updateSomeMoney;
    /**
     * Stored as given; the label choice described in the comment above is not applied here. The
     * caller must parse updateSomeMoney and pick the label itself: a parsed value of 5 takes the
     * first branch, while 0 or -5 take the second, since the test is strictly greater than zero.
     */
    private String shouldPayMoney;
    private String realPayMoney;
    /**
     * The element type is OrderDetailInfo.OrderInfoBean.OrderDetailsListBean, declared outside
     * this file, so the nested PrepayOrderDetailsListBean below cannot be stored in this list
     * without conversion. The field starts as null, not an empty list, so callers must check for
     * null before iterating.
     */
    private List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> prepayOrderDetailsList;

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

    /**
     * Accepts any int without checking it against the status codes listed above. It does not
     * update createTime or any other field.
     */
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

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getCustomMobile() {
        return customMobile;
    }

    public void setCustomMobile(String customMobile) {
        this.customMobile = customMobile;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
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

    /**
     * Does not recompute shouldPayMoney, orderMoney or any other amount. After changing the
     * adjustment, the caller must set any dependent amounts itself.
     */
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

    /**
     * Returns the same list reference that was set, so changes made through it are seen both by
     * this bean and by anyone else holding that list.
     */
    public List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> getPrepayOrderDetailsList() {
        return prepayOrderDetailsList;
    }

    /**
     * Keeps the passed list itself rather than a copy, so a later change by the caller alters this
     * bean's contents. Passing null makes the getter return null.
     */
    public void setPrepayOrderDetailsList(List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> prepayOrderDetailsList) {
        this.prepayOrderDetailsList = prepayOrderDetailsList;
    }

    /**
     * A static nested class, so it can be created without an outer PreOrderAddBean instance. It is
     * Serializable, its fields start at null or 0, and they are reached through unchecked getters
     * and setters.
     */
    public static class PrepayOrderDetailsListBean implements Serializable {
        /**
         * id : 1
         * orderId : <Int> 购物车ID
         * orderCode : <String> 子订单号（以下划线连接的号码）
         * goodsId : <Int> 商品id
         * goodsCode : <String> 商品编码
         * goodsName : <String> 商品名称
         * goodsLogo : <String> 商品logo
         * goodsWeight : <String> 重量字段
         * goodsNum : <Int> 商品数量
         * goodsPics : <String> 商品图片
         * goodsDescribe : <String> 商品描述
         * goodsContext : <String> 售卖规格
         * score : <String> 评分
         * onTime : <String> 开始时间
         * offTime : <String> 结束时间
         * websiteNode : <String> 网站节点
         * beyondKind : <String> 品种类型
         * attentions : <String> 关注人数
         * sourceCity : <String> 来源城市
         * businessType : <String> 业务类型
         * createTime : <String>创建时间
         * note : <String> 备注
         * gssPrice : <Double> 报价
         * priceUnit : <String> 价格单位 元/粒 元/斤
         * roughWeight : <String> 毛重
         * netWeight : <String> 净重
         * outPeel : <String> 出肉率
         * sizeDesc : <String> 规格描述
         * goodsShows : <String> 商品标签
         * wholeNormalPrice : <String> 原批发价
         * wholeGssPrice : <String> 高斯批发价
         * wholePriceSize : <String> 批发价规格
         * buyCount : <Int> 购买次数
         * costMoney : <Double> 金额
         * updateSomeMoney : <Double> 调整金额
         * afterCostMoney : <Double> 调整后的金额
         * afterWholePriceSize : <Double> 调整后的默认大小
         * afterWholePriceUnit : <Double> 调整后的默认单位
         */
        private String id;
        /**
         * orderId is kept as a String, while goodsId below is an int, so a missing orderId reads
         * as null but a missing goodsId reads as 0.
         */
        private String orderId;
        private String orderCode;
        private int goodsId;
        private String goodsCode;
        private String goodsName;
        private String goodsLogo;
        private String goodsWeight;
        /**
         * goodsNum is an int that defaults to 0. The setter accepts negative values as readily as
         * positive ones.
         */
        private int goodsNum;
        private String goodsPics;
        private String goodsDescribe;
        private String goodsContext;
        private String score;
        private String onTime;
        private String offTime;
        private String websiteNode;
        private String beyondKind;
        private String attentions;
        private String sourceCity;
        private String businessType;
        private String createTime;
        private String note;
        /**
         * gssPrice and the other price and money fields are Strings, so a value such as "3.2" must
         * be parsed before it can be multiplied by goodsNum. Nothing here computes costMoney from
         * them.
         */
        private String gssPrice;
        private String priceUnit;
        /**
         * roughWeight, netWeight and outPeel are independent text fields. The class does not
         * derive outPeel from netWeight and roughWeight.
         */
        private String roughWeight;
        private String netWeight;
        private String outPeel;
        private String sizeDesc;
        private String goodsShows;
        private String wholeNormalPrice;
        private String wholeGssPrice;
        private String wholePriceSize;
        /**
         * Its accessors sit at the end of the class, after those of the adjustment fields.
         */
        private String goodsWholeCount;
        private int buyCount;
        /**
         * costMoney, updateSomeMoney and afterCostMoney are stored separately. Setting one leaves
         * the others unchanged, so any relation between them must be kept by the caller.
         */
        private String costMoney;
        private String updateSomeMoney;
        private String afterCostMoney;
        /**
         * afterWholePriceSize and afterWholePriceUnit are text, and this class never fills them
         * from wholePriceSize or priceUnit.
         */
        private String afterWholePriceSize;
        private String afterWholePriceUnit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsLogo() {
            return goodsLogo;
        }

        public void setGoodsLogo(String goodsLogo) {
            this.goodsLogo = goodsLogo;
        }

        public String getGoodsWeight() {
            return goodsWeight;
        }

        public void setGoodsWeight(String goodsWeight) {
            this.goodsWeight = goodsWeight;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getGoodsPics() {
            return goodsPics;
        }

        public void setGoodsPics(String goodsPics) {
            this.goodsPics = goodsPics;
        }

        public String getGoodsDescribe() {
            return goodsDescribe;
        }

        public void setGoodsDescribe(String goodsDescribe) {
            this.goodsDescribe = goodsDescribe;
        }

        public String getGoodsContext() {
            return goodsContext;
        }

        public void setGoodsContext(String goodsContext) {
            this.goodsContext = goodsContext;
        }

        public String getOnTime() {
            return onTime;
        }

        public void setOnTime(String onTime) {
            this.onTime = onTime;
        }

        public String getOffTime() {
            return offTime;
        }

        public void setOffTime(String offTime) {
            this.offTime = offTime;
        }

        public String getWebsiteNode() {
            return websiteNode;
        }

        public void setWebsiteNode(String websiteNode) {
            this.websiteNode = websiteNode;
        }

        public String getBeyondKind() {
            return beyondKind;
        }

        public void setBeyondKind(String beyondKind) {
            this.beyondKind = beyondKind;
        }

        public String getAttentions() {
            return attentions;
        }

        public void setAttentions(String attentions) {
            this.attentions = attentions;
        }

        public String getSourceCity() {
            return sourceCity;
        }

        public void setSourceCity(String sourceCity) {
            this.sourceCity = sourceCity;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getGssPrice() {
            return gssPrice;
        }

        public void setGssPrice(String gssPrice) {
            this.gssPrice = gssPrice;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public String getRoughWeight() {
            return roughWeight;
        }

        public void setRoughWeight(String roughWeight) {
            this.roughWeight = roughWeight;
        }

        public String getNetWeight() {
            return netWeight;
        }

        public void setNetWeight(String netWeight) {
            this.netWeight = netWeight;
        }

        public String getOutPeel() {
            return outPeel;
        }

        public void setOutPeel(String outPeel) {
            this.outPeel = outPeel;
        }

        public String getSizeDesc() {
            return sizeDesc;
        }

        public void setSizeDesc(String sizeDesc) {
            this.sizeDesc = sizeDesc;
        }

        public String getGoodsShows() {
            return goodsShows;
        }

        public void setGoodsShows(String goodsShows) {
            this.goodsShows = goodsShows;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getWholeNormalPrice() {
            return wholeNormalPrice;
        }

        public void setWholeNormalPrice(String wholeNormalPrice) {
            this.wholeNormalPrice = wholeNormalPrice;
        }

        public String getWholeGssPrice() {
            return wholeGssPrice;
        }

        public void setWholeGssPrice(String wholeGssPrice) {
            this.wholeGssPrice = wholeGssPrice;
        }

        public String getWholePriceSize() {
            return wholePriceSize;
        }

        public void setWholePriceSize(String wholePriceSize) {
            this.wholePriceSize = wholePriceSize;
        }


        /**
         * buyCount is an int, so an unset count reads as 0 rather than null.
         */
        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public String getCostMoney() {
            return costMoney;
        }

        public void setCostMoney(String costMoney) {
            this.costMoney = costMoney;
        }

        public String getUpdateSomeMoney() {
            return updateSomeMoney;
        }

        public void setUpdateSomeMoney(String updateSomeMoney) {
            this.updateSomeMoney = updateSomeMoney;
        }

        public String getAfterCostMoney() {
            return afterCostMoney;
        }

        public void setAfterCostMoney(String afterCostMoney) {
            this.afterCostMoney = afterCostMoney;
        }

        public String getAfterWholePriceSize() {
            return afterWholePriceSize;
        }

        public void setAfterWholePriceSize(String afterWholePriceSize) {
            this.afterWholePriceSize = afterWholePriceSize;
        }

        public String getAfterWholePriceUnit() {
            return afterWholePriceUnit;
        }

        public void setAfterWholePriceUnit(String afterWholePriceUnit) {
            this.afterWholePriceUnit = afterWholePriceUnit;
        }


        /**
         * Returns null until setGoodsWholeCount has been called.
         */
        public String getGoodsWholeCount() {
            return goodsWholeCount;
        }

        public void setGoodsWholeCount(String goodsWholeCount) {
            this.goodsWholeCount = goodsWholeCount;
        }
    }
}
