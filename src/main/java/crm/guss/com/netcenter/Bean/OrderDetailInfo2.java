/*
 * Carries one order's detail data: a coupon record, an order record with its line items, an off
 * item record, and six lists of UnusableBean. The lists come in three pairs: useable and unusable,
 * the t-prefixed pair and the g-prefixed pair. Every class here is a Serializable bean of private
 * fields with getter and setter pairs, and no setter checks, converts or derives anything. The
 * only logic is the two setStatus overloads. Each takes any list passed in, writes the used flag
 * onto every bean (one overload also writes a coupon type), and returns those same bean objects
 * gathered in a new list.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level container whose nine fields are independent of one another; setStatus never reads or
 * writes them, so filling one list never changes another. Java serialization of an instance
 * succeeds only if the List objects stored in its fields are themselves serializable, as ArrayList
 * is. No serialVersionUID is declared, so the JVM computes one from the class shape, and any field
 * change alters it.
 */
public class OrderDetailInfo2 implements Serializable{

    /**
     * Single coupon record whose values are all strings, unlike the typed fields of UnusableBean;
     * it stays null until setCouponInfo is called.
     */
    private CouponInfoBean couponInfo;
    /**
     * The t- and g-prefixed lists hold the same UnusableBean type as useable and unusable; only
     * the field that holds a list tells them apart, so the caller decides which beans go where.
     */
    private List<UnusableBean> tuseable;
    private List<UnusableBean> tunusable;
    private List<UnusableBean> guseable;
    private List<UnusableBean> gunusable;
    private OrderInfoBean orderInfo;
    private OffItemBean offItem;
    /**
     * Like every list field here, this is left null until set, so its getter returns null rather
     * than an empty list when nothing was stored.
     */
    private List<UnusableBean> useable;
    private List<UnusableBean> unusable;

    /**
     * List getters and setters pass the caller's list reference through without copying, so any
     * edit made through one side is visible through the other.
     */
    public List<UnusableBean> getGunusable() {
        return gunusable;
    }

    public void setGunusable(List<UnusableBean> gunusable) {
        this.gunusable = gunusable;
    }

    public List<UnusableBean> getGuseable() {
        return guseable;
    }

    public void setGuseable(List<UnusableBean> guseable) {
        this.guseable = guseable;
    }

    public List<UnusableBean> getTunusable() {
        return tunusable;
    }

    public void setTunusable(List<UnusableBean> tunusable) {
        this.tunusable = tunusable;
    }

    public List<UnusableBean> getTuseable() {
        return tuseable;
    }

    public void setTuseable(List<UnusableBean> tuseable) {
        this.tuseable = tuseable;
    }

    /**
     * Object getters also return the stored reference, so changing a field on the returned bean
     * changes this container's state too.
     */
    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public OffItemBean getOffItem() {
        return offItem;
    }

    public void setOffItem(OffItemBean offItem) {
        this.offItem = offItem;
    }

    public CouponInfoBean getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfoBean couponInfo) {
        this.couponInfo = couponInfo;
    }

    public List<UnusableBean> getUseable() {
        return useable;
    }

    public void setUseable(List<UnusableBean> useable) {
        this.useable = useable;
    }

    public List<UnusableBean> getUnusable() {
        return unusable;
    }

    public void setUnusable(List<UnusableBean> unusable) {
        this.unusable = unusable;
    }

    /**
     * 设置优惠券的使用状态(直接加到优惠券的Bean中)
     * @param isUsed true 可使用   false   不可使用
     * @param tlist 要设置的优惠券列表
     */
    public List<UnusableBean> setStatus(boolean isUsed, List<UnusableBean> tlist){
        // A fresh list is always created, so the result is never null; when tlist is null or empty
        // the caller gets back an empty ArrayList and nothing is changed.
        List<UnusableBean> tlist2 = new ArrayList<>();
        // The size test only skips the loop; an empty list would produce the same empty result
        // without it.
        if(tlist!=null&&tlist.size() > 0){
            UnusableBean Bean = null;
            // Elements are changed in place, not copied, so after the call tlist and the returned
            // list hold the same objects, each with its isUsed flag overwritten. Example: tlist
            // holds beans A, B and C with isUsed false. Calling with true returns [A, B, C] in the
            // same order, and A, B and C also report isUsed() true through tlist. A null element
            // throws NullPointerException at setUsed, and any elements before it have already been
            // changed.
            for(int i = 0 ; i < tlist.size();i++){
                Bean = tlist.get(i);
                Bean.setUsed(isUsed);
                tlist2.add(Bean);
            }
        }
        return tlist2;
    }

    /**
     * Walks the list the same way as the two-argument overload, with the same empty-result rule,
     * but also overwrites couponType on each bean with type. Because beans are shared and not
     * copied, a later call on a list containing the same bean replaces both values, so the last
     * call wins. The two-argument form leaves couponType as it was.
     */
    public List<UnusableBean> setStatus(boolean isUsed, int type, List<UnusableBean> tlist){
        List<UnusableBean> tlist2 = new ArrayList<>();
        if(tlist!=null&&tlist.size() > 0){
            UnusableBean Bean = null;
            for(int i = 0 ; i < tlist.size();i++){
                Bean = tlist.get(i);
                Bean.setUsed(isUsed);
                // couponType is the only extra write in this overload. The int is stored as given
                // with no range check, and 0 is also the field's default, so passing 0 looks the
                // same as never setting it.
                Bean.setCouponType(type);
                tlist2.add(Bean);
            }
        }
        return tlist2;
    }

    /**
     * Flat coupon record in which every value, including amounts, day counts and flag codes, is a
     * String; numeric use needs parsing by the caller, and an unset field stays null. Unlike
     * UnusableBean it has an isPrint field but no isUsed or couponType.
     */
    public static class CouponInfoBean implements Serializable{
        private String id;
        private String couponNum;
        private String couponName;
        /**
         * couponMoney and leastOrderMoney are strings here, while UnusableBean keeps
         * leastOrderMoney as a double. Copying between the two therefore needs a conversion such
         * as Double.parseDouble, which throws NumberFormatException on non-numeric text and
         * NullPointerException on null.
         */
        private String couponMoney;
        private String leastOrderMoney;
        private String useScope;
        private String activeTime;
        private String realDays;
        /**
         * startTime2, endTime and endTime2 are independent strings; nothing in the class compares,
         * orders or formats them, so an end before a start is stored as given.
         */
        private String startTime2;
        private String endTime;
        private String endTime2;
        private String createTime;
        private String creator;
        private String note;
        private String orderCode;
        private String howGet;
        private String useTime;
        private String isAssign;
        private String assignTime;
        private String isPrint;
        private String couponKind;
        private String isPublic;
        private String isCash;
        private String sendMethod;
        private String websiteNode;
        private String shopEntity;
        private String status;
        private String freezeStartTime;
        private String freezeEndTime;
        /**
         * The Name fields are separate strings from isAssign, status and isPrint; setting a code
         * does not update its matching name, and setting a name does not update the code.
         */
        private String isAssignName;
        private String statusName;
        private String isPrintName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCouponNum() {
            return couponNum;
        }

        public void setCouponNum(String couponNum) {
            this.couponNum = couponNum;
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

        public String getUseScope() {
            return useScope;
        }

        public void setUseScope(String useScope) {
            this.useScope = useScope;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        public String getRealDays() {
            return realDays;
        }

        public void setRealDays(String realDays) {
            this.realDays = realDays;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getHowGet() {
            return howGet;
        }

        public void setHowGet(String howGet) {
            this.howGet = howGet;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public String getIsAssign() {
            return isAssign;
        }

        public void setIsAssign(String isAssign) {
            this.isAssign = isAssign;
        }

        public String getAssignTime() {
            return assignTime;
        }

        public void setAssignTime(String assignTime) {
            this.assignTime = assignTime;
        }

        public String getIsPrint() {
            return isPrint;
        }

        public void setIsPrint(String isPrint) {
            this.isPrint = isPrint;
        }

        public String getIsPublic() {
            return isPublic;
        }

        public void setIsPublic(String isPublic) {
            this.isPublic = isPublic;
        }

        public String getIsCash() {
            return isCash;
        }

        public void setIsCash(String isCash) {
            this.isCash = isCash;
        }

        public String getSendMethod() {
            return sendMethod;
        }

        public void setSendMethod(String sendMethod) {
            this.sendMethod = sendMethod;
        }

        public String getWebsiteNode() {
            return websiteNode;
        }

        public void setWebsiteNode(String websiteNode) {
            this.websiteNode = websiteNode;
        }

        public String getShopEntity() {
            return shopEntity;
        }

        public void setShopEntity(String shopEntity) {
            this.shopEntity = shopEntity;
        }

        public String getStatus() {
            return status;
        }

        /**
         * This setStatus only stores a String and is unrelated to the outer class's setStatus
         * overloads that flag coupon lists.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getFreezeStartTime() {
            return freezeStartTime;
        }

        public void setFreezeStartTime(String freezeStartTime) {
            this.freezeStartTime = freezeStartTime;
        }

        public String getFreezeEndTime() {
            return freezeEndTime;
        }

        public void setFreezeEndTime(String freezeEndTime) {
            this.freezeEndTime = freezeEndTime;
        }

        public String getCouponKind() {
            return couponKind;
        }

        public void setCouponKind(String couponKind) {
            this.couponKind = couponKind;
        }

        public String getStartTime2() {
            return startTime2;
        }

        public void setStartTime2(String startTime2) {
            this.startTime2 = startTime2;
        }

        public String getEndTime2() {
            return endTime2;
        }

        public void setEndTime2(String endTime2) {
            this.endTime2 = endTime2;
        }

        public String getIsAssignName() {
            return isAssignName;
        }

        public void setIsAssignName(String isAssignName) {
            this.isAssignName = isAssignName;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getIsPrintName() {
            return isPrintName;
        }

        public void setIsPrintName(String isPrintName) {
            this.isPrintName = isPrintName;
        }
    }

    /**
     * Small record of string fields; websiteNodeName is stored separately from websiteNode and is
     * never looked up from it.
     */
    public static class OffItemBean implements Serializable{
        private String id;
        private String itemName;
        private String createTime;
        private String note;
        private String websiteNode;
        private String status;
        private String websiteNodeName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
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

        public String getWebsiteNode() {
            return websiteNode;
        }

        public void setWebsiteNode(String websiteNode) {
            this.websiteNode = websiteNode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getWebsiteNodeName() {
            return websiteNodeName;
        }

        public void setWebsiteNodeName(String websiteNodeName) {
            this.websiteNodeName = websiteNodeName;
        }
    }

    /**
     * Order-level record in which every amount (order, should-pay, real-pay, coupon, discount,
     * vip, off and postage) is a String. None of these is computed from the others or from the
     * line items, so whoever fills the bean must keep them consistent.
     */
    public static class OrderInfoBean implements Serializable{
        private String statement;
        private String orderCode;
        private String createTime;
        private String customName;
        private String customMobile;
        private String couponMoney;
        private String goodsCouponMoney;
        private String goodsTypeCouponMoney;
        private String receiveAddress;
        private String customRequest;
        private String postCost;
        private String orderMoney;
        private String shouldPayMoney;
        private String offMoney;
        private String vipMoney;
        private String realPayMoney;
        private String sendTime;
        private String readyGoodsTime;
        private String goodsDiscountMoney;
        /**
         * isGoToPay is a String, not a boolean, so any text can be stored, and a check must
         * compare strings rather than test a flag.
         */
        private String isGoToPay;
        /**
         * Line items of the order, held by reference; the list is null until setOrderDetailsList
         * is called.
         */
        private List<OrderDetailsListBean> orderDetailsList;

        public String getStatement() {
            return statement;
        }

        public void setStatement(String statement) {
            this.statement = statement;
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

        public String getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(String couponMoney) {
            this.couponMoney = couponMoney;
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

        public String getShouldPayMoney() {
            return shouldPayMoney;
        }

        public void setShouldPayMoney(String shouldPayMoney) {
            this.shouldPayMoney = shouldPayMoney;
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
        public String getRealPayMoney() {
            return realPayMoney;
        }

        public void setRealPayMoney(String realPayMoney) {
            this.realPayMoney = realPayMoney;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getReadyGoodsTime() {
            return readyGoodsTime;
        }

        public void setReadyGoodsTime(String readyGoodsTime) {
            this.readyGoodsTime = readyGoodsTime;
        }

        public String getGoodsDiscountMoney() {
            return goodsDiscountMoney;
        }

        public void setGoodsDiscountMoney(String goodsDiscountMoney) {
            this.goodsDiscountMoney = goodsDiscountMoney;
        }

        public String getIsGoToPay() {
            return isGoToPay;
        }

        public void setIsGoToPay(String isGoToPay) {
            this.isGoToPay = isGoToPay;
        }

        public List<OrderDetailsListBean> getOrderDetailsList() {
            return orderDetailsList;
        }

        public void setOrderDetailsList(List<OrderDetailsListBean> orderDetailsList) {
            this.orderDetailsList = orderDetailsList;
        }

        /**
         * One order line in which buyCount is the only numeric field; prices, sizes and
         * goodsWholeCount stay strings and are not checked against buyCount.
         */
        public static class OrderDetailsListBean implements Serializable {
            private String wholePriceSize;
            private String goodsName;
            private String gssPrice;
            private String priceUnit;
            private String wholeGssPrice;
            /**
             * As a primitive, buyCount cannot be null. An unset value reads as 0, which is
             * indistinguishable from an explicit zero, and negative values are stored as given.
             */
            private int buyCount;
            private String costMoney;
            private String afterCostMoney;
            private String goodsWholeCount;
            private String afterWholePriceSize;

            public String getWholePriceSize() {
                return wholePriceSize;
            }

            public void setWholePriceSize(String wholePriceSize) {
                this.wholePriceSize = wholePriceSize;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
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

            public String getAfterCostMoney() {
                return afterCostMoney;
            }

            public void setAfterCostMoney(String afterCostMoney) {
                this.afterCostMoney = afterCostMoney;
            }

            public String getGoodsWholeCount() {
                return goodsWholeCount;
            }

            public void setGoodsWholeCount(String goodsWholeCount) {
                this.goodsWholeCount = goodsWholeCount;
            }

            public String getAfterWholePriceSize() {
                return afterWholePriceSize;
            }

            public void setAfterWholePriceSize(String afterWholePriceSize) {
                this.afterWholePriceSize = afterWholePriceSize;
            }
        }
    }


    /**
     * Coupon entry used by all six lists, whatever its name: it holds coupons on both sides, told
     * apart by the isUsed flag that setStatus writes. Many fields mirror CouponInfoBean but are
     * typed as int or double.
     */
    public static class UnusableBean implements Serializable{
        /**
         * isUsed and couponType have no counterpart in CouponInfoBean; they read false and 0 until
         * setStatus, setUsed or setCouponType writes them.
         */
        private boolean isUsed;

        private String id;
        private String couponNum;
        private String couponName;
        private String couponMoney;
        /**
         * Primitive fields such as leastOrderMoney, realDays, creator and howGet read as 0 when
         * unset, so a zero can mean either a missing value or a real zero.
         */
        private double leastOrderMoney;
        private String useScope;
        private String activeTime;
        private int realDays;
        private String endTime;
        private String createTime;
        private int creator;
        private String note;
        private String orderCode;
        private int howGet;
        private String useTime;
        private int isAssign;
        private String assignTime;
        private int isPublic;
        private int isCash;
        private String sendMethod;
        private String websiteNode;
        private int shopEntity;
        private int couponType;
        private int status;
        private String freezeStartTime;
        private String freezeEndTime;
        private String startTime2;
        private String endTime2;
        private String isAssignName;
        private String statusName;
        /**
         * Has isPrintName but no isPrint field, unlike CouponInfoBean.
         */
        private String isPrintName;

        /**
         * The isUsed/setUsed pair follows the JavaBeans boolean pattern, so bean-property tools
         * see a property named used, while the field itself is named isUsed.
         */
        public boolean isUsed() {
            return isUsed;
        }

        public void setUsed(boolean used) {
            isUsed = used;
        }

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCouponNum() {
            return couponNum;
        }

        public void setCouponNum(String couponNum) {
            this.couponNum = couponNum;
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

        public double getLeastOrderMoney() {
            return leastOrderMoney;
        }

        public void setLeastOrderMoney(double leastOrderMoney) {
            this.leastOrderMoney = leastOrderMoney;
        }

        public String getUseScope() {
            return useScope;
        }

        public void setUseScope(String useScope) {
            this.useScope = useScope;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        public int getRealDays() {
            return realDays;
        }

        public void setRealDays(int realDays) {
            this.realDays = realDays;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getCreator() {
            return creator;
        }

        public void setCreator(int creator) {
            this.creator = creator;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public int getHowGet() {
            return howGet;
        }

        public void setHowGet(int howGet) {
            this.howGet = howGet;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public int getIsAssign() {
            return isAssign;
        }

        public void setIsAssign(int isAssign) {
            this.isAssign = isAssign;
        }

        public String getAssignTime() {
            return assignTime;
        }

        public void setAssignTime(String assignTime) {
            this.assignTime = assignTime;
        }

        public int getIsPublic() {
            return isPublic;
        }

        public void setIsPublic(int isPublic) {
            this.isPublic = isPublic;
        }

        public int getIsCash() {
            return isCash;
        }

        public void setIsCash(int isCash) {
            this.isCash = isCash;
        }

        public String getSendMethod() {
            return sendMethod;
        }

        public void setSendMethod(String sendMethod) {
            this.sendMethod = sendMethod;
        }

        public String getWebsiteNode() {
            return websiteNode;
        }

        public void setWebsiteNode(String websiteNode) {
            this.websiteNode = websiteNode;
        }

        public int getShopEntity() {
            return shopEntity;
        }

        public void setShopEntity(int shopEntity) {
            this.shopEntity = shopEntity;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Stores the coupon's own int status code, separate from isUsed; setting one leaves the
         * other unchanged.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getFreezeStartTime() {
            return freezeStartTime;
        }

        public void setFreezeStartTime(String freezeStartTime) {
            this.freezeStartTime = freezeStartTime;
        }

        public String getFreezeEndTime() {
            return freezeEndTime;
        }

        public void setFreezeEndTime(String freezeEndTime) {
            this.freezeEndTime = freezeEndTime;
        }

        public String getStartTime2() {
            return startTime2;
        }

        public void setStartTime2(String startTime2) {
            this.startTime2 = startTime2;
        }

        public String getEndTime2() {
            return endTime2;
        }

        public void setEndTime2(String endTime2) {
            this.endTime2 = endTime2;
        }

        public String getIsAssignName() {
            return isAssignName;
        }

        public void setIsAssignName(String isAssignName) {
            this.isAssignName = isAssignName;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        /**
         * Last accessors. The class defines no equals or hashCode, so two beans with equal fields
         * are still distinct objects for list operations such as contains or remove.
         */
        public String getIsPrintName() {
            return isPrintName;
        }

        public void setIsPrintName(String isPrintName) {
            this.isPrintName = isPrintName;
        }
    }
}
