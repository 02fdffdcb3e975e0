/*
 * Models one order with everything the order and pay screens read from it: the order header with
 * its goods lines, four pairs of usable/unusable coupon lists, lucky-bag goods, prepay payments
 * and refunds, and a refund application. The only behaviour is the two setStatus overloads, which
 * stamp flags onto coupon beans so that a list can be shown as the usable or unusable group.
 * Everything else is getters and setters with no checks. Fields stay null (or 0/false) until set,
 * and getters return the stored object, so changing a list taken from a getter also changes the
 * bean.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Order details (order_details_fou and related calls).
 *
 * Coupon lists come in usable/unusable pairs: useable/unusable (order coupons),
 * posteable/postdisable (freight coupons), guseable/gunusable (goods coupons) and
 * tuseable/tunusable (category coupons). prepayMoney, prepayOrder, refundOrder, surplusNum
 * and totalNum belong to prepay orders (orderType 3); surplusNum is numeric text and may be
 * empty.
 *
 * Not the same as OrderDetailInfo2: callers need members and nested types that class lacks.
 */
public class OrderDetailInfo implements Serializable {

    /**
     * Null until setOrderInfo runs, so getOrderInfo().getOrderDetailsList() needs two null checks.
     */
    private OrderInfoBean orderInfo;
    /**
     * Total goods count (allCount) and weight (allGoodsWeight), shown as text.
     */
    private String allCount;
    /**
     * Text, so "2.5" stays a string until a caller parses it to 2.5.
     */
    private String allGoodsWeight;
    /**
     * All eight coupon lists share UnusableBean, so the same setStatus calls work on each. Each
     * list is null until its setter runs, and setStatus turns a null list into an empty one, so
     * getUseable() can be passed straight in.
     */
    private List<UnusableBean> useable;
    /**
     * The partner of useable. The two are separate lists, so moving a coupon between groups means
     * changing both.
     */
    private List<UnusableBean> unusable;
    private List<UnusableBean> posteable;
    private List<UnusableBean> postdisable;
    private List<UnusableBean> guseable;
    private List<UnusableBean> gunusable;
    private List<UnusableBean> tuseable;
    private List<UnusableBean> tunusable;
    /**
     * Lucky-bag goods use their own LuckyBagBean, not OrderDetailsListBean, so they carry no
     * buyCount or weights.
     */
    private List<LuckyBagBean> luckyBag;
    /**
     * Text like the other money values. Double.parseDouble("") throws NumberFormatException, so an
     * empty value needs a check before parsing.
     */
    private String prepayMoney;
    /**
     * To add up their realPayMoney values, parse them first: "12" + "3" on strings gives "123",
     * not 15.
     */
    private List<PrepayOrderBean> prepayOrder;
    /**
     * A single application object, whereas refundOrder is a list of refund records.
     */
    private RefundApplyBean refundApply;
    /**
     * Null until set; this class does not merge empty and null.
     */
    private List<RefundOrderBean> refundOrder;
    /**
     * surplusNum and totalNum are separate text values, and nothing here checks that one does not
     * exceed the other.
     */
    private String surplusNum;
    private String totalNum;

    /**
     * Flags every coupon in tlist as usable (true) or not (false) and returns them in a new list.
     * The beans themselves are changed in place, not copied. A null or empty tlist gives an empty
     * list, never null.
     */
    public List<UnusableBean> setStatus(boolean isUsed, List<UnusableBean> tlist) {
        // A fresh list on each call, so adding to or removing from the result leaves tlist as it
        // was; only the beans are shared.
        List<UnusableBean> result = new ArrayList<>();
        if (tlist != null) {
            // Every element must be non-null. bean.setUsed on a null entry throws
            // NullPointerException, and the beans before it stay already flagged.
            for (UnusableBean bean : tlist) {
                // The flag is written before the bean is added, so the result never holds a bean
                // with the old flag. A later call on the same beans overwrites it: setStatus(true,
                // l) followed by setStatus(false, l) leaves every bean false.
                bean.setUsed(isUsed);
                // A bean listed twice in tlist appears twice in the result, with one shared flag.
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Same as setStatus(isUsed, tlist), and also sets couponType on every coupon (0 marks the
     * usable group, 1 the unusable group in the coupon picker).
     */
    public List<UnusableBean> setStatus(boolean isUsed, int type, List<UnusableBean> tlist) {
        // The same copy rule as the two-argument overload: a new list holding the same bean
        // objects.
        List<UnusableBean> result = new ArrayList<>();
        if (tlist != null) {
            for (UnusableBean bean : tlist) {
                // isUsed and couponType are set independently from the two arguments. For example,
                // setStatus(true, 1, l) gives isUsed true with couponType 1, because this method
                // does not tie one to the other.
                bean.setUsed(isUsed);
                // Overwrites any earlier couponType, so the most recent call decides which group a
                // bean reports when it appears in more than one list.
                bean.setCouponType(type);
                result.add(bean);
            }
        }
        return result;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    /**
     * Stores the reference given, so later changes to that object show through getOrderInfo().
     */
    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getAllGoodsWeight() {
        return allGoodsWeight;
    }

    public void setAllGoodsWeight(String allGoodsWeight) {
        this.allGoodsWeight = allGoodsWeight;
    }

    /**
     * Returns the stored list itself. Because setStatus builds new lists, after res =
     * setStatus(true, getUseable()) the field still refers to the original list (with its beans
     * flagged) unless setUseable(res) is called.
     */
    public List<UnusableBean> getUseable() {
        return useable;
    }

    /**
     * Stores the list reference, so passing a setStatus result here replaces the original list.
     */
    public void setUseable(List<UnusableBean> useable) {
        this.useable = useable;
    }

    public List<UnusableBean> getUnusable() {
        return unusable;
    }

    public void setUnusable(List<UnusableBean> unusable) {
        this.unusable = unusable;
    }

    public List<UnusableBean> getPosteable() {
        return posteable;
    }

    public void setPosteable(List<UnusableBean> posteable) {
        this.posteable = posteable;
    }

    public List<UnusableBean> getPostdisable() {
        return postdisable;
    }

    public void setPostdisable(List<UnusableBean> postdisable) {
        this.postdisable = postdisable;
    }

    public List<UnusableBean> getGuseable() {
        return guseable;
    }

    public void setGuseable(List<UnusableBean> guseable) {
        this.guseable = guseable;
    }

    public List<UnusableBean> getGunusable() {
        return gunusable;
    }

    public void setGunusable(List<UnusableBean> gunusable) {
        this.gunusable = gunusable;
    }

    public List<UnusableBean> getTuseable() {
        return tuseable;
    }

    public void setTuseable(List<UnusableBean> tuseable) {
        this.tuseable = tuseable;
    }

    public List<UnusableBean> getTunusable() {
        return tunusable;
    }

    public void setTunusable(List<UnusableBean> tunusable) {
        this.tunusable = tunusable;
    }

    public List<LuckyBagBean> getLuckyBag() {
        return luckyBag;
    }

    public void setLuckyBag(List<LuckyBagBean> luckyBag) {
        this.luckyBag = luckyBag;
    }

    public String getPrepayMoney() {
        return prepayMoney;
    }

    public void setPrepayMoney(String prepayMoney) {
        this.prepayMoney = prepayMoney;
    }

    public List<PrepayOrderBean> getPrepayOrder() {
        return prepayOrder;
    }

    public void setPrepayOrder(List<PrepayOrderBean> prepayOrder) {
        this.prepayOrder = prepayOrder;
    }

    public RefundApplyBean getRefundApply() {
        return refundApply;
    }

    public void setRefundApply(RefundApplyBean refundApply) {
        this.refundApply = refundApply;
    }

    public List<RefundOrderBean> getRefundOrder() {
        return refundOrder;
    }

    public void setRefundOrder(List<RefundOrderBean> refundOrder) {
        this.refundOrder = refundOrder;
    }

    public String getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(String surplusNum) {
        this.surplusNum = surplusNum;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Order header. orderType 3 is a prepay order. orderStatus, refundStatus, isGoToPay and
     * all money values are numeric text that callers parse with Double.parseDouble (money
     * values may be empty). The coupon money setters are used to show the coupons picked on
     * the pay screen.
     */
    public static class OrderInfoBean implements Serializable {

        /**
         * Each goods line has its own orderCode field, and nothing here keeps it equal to this
         * one.
         */
        private String orderCode;
        /**
         * orderStatus is text while orderType just below is an int, so they are checked in
         * different ways: orderType == 3 directly, orderStatus only after parsing.
         */
        private String orderStatus;
        /**
         * An int that reads 0 when never set, so a bean without it is never taken as a prepay
         * order (3).
         */
        private int orderType;
        /**
         * createTime and the three later time fields are plain text. None is parsed, and no order
         * between them is checked here.
         */
        private String createTime;
        private String readyGoodsTime;
        private String sendTime;
        private String preSendTime;
        private String customName;
        private String customMobile;
        private String receiveAddress;
        private String customRequest;
        private String statement;
        /**
         * Every money field from here down to realPayMoney is text. "12.50" parses to 12.5 with
         * Double.parseDouble, while an empty value throws NumberFormatException, so test for empty
         * first.
         */
        private String orderMoney;
        private String goodsMoney;
        /**
         * goodsMoneyChecked sits beside goodsMoney as its own text value, and neither is computed
         * from the goods lines here.
         */
        private String goodsMoneyChecked;
        /**
         * postCost, basePostCost and weightPostCost are three independent texts, and nothing here
         * relates them. Added as strings, "5" + "3" would give "53", so parse before any sum.
         */
        private String postCost;
        private String basePostCost;
        private String weightPostCost;
        /**
         * The four coupon amounts are separate fields, and setting one leaves the others
         * untouched. Showing a newly picked coupon therefore means overwriting the old value of
         * its own field.
         */
        private String couponMoney;
        private String postCouponMoney;
        private String goodsCouponMoney;
        private String goodsTypeCouponMoney;
        /**
         * goodsDiscountMoney, offMoney and vipMoney are further text amounts with the same parsing
         * rule.
         */
        private String goodsDiscountMoney;
        private String offMoney;
        private String vipMoney;
        /**
         * shouldPayMoney and realPayMoney are kept side by side, and nothing here derives either
         * one from the other or from the amounts above.
         */
        private String shouldPayMoney;
        private String realPayMoney;
        /**
         * refundStatus and isGoToPay are text, so numeric checks on them need parsing first; for
         * example, "1" parses to 1.0.
         */
        private String refundStatus;
        private String isGoToPay;
        /**
         * Null until set; each element is one goods line.
         */
        private List<OrderDetailsListBean> orderDetailsList;

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getReadyGoodsTime() {
            return readyGoodsTime;
        }

        public void setReadyGoodsTime(String readyGoodsTime) {
            this.readyGoodsTime = readyGoodsTime;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getPreSendTime() {
            return preSendTime;
        }

        public void setPreSendTime(String preSendTime) {
            this.preSendTime = preSendTime;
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

        public String getCustomRequest() {
            return customRequest;
        }

        public void setCustomRequest(String customRequest) {
            this.customRequest = customRequest;
        }

        public String getStatement() {
            return statement;
        }

        public void setStatement(String statement) {
            this.statement = statement;
        }

        public String getOrderMoney() {
            return orderMoney;
        }

        public void setOrderMoney(String orderMoney) {
            this.orderMoney = orderMoney;
        }

        public String getGoodsMoney() {
            return goodsMoney;
        }

        public void setGoodsMoney(String goodsMoney) {
            this.goodsMoney = goodsMoney;
        }

        public String getGoodsMoneyChecked() {
            return goodsMoneyChecked;
        }

        public void setGoodsMoneyChecked(String goodsMoneyChecked) {
            this.goodsMoneyChecked = goodsMoneyChecked;
        }

        public String getPostCost() {
            return postCost;
        }

        public void setPostCost(String postCost) {
            this.postCost = postCost;
        }

        public String getBasePostCost() {
            return basePostCost;
        }

        public void setBasePostCost(String basePostCost) {
            this.basePostCost = basePostCost;
        }

        public String getWeightPostCost() {
            return weightPostCost;
        }

        public void setWeightPostCost(String weightPostCost) {
            this.weightPostCost = weightPostCost;
        }

        public String getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(String couponMoney) {
            this.couponMoney = couponMoney;
        }

        public String getPostCouponMoney() {
            return postCouponMoney;
        }

        public void setPostCouponMoney(String postCouponMoney) {
            this.postCouponMoney = postCouponMoney;
        }

        public String getGoodsCouponMoney() {
            return goodsCouponMoney;
        }

        public void setGoodsCouponMoney(String goodsCouponMoney) {
            this.goodsCouponMoney = goodsCouponMoney;
        }

        public String getGoodsTypeCouponMoney() {
            return goodsTypeCouponMoney;
        }

        public void setGoodsTypeCouponMoney(String goodsTypeCouponMoney) {
            this.goodsTypeCouponMoney = goodsTypeCouponMoney;
        }

        public String getGoodsDiscountMoney() {
            return goodsDiscountMoney;
        }

        public void setGoodsDiscountMoney(String goodsDiscountMoney) {
            this.goodsDiscountMoney = goodsDiscountMoney;
        }

        public String getOffMoney() {
            return offMoney;
        }

        public void setOffMoney(String offMoney) {
            this.offMoney = offMoney;
        }

        public String getVipMoney() {
            return vipMoney;
        }

        public void setVipMoney(String vipMoney) {
            this.vipMoney = vipMoney;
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

        public String getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(String refundStatus) {
            this.refundStatus = refundStatus;
        }

        public String getIsGoToPay() {
            return isGoToPay;
        }

        public void setIsGoToPay(String isGoToPay) {
            this.isGoToPay = isGoToPay;
        }

        /**
         * Returns the stored list, so sorting it in place also reorders the bean's goods lines.
         */
        public List<OrderDetailsListBean> getOrderDetailsList() {
            return orderDetailsList;
        }

        public void setOrderDetailsList(List<OrderDetailsListBean> orderDetailsList) {
            this.orderDetailsList = orderDetailsList;
        }

        /**
         * One goods line of the order. Prices and weights are numeric text (wholeGssPrice,
         * netWeight and roughWeight are parsed with Double.parseDouble); buyCount is a number.
         * The after* values are the figures after sorting/weighing and may be empty.
         */
        public static class OrderDetailsListBean implements Serializable {

            /**
             * goodsId and orderCode are text identifiers, so match them with equals.
             */
            private String goodsId;
            private String orderCode;
            private String goodsName;
            private String goodsLogo;
            /**
             * gssPrice and priceUnit are separate texts, so any display that joins them has to do
             * so itself.
             */
            private String gssPrice;
            private String priceUnit;
            /**
             * wholeGssPrice pairs with wholePriceSize, both text; LuckyBagBean carries the same
             * pair.
             */
            private String wholeGssPrice;
            private String wholePriceSize;
            /**
             * The only int field of the line; it reads 0 when never set.
             */
            private int buyCount;
            private String netWeight;
            /**
             * Two separate weights, both text. For example, netWeight "2.5" and roughWeight "2.8"
             * parse to 2.5 and 2.8, and nothing here checks their order.
             */
            private String roughWeight;
            /**
             * costMoney is text; for example, "25.00" parses to 25.0.
             */
            private String costMoney;
            /**
             * afterGoodsNum is text while buyCount is an int. Comparing the two needs
             * Integer.parseInt on the after value, which throws on the empty text that the class
             * comment allows.
             */
            private String afterGoodsNum;
            private String afterGoodsWeight;
            /**
             * Kept beside costMoney rather than replacing it, so both figures stay available.
             */
            private String afterCostMoney;

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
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

            public int getBuyCount() {
                return buyCount;
            }

            public void setBuyCount(int buyCount) {
                this.buyCount = buyCount;
            }

            public String getNetWeight() {
                return netWeight;
            }

            public void setNetWeight(String netWeight) {
                this.netWeight = netWeight;
            }

            public String getRoughWeight() {
                return roughWeight;
            }

            public void setRoughWeight(String roughWeight) {
                this.roughWeight = roughWeight;
            }

            public String getCostMoney() {
                return costMoney;
            }

            public void setCostMoney(String costMoney) {
                this.costMoney = costMoney;
            }

            public String getAfterGoodsNum() {
                return afterGoodsNum;
            }

            public void setAfterGoodsNum(String afterGoodsNum) {
                this.afterGoodsNum = afterGoodsNum;
            }

            public String getAfterGoodsWeight() {
                return afterGoodsWeight;
            }

            public void setAfterGoodsWeight(String afterGoodsWeight) {
                this.afterGoodsWeight = afterGoodsWeight;
            }

            public String getAfterCostMoney() {
                return afterCostMoney;
            }

            public void setAfterCostMoney(String afterCostMoney) {
                this.afterCostMoney = afterCostMoney;
            }
        }
    }

    /**
     * A coupon offered for the order; every coupon list here uses this type.
     * isUsed is set by setStatus (isUsed()/setUsed()). type: 1 coupon, 2 goods coupon,
     * 3 category coupon, 4 freight coupon. couponType is set by the three-argument setStatus:
     * 0 usable, 1 unusable. couponMoney is numeric text.
     */
    public static class UnusableBean implements Serializable {

        /**
         * Whether the coupon is usable / chosen. Accessors are isUsed() and setUsed().
         */
        private boolean isUsed;
        /**
         * Text id of the coupon. Compare it with equals, for example to find one coupon in a list.
         */
        private String id;
        private String couponName;
        private String couponMoney;
        /**
         * leastOrderMoney and couponMoney are both text, so comparing them with an order total
         * needs both parsed to numbers first.
         */
        private String leastOrderMoney;
        /**
         * endTime is text and is not compared with any clock here.
         */
        private String endTime;
        private String sendMethod;
        /**
         * An int that reads 0 when never set, which is outside the 1–4 range listed for the class.
         */
        private int type;
        /**
         * Also reads 0 when never set, the same value as the usable group, so a bean that never
         * went through the three-argument setStatus looks usable by this field.
         */
        private int couponType;

        /**
         * Backed by the isUsed field. JavaBeans rules map isUsed()/setUsed() to a property named
         * used.
         */
        public boolean isUsed() {
            return isUsed;
        }

        /**
         * A plain assignment; setStatus calls it for every bean it handles.
         */
        public void setUsed(boolean used) {
            this.isUsed = used;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(String couponMoney) {
            this.couponMoney = couponMoney;
        }

        public String getLeastOrderMoney() {
            return leastOrderMoney;
        }

        public void setLeastOrderMoney(String leastOrderMoney) {
            this.leastOrderMoney = leastOrderMoney;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getSendMethod() {
            return sendMethod;
        }

        public void setSendMethod(String sendMethod) {
            this.sendMethod = sendMethod;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }
    }

    /**
     * One payment of a prepay order.
     */
    public static class PrepayOrderBean implements Serializable {

        private String realPayMoney;
        /**
         * payTime is text and nothing here sorts payments by it, so prepayOrder keeps the order it
         * was set with.
         */
        private String payTime;

        public String getRealPayMoney() {
            return realPayMoney;
        }

        public void setRealPayMoney(String realPayMoney) {
            this.realPayMoney = realPayMoney;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }
    }

    /**
     * A live-stream lucky bag goods item attached to the order.
     */
    public static class LuckyBagBean implements Serializable {

        /**
         * Six text fields with no counts or weights; the price fields match those of
         * OrderDetailsListBean by name.
         */
        private String goodsName;
        private String goodsLogo;
        private String gssPrice;
        private String priceUnit;
        private String wholeGssPrice;
        private String wholePriceSize;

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
    }

    /**
     * The refund application of the order. refundWay "1" means back to the original payment
     * account; otherwise realName and account name the receiving account. refundTime may be
     * empty.
     */
    public static class RefundApplyBean implements Serializable {

        /**
         * Text; for example, Double.parseDouble("8.80") gives 8.8.
         */
        private String refundMoney;
        private String applyTime;
        private String refundTime;
        /**
         * refundWay is text, so the check is "1".equals(refundWay); null or any other value falls
         * to the named-account case.
         */
        private String refundWay;
        /**
         * realName and account are kept even when refundWay is "1", and nothing here clears them.
         */
        private String realName;
        private String account;
        /**
         * rejectReason is text that stays null until set, and nothing here ties it to a status.
         */
        private String rejectReason;

        public String getRefundMoney() {
            return refundMoney;
        }

        public void setRefundMoney(String refundMoney) {
            this.refundMoney = refundMoney;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getRefundTime() {
            return refundTime;
        }

        public void setRefundTime(String refundTime) {
            this.refundTime = refundTime;
        }

        public String getRefundWay() {
            return refundWay;
        }

        public void setRefundWay(String refundWay) {
            this.refundWay = refundWay;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }
    }

    /**
     * One refund record of a prepay order.
     */
    public static class RefundOrderBean implements Serializable {

        /**
         * totalMoney and refundTime are text, with one record per refund in refundOrder.
         */
        private String totalMoney;
        /**
         * This refundTime is separate from RefundApplyBean's refundTime.
         */
        private String refundTime;

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getRefundTime() {
            return refundTime;
        }

        public void setRefundTime(String refundTime) {
            this.refundTime = refundTime;
        }
    }
}
