/*
 * Serializable data holders for a prepay order. PreOrderCodeBean pairs one PrepayOrderBean header
 * with a list of order detail entries, and DetailsBean carries a flat set of goods attributes.
 * None of the classes compute or validate anything: each method either stores its argument in a
 * field or returns the field unchanged. Most values, including amounts, weights, counts and times,
 * are kept as text, so any parsing, formatting or arithmetic happens in the code that reads these
 * beans. Until a setter runs, primitive fields hold 0 or false and object fields hold null.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here, so the runtime derives one from the class structure.
 * Renaming, adding or retyping a field changes it, and instances serialized before the change then
 * fail to deserialize.
 */
public class PreOrderCodeBean implements Serializable {

    /**
     * Header of the order. It stays null until setPrepayOrder is called, so readers must check it
     * before dereferencing.
     */
    private PrepayOrderBean prepayOrder;
    /**
     * Line entries of the order, typed with OrderDetailInfo's nested list bean. The list is held
     * by reference and is null if never set.
     */
    private List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> details;

    /**
     * Returns the same PrepayOrderBean instance that was stored, so changes made through it also
     * show in this bean.
     */
    public PrepayOrderBean getPrepayOrder() {
        return prepayOrder;
    }

    /**
     * Stores the reference as given; null is accepted and clears the header.
     */
    public void setPrepayOrder(PrepayOrderBean prepayOrder) {
        this.prepayOrder = prepayOrder;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's details.
     */
    public List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> getDetails() {
        return details;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to that list are visible
     * here too; null is accepted.
     */
    public void setDetails(List<OrderDetailInfo.OrderInfoBean.OrderDetailsListBean> details) {
        this.details = details;
    }

    /**
     * Header fields of a prepay order. Only prepayOrderType and orderStatus are ints; all other
     * fields are Strings, so missing values read as null rather than a default.
     */
    public static class PrepayOrderBean implements Serializable {

        /**
         * A String id, so equality checks need equals rather than ==.
         */
        private String id;

        /**
         * An int: if never set it reads as 0, which cannot be told apart from an explicit 0.
         */
        private int prepayOrderType;
        /**
         * The cost, weight and count values below are Strings. Their numeric meaning, units and
         * rounding are left to the code that reads them.
         */
        private String weightPostCost;
        /**
         * basePostCost and weightPostCost sit alongside postCost, but no formula linking the three
         * appears in this class.
         */
        private String basePostCost;
        private String allGoodsWeight;
        private String allCount;
        /**
         * Follows the same int default as prepayOrderType: unset reads as 0.
         */
        private int orderStatus;
        /**
         * orderCode and prepayOrderCode are separate fields with separate accessors; setting one
         * leaves the other untouched.
         */
        private String orderCode;
        /**
         * Stored as text; no date parsing or format is enforced here.
         */
        private String createTime;
        private String customName;
        private String customMobile;
        private String receiveAddress;
        private String customRequest;
        /**
         * The money fields from goodsMoney through realPayMoney are independent Strings. Nothing
         * here keeps them consistent with one another, so any sum or difference must be parsed and
         * computed by the caller.
         */
        private String goodsMoney;
        private String postCost;
        private String orderMoney;
        private String updateSomeMoney;
        private String shouldPayMoney;
        private String realPayMoney;
        private String orderFrom;
        private String websiteNode;
        private String prepayOrderCode;
        /**
         * A String, unlike the int orderStatus, so an absent value is null and not 0.
         */
        private String cancelType;
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the prepay order code, which is distinct from the value returned by
         * getOrderCode.
         */
        public String  getPrepayOrderCode() {
            return prepayOrderCode;
        }

        public void setPrepayOrderCode(String prepayOrderCode) {
            this.prepayOrderCode = prepayOrderCode;
        }

        /**
         * Returns 0 when the type was never set, since the field is a primitive int.
         */
        public int getPrepayOrderType() {
            return prepayOrderType;
        }

        public void setPrepayOrderType(int prepayOrderType) {
            this.prepayOrderType = prepayOrderType;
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

        /**
         * Returns 0 when no status was set, as with getPrepayOrderType.
         */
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

        /**
         * Returns the raw text given to setCreateTime, unparsed.
         */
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

        public String getCustomRequest() {
            return customRequest;
        }

        public void setCustomRequest(String customRequest) {
            this.customRequest = customRequest;
        }

        /**
         * Returns the raw string, or null if never set. Callers must handle null before parsing it
         * as a number.
         */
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

        /**
         * Returned as stored; no relation to orderMoney or updateSomeMoney is computed or checked
         * here.
         */
        public String getShouldPayMoney() {
            return shouldPayMoney;
        }

        public void setShouldPayMoney(String shouldPayMoney) {
            this.shouldPayMoney = shouldPayMoney;
        }

        public String getRealPayMoney() {
            return realPayMoney;
        }

        /**
         * Stores the text as given, including null or a non-numeric value, since no check happens
         * here.
         */
        public void setRealPayMoney(String realPayMoney) {
            this.realPayMoney = realPayMoney;
        }

        public String getOrderFrom() {
            return orderFrom;
        }

        public void setOrderFrom(String orderFrom) {
            this.orderFrom = orderFrom;
        }

        public String getWebsiteNode() {
            return websiteNode;
        }

        public void setWebsiteNode(String websiteNode) {
            this.websiteNode = websiteNode;
        }

        /**
         * Returns null if no cancel type was set.
         */
        public String getCancelType() {
            return cancelType;
        }

        public void setCancelType(String cancelType) {
            this.cancelType = cancelType;
        }
    }



    /**
     * Flat, serializable set of goods attributes with accessors only. Fields mix int, boolean and
     * String types: ints default to 0 and the boolean to false, so an unset numeric value cannot
     * be told apart from a real 0.
     */
    public static class DetailsBean   implements Serializable{

        /**
         * Identifier fields such as id, goodsId, goodsCode and orderNo are plain Strings with no
         * format checks.
         */
        private String id;
        private String goodsId;
        private String goodsCode;
        private String eyeId;
        private String odId;
        private String orderNo;
        private String websiteNode;
        private String websiteNodeName;
        private String sizeDesc;
        private String weightSize;
        private String priceUnit;
        private String diameterSize;
        private String goodsName;
        private String goodsLogo;
        private String ids;
        /**
         * state is a String while status further down is an int; the two are stored and read
         * separately.
         */
        private String  state;
        private String goodsTypeName;
        private String priceDesc;
        private String outPeel;
        private String seltype;
        private String types;
        /**
         * beyondKind and beyondKindName are separate fields; setting one does not update the
         * other.
         */
        private String beyondKind;

        /**
         * goodsWeight is text while goodsNum is an int, so combining them requires parsing the
         * weight first.
         */
        private String goodsWeight;

        private String actQueryType;
        /**
         * The counters and type codes from here to goodsNum are ints, except the vip, score,
         * surplus and limit values, which are Strings.
         */
        private int bussinessType;
        private int saleNum;
        private int buyCount;
        /**
         * Four tier pairs of price and count, each a String. Nothing checks that a price has a
         * matching count or that the tiers follow any order.
         */
        private String  vipFirstPrice;
        private String  vipFirstCount;
        private String  vipSecondPrice;
        private String  vipSecondCount;
        private String  vipThirdPrice;
        private String  vipThirdCount;
        private String  vipFourthPrice;
        private String  vipFourthCount;
        private String  scoreGoodsType;
        /**
         * surplusNumber and limitNumber are Strings although goodsNum and saleNum are ints, so
         * comparing them requires parsing first.
         */
        private String  surplusNumber;
        private String limitNumber;
        private int  activityType;
        private int  goodsNum;

        /**
         * The only boolean field; it defaults to false.
         */
        private boolean hasInsurance;

        /**
         * From here down the fields run in alphabetical order. Each is read and written only
         * through its own getter and setter pair.
         */
        private String attentions;
        private String beyondKindName;
        private String buyWebsiteNode;
        /**
         * Time values such as clearInventoryTime, createTime, endTime, offTime, onTime and
         * startTime are text with no format enforced here.
         */
        private String clearInventoryTime;
        private String createTime;
        private String endTime;
        private String goodsContext;
        private String goodsDescribe;
        private String goodsGe;
        private String goodsGeUnit;
        private String goodsPics;
        private String goodsShows;
        private String goodsWholeCount;
        private String gssPrice;
        /**
         * initNum is an int stored separately from goodsNum and saleNum; none of these is derived
         * from the others.
         */
        private int initNum;
        /**
         * The is-prefixed flags differ in type: isColl and isRecommend are Strings, while isHot,
         * isNew, isOrigin, isSale and isShowPackage are ints that default to 0.
         */
        private String isColl;
        private int isHot;
        private int isNew;
        private int isOrigin;
        private String isRecommend;
        private String isRefundableText;
        private int isSale;
        private int isShowPackage;
        /**
         * Stored as given; nothing here compares maxCount with buyCount or goodsNum.
         */
        private int maxCount;
        private int msgScore;
        /**
         * netWeight, roughWeight and singleNutWeight are independent Strings; nothing here relates
         * one weight to another.
         */
        private String netWeight;
        private String nomalPrice;
        private String note;
        private String numberSize;
        private String offTime;
        private String onTime;
        private int packageNum;
        private int qualityScore;
        private String ripeCustom;
        private String roughWeight;
        private String score;
        private String setupTags;
        private String singleNutWeight;
        private String sourceCity;
        private String sourceCityName;
        private String startTime;
        /**
         * An int, unlike the String state field, so an unset value reads as 0.
         */
        private int status;
        private String tasteCustom;
        private int todaySaleNum;
        private int vipGrade;
        private String wholeGssPrice;
        private String wholeNomalPrice;
        private String wholePriceSize;

        /**
         * Returns the price unit text exactly as set, or null if never set.
         */
        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }
        public String getBeyondKind() {
            return beyondKind;
        }

        public void setBeyondKind(String beyondKind) {
            this.beyondKind = beyondKind;
        }
        public String getWeightSize() {
            return weightSize;
        }

        public void setWeightSize(String weightSize) {
            this.weightSize = weightSize;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getSeltype() {
            return seltype;
        }

        public void setSeltype(String seltype) {
            this.seltype = seltype;
        }

        public String getDiameterSize() {
            return diameterSize;
        }

        public void setDiameterSize(String diameterSize) {
            this.diameterSize = diameterSize;
        }

        /**
         * Returns the stored description as is; no formatting is applied.
         */
        public String  getPriceDesc() {
            return priceDesc;
        }

        public void setPriceDesc(String priceDesc) {
            this.priceDesc = priceDesc;
        }

        public String getOutPeel() {
            return outPeel;
        }

        public void setOutPeel(String outPeel) {
            this.outPeel = outPeel;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public String getEyeId() {
            return eyeId;
        }

        public void setEyeId(String eyeId) {
            this.eyeId = eyeId;
        }

        public String getOdId() {
            return odId;
        }

        public void setOdId(String odId) {
            this.odId = odId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getWebsiteNode() {
            return websiteNode;
        }

        public void setWebsiteNode(String websiteNode) {
            this.websiteNode = websiteNode;
        }

        public String getGoodsLogo() {
            return goodsLogo;
        }

        public void setGoodsLogo(String goodsLogo) {
            this.goodsLogo = goodsLogo;
        }

        /**
         * Returns 0 when never set, since the field is a primitive int.
         */
        public int getBussinessType() {
            return bussinessType;
        }

        public void setBussinessType(int bussinessType) {
            this.bussinessType = bussinessType;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getWebsiteNodeName() {
            return websiteNodeName;
        }

        public void setWebsiteNodeName(String websiteNodeName) {
            this.websiteNodeName = websiteNodeName;
        }

        public String getIds() {
            return ids;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public void setGoodsTypeName(String goodsTypeName) {
            this.goodsTypeName = goodsTypeName;
        }

        public String getGoodsWeight() {
            return goodsWeight;
        }

        public void setGoodsWeight(String goodsWeight) {
            this.goodsWeight = goodsWeight;
        }

        /**
         * Returns 0 when never set, the same as an explicit zero.
         */
        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public int getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(int saleNum) {
            this.saleNum = saleNum;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }
        /**
         * Each vip price or count getter returns its own raw string. The tiers are not linked to
         * buyCount or to one another.
         */
        public String getVipFirstPrice() {
            return vipFirstPrice;
        }

        public void setVipFirstPrice(String vipFirstPrice) {
            this.vipFirstPrice = vipFirstPrice;
        }

        public String getVipFirstCount() {
            return vipFirstCount;
        }

        public void setVipFirstCount(String vipFirstCount) {
            this.vipFirstCount = vipFirstCount;
        }

        public String getVipSecondPrice() {
            return vipSecondPrice;
        }

        public void setVipSecondPrice(String vipSecondPrice) {
            this.vipSecondPrice = vipSecondPrice;
        }

        public String getVipSecondCount() {
            return vipSecondCount;
        }

        public void setVipSecondCount(String vipSecondCount) {
            this.vipSecondCount = vipSecondCount;
        }

        public String getVipThirdPrice() {
            return vipThirdPrice;
        }

        public void setVipThirdPrice(String vipThirdPrice) {
            this.vipThirdPrice = vipThirdPrice;
        }

        public String getVipThirdCount() {
            return vipThirdCount;
        }

        public void setVipThirdCount(String vipThirdCount) {
            this.vipThirdCount = vipThirdCount;
        }

        public String getVipFourthPrice() {
            return vipFourthPrice;
        }

        public void setVipFourthPrice(String vipFourthPrice) {
            this.vipFourthPrice = vipFourthPrice;
        }

        public String getVipFourthCount() {
            return vipFourthCount;
        }

        public void setVipFourthCount(String vipFourthCount) {
            this.vipFourthCount = vipFourthCount;
        }

        /**
         * Returns 0 when never set; no check against maxCount or limitNumber happens here.
         */
        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }
        public String getScoreGoodsType() {
            return scoreGoodsType;
        }

        public void setScoreGoodsType(String scoreGoodsType) {
            this.scoreGoodsType = scoreGoodsType;
        }
        public String getSurplusNumber() {
            return surplusNumber;
        }

        public void setSurplusNumber(String surplusNumber) {
            this.surplusNumber = surplusNumber;
        }
        public String getActQueryType() {
            return actQueryType;
        }

        public void setActQueryType(String actQueryType) {
            this.actQueryType = actQueryType;
        }
        /**
         * Returns the raw text. Callers comparing it with buyCount must handle null and parse it
         * first.
         */
        public String getLimitNumber() {
            return limitNumber;
        }

        public void setLimitNumber(String limitNumber) {
            this.limitNumber = limitNumber;
        }

        /**
         * Uses the isX getter form for a boolean while the field keeps its has prefix, so bean
         * introspection reports the property as hasInsurance.
         */
        public boolean isHasInsurance() {
            return hasInsurance;
        }

        public void setHasInsurance(boolean hasInsurance) {
            this.hasInsurance = hasInsurance;
        }

        public String getSizeDesc() {
            return sizeDesc;
        }

        public void setSizeDesc(String sizeDesc) {
            this.sizeDesc = sizeDesc;
        }

        public String getAttentions() {
            return attentions;
        }

        public void setAttentions(String attentions) {
            this.attentions = attentions;
        }

        public String getBeyondKindName() {
            return beyondKindName;
        }

        public void setBeyondKindName(String beyondKindName) {
            this.beyondKindName = beyondKindName;
        }

        public String getBuyWebsiteNode() {
            return buyWebsiteNode;
        }

        public void setBuyWebsiteNode(String buyWebsiteNode) {
            this.buyWebsiteNode = buyWebsiteNode;
        }

        public String getClearInventoryTime() {
            return clearInventoryTime;
        }

        public void setClearInventoryTime(String clearInventoryTime) {
            this.clearInventoryTime = clearInventoryTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getGoodsContext() {
            return goodsContext;
        }

        public void setGoodsContext(String goodsContext) {
            this.goodsContext = goodsContext;
        }

        public String getGoodsDescribe() {
            return goodsDescribe;
        }

        public void setGoodsDescribe(String goodsDescribe) {
            this.goodsDescribe = goodsDescribe;
        }

        public String getGoodsGe() {
            return goodsGe;
        }

        public void setGoodsGe(String goodsGe) {
            this.goodsGe = goodsGe;
        }

        public String getGoodsGeUnit() {
            return goodsGeUnit;
        }

        public void setGoodsGeUnit(String goodsGeUnit) {
            this.goodsGeUnit = goodsGeUnit;
        }

        public String getGoodsPics() {
            return goodsPics;
        }

        public void setGoodsPics(String goodsPics) {
            this.goodsPics = goodsPics;
        }

        public String getGoodsShows() {
            return goodsShows;
        }

        public void setGoodsShows(String goodsShows) {
            this.goodsShows = goodsShows;
        }

        public String getGoodsWholeCount() {
            return goodsWholeCount;
        }

        public void setGoodsWholeCount(String goodsWholeCount) {
            this.goodsWholeCount = goodsWholeCount;
        }

        public String getGssPrice() {
            return gssPrice;
        }

        public void setGssPrice(String gssPrice) {
            this.gssPrice = gssPrice;
        }

        public int getInitNum() {
            return initNum;
        }

        public void setInitNum(int initNum) {
            this.initNum = initNum;
        }

        /**
         * Returns a String, unlike getIsHot and the other int flags nearby.
         */
        public String getIsColl() {
            return isColl;
        }

        public void setIsColl(String isColl) {
            this.isColl = isColl;
        }

        /**
         * Returns 0 when never set.
         */
        public int getIsHot() {
            return isHot;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public int getIsOrigin() {
            return isOrigin;
        }

        public void setIsOrigin(int isOrigin) {
            this.isOrigin = isOrigin;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(String isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getIsRefundableText() {
            return isRefundableText;
        }

        public void setIsRefundableText(String isRefundableText) {
            this.isRefundableText = isRefundableText;
        }

        public int getIsSale() {
            return isSale;
        }

        public void setIsSale(int isSale) {
            this.isSale = isSale;
        }

        public int getIsShowPackage() {
            return isShowPackage;
        }

        public void setIsShowPackage(int isShowPackage) {
            this.isShowPackage = isShowPackage;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public int getMsgScore() {
            return msgScore;
        }

        public void setMsgScore(int msgScore) {
            this.msgScore = msgScore;
        }

        public String getNetWeight() {
            return netWeight;
        }

        public void setNetWeight(String netWeight) {
            this.netWeight = netWeight;
        }

        /**
         * Returns the stored text as is, or null if never set.
         */
        public String getNomalPrice() {
            return nomalPrice;
        }

        public void setNomalPrice(String nomalPrice) {
            this.nomalPrice = nomalPrice;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getNumberSize() {
            return numberSize;
        }

        public void setNumberSize(String numberSize) {
            this.numberSize = numberSize;
        }

        public String getOffTime() {
            return offTime;
        }

        public void setOffTime(String offTime) {
            this.offTime = offTime;
        }

        public String getOnTime() {
            return onTime;
        }

        public void setOnTime(String onTime) {
            this.onTime = onTime;
        }

        public int getPackageNum() {
            return packageNum;
        }

        public void setPackageNum(int packageNum) {
            this.packageNum = packageNum;
        }

        public int getQualityScore() {
            return qualityScore;
        }

        public void setQualityScore(int qualityScore) {
            this.qualityScore = qualityScore;
        }

        public String getRipeCustom() {
            return ripeCustom;
        }

        public void setRipeCustom(String ripeCustom) {
            this.ripeCustom = ripeCustom;
        }

        public String getRoughWeight() {
            return roughWeight;
        }

        public void setRoughWeight(String roughWeight) {
            this.roughWeight = roughWeight;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getSetupTags() {
            return setupTags;
        }

        public void setSetupTags(String setupTags) {
            this.setupTags = setupTags;
        }

        public String getSingleNutWeight() {
            return singleNutWeight;
        }

        public void setSingleNutWeight(String singleNutWeight) {
            this.singleNutWeight = singleNutWeight;
        }

        public String getSourceCity() {
            return sourceCity;
        }

        public void setSourceCity(String sourceCity) {
            this.sourceCity = sourceCity;
        }

        public String getSourceCityName() {
            return sourceCityName;
        }

        public void setSourceCityName(String sourceCityName) {
            this.sourceCityName = sourceCityName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * Returns 0 when never set; independent of getState.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTasteCustom() {
            return tasteCustom;
        }

        public void setTasteCustom(String tasteCustom) {
            this.tasteCustom = tasteCustom;
        }

        public int getTodaySaleNum() {
            return todaySaleNum;
        }

        public void setTodaySaleNum(int todaySaleNum) {
            this.todaySaleNum = todaySaleNum;
        }

        /**
         * Returns 0 when never set, since the field is a primitive int.
         */
        public int getVipGrade() {
            return vipGrade;
        }

        public void setVipGrade(int vipGrade) {
            this.vipGrade = vipGrade;
        }

        /**
         * The whole price fields are Strings, stored and returned without any link to gssPrice or
         * nomalPrice.
         */
        public String getWholeGssPrice() {
            return wholeGssPrice;
        }

        public void setWholeGssPrice(String wholeGssPrice) {
            this.wholeGssPrice = wholeGssPrice;
        }

        public String getWholeNomalPrice() {
            return wholeNomalPrice;
        }

        public void setWholeNomalPrice(String wholeNomalPrice) {
            this.wholeNomalPrice = wholeNomalPrice;
        }

        public String getWholePriceSize() {
            return wholePriceSize;
        }

        /**
         * Stores the value as given, including null.
         */
        public void setWholePriceSize(String wholePriceSize) {
            this.wholePriceSize = wholePriceSize;
        }
    }
}
