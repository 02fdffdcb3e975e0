/*
 * Holds a score-goods detail response as two linked value objects: the outer bean pairs one
 * ScoreGoodsEntity with a status string, and the inner class carries the goods record as plain
 * text fields. No method computes or checks anything. Each setter stores its argument unchanged,
 * null included, and each getter returns what was last stored, or null if nothing was. Because
 * ScoreGoodsEntity is a non-static inner class, each instance is bound to an enclosing
 * ScoreGoodDetailBean and can only be created through one, as outer.new ScoreGoodsEntity(). Both
 * types implement Serializable, and serializing an entity also writes its hidden reference to that
 * enclosing bean.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's members.
 * Adding, removing or renaming members changes that value, and copies written before such a change
 * fail to read back with InvalidClassException.
 */
public class ScoreGoodDetailBean implements Serializable {

    /**
     * Null until setScoreGoods is called. The entity stored here may have been created through a
     * different ScoreGoodDetailBean, because the setter does not tie the holder to the entity's
     * enclosing instance.
     */
    private ScoreGoodsEntity scoreGoods;
    /**
     * Independent of the inner entity's own status field, so setting one never changes the other.
     * Inside ScoreGoodsEntity the name status refers to the entity's field, which hides this one.
     */
    private String status;

    /**
     * Stores the reference as given, so later changes made through that entity object are also
     * seen through this bean.
     */
    public void setScoreGoods(ScoreGoodsEntity scoreGoods) {
        this.scoreGoods = scoreGoods;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored entity itself rather than a copy, or null if none was set, so callers
     * must check for null before reading its fields.
     */
    public ScoreGoodsEntity getScoreGoods() {
        return scoreGoods;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Non-static inner class: the compiler gives it a hidden reference to the enclosing
     * ScoreGoodDetailBean. That reference keeps the bean reachable as long as the entity is, and
     * it is written out with the entity on serialization. Every field is a String with no parsing
     * or checking, so values that look numeric, boolean or date-like stay as text, and any
     * conversion and its failure cases belong to the caller.
     */
    public class ScoreGoodsEntity implements Serializable {

        /**
         * Each field starts as null and stays null until its setter runs; nothing here supplies
         * defaults.
         */
        private String id;
        private String goodsName;
        private String goodsTypeName;
        private String goodsLogo;
        private String goodsPics;
        private String goodsShows;
        private String sizeDesc;
        private String priceDesc;
        private String websiteNode;
        private String websiteNodeName;
        private String endTime;
        private String startTime;
        private String goodsDescribe;
        private String goodsContext;
        private String isSale;
        private String saleNum;
        private String isShowPackage;
        private String beyondKind;
        private String beyondKindName;
        private String tasteCustom;
        private String ripeCustom;
        private String buyCount;
        private String bussinessType;
        /**
         * Values such as nomalPrice and gssPrice are held as text. Comparing them as strings
         * orders them by character, so "9" sorts after "10"; callers must parse them before
         * numeric use.
         */
        private String nomalPrice;
        private String gssPrice;
        private String offTime;
        private String onTime;
        private String isNew;
        private String isColl;
        private String isHot;
        private String isRecommend;
        private String surplusNumber;
        private String diameterSize;
        private String weightSize;
        private String types;
        private String status;
        private String packageNum;
        private String limitNumber;
        private String goodsWholeCount;
        private String initNum;
        private String seltype;
        private String numberSize;
        private String goodsCode;
        private String goodsNum;
        private String goodsWeight;
        private String maxCount;
        private String msgScore;
        private String wholePriceSize;
        private String wholeNomalPrice;
        private String wholeGssPrice;
        private String setupTags;
        private String note;
        private String goodsId;
        private String priceUnit;
        private String orderNo;
        private String score;
        private String attentions;
        private String sourceCity;
        private String sourceCityName;

        /**
         * The limitNumber and surplusNumber accessors sit ahead of the other methods; member order
         * in the class body has no effect on behaviour.
         */
        public String getLimitNumber() {
            return limitNumber;
        }

        /**
         * Accepts any string, including empty or non-numeric text; no limit is enforced or checked
         * here.
         */
        public void setLimitNumber(String limitNumber) {
            this.limitNumber = limitNumber;
        }

        public String getSurplusNumber() {
            return surplusNumber;
        }

        public void setSurplusNumber(String surplusNumber) {
            this.surplusNumber = surplusNumber;
        }

        public void setIsRecommend(String isRecommend) {
            this.isRecommend = isRecommend;
        }

        public void setGoodsPics(String goodsPics) {
            this.goodsPics = goodsPics;
        }

        public void setIsShowPackage(String isShowPackage) {
            this.isShowPackage = isShowPackage;
        }

        public void setGoodsTypeName(String goodsTypeName) {
            this.goodsTypeName = goodsTypeName;
        }

        public void setWebsiteNode(String websiteNode) {
            this.websiteNode = websiteNode;
        }

        public void setWholeNomalPrice(String wholeNomalPrice) {
            this.wholeNomalPrice = wholeNomalPrice;
        }

        /**
         * score and msgScore are separate fields, and neither setter derives or updates the other.
         */
        public void setScore(String score) {
            this.score = score;
        }

        public void setIsColl(String isColl) {
            this.isColl = isColl;
        }

        /**
         * id and goodsId are distinct fields with separate setters. Setting one leaves the other
         * unchanged, so both must be set if both are read.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setSourceCity(String sourceCity) {
            this.sourceCity = sourceCity;
        }

        public void setGoodsDescribe(String goodsDescribe) {
            this.goodsDescribe = goodsDescribe;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setGoodsWholeCount(String goodsWholeCount) {
            this.goodsWholeCount = goodsWholeCount;
        }

        public void setGoodsShows(String goodsShows) {
            this.goodsShows = goodsShows;
        }

        public void setWholeGssPrice(String wholeGssPrice) {
            this.wholeGssPrice = wholeGssPrice;
        }

        public void setBeyondKindName(String beyondKindName) {
            this.beyondKindName = beyondKindName;
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }

        public void setSourceCityName(String sourceCityName) {
            this.sourceCityName = sourceCityName;
        }

        public void setNomalPrice(String nomalPrice) {
            this.nomalPrice = nomalPrice;
        }

        public void setGoodsContext(String goodsContext) {
            this.goodsContext = goodsContext;
        }

        public void setDiameterSize(String diameterSize) {
            this.diameterSize = diameterSize;
        }

        public void setIsSale(String isSale) {
            this.isSale = isSale;
        }

        public void setWebsiteNodeName(String websiteNodeName) {
            this.websiteNodeName = websiteNodeName;
        }

        public void setWeightSize(String weightSize) {
            this.weightSize = weightSize;
        }

        public void setGoodsLogo(String goodsLogo) {
            this.goodsLogo = goodsLogo;
        }

        public void setIsHot(String isHot) {
            this.isHot = isHot;
        }

        public void setPriceDesc(String priceDesc) {
            this.priceDesc = priceDesc;
        }

        /**
         * Assigns only the entity's own status. Reaching the outer bean's field from inside this
         * class would need ScoreGoodDetailBean.this.status.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public void setMsgScore(String msgScore) {
            this.msgScore = msgScore;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setSizeDesc(String sizeDesc) {
            this.sizeDesc = sizeDesc;
        }

        public void setMaxCount(String maxCount) {
            this.maxCount = maxCount;
        }

        public void setGoodsWeight(String goodsWeight) {
            this.goodsWeight = goodsWeight;
        }

        /**
         * onTime, offTime, startTime and endTime are stored as given. Nothing checks that they
         * parse as times or that one comes before another.
         */
        public void setOnTime(String onTime) {
            this.onTime = onTime;
        }

        public void setSetupTags(String setupTags) {
            this.setupTags = setupTags;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setGssPrice(String gssPrice) {
            this.gssPrice = gssPrice;
        }

        public void setPackageNum(String packageNum) {
            this.packageNum = packageNum;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public void setBuyCount(String buyCount) {
            this.buyCount = buyCount;
        }

        public void setTasteCustom(String tasteCustom) {
            this.tasteCustom = tasteCustom;
        }

        public void setRipeCustom(String ripeCustom) {
            this.ripeCustom = ripeCustom;
        }

        public void setAttentions(String attentions) {
            this.attentions = attentions;
        }

        public void setIsNew(String isNew) {
            this.isNew = isNew;
        }

        public void setBussinessType(String bussinessType) {
            this.bussinessType = bussinessType;
        }

        /**
         * Writes createTime, whose declaration follows below. Java lets a method use an instance
         * field declared later in the class body, so this order is legal and harmless.
         */
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * An ordinary instance field despite sitting among the methods: it is null until
         * setCreateTime runs and is serialized with the rest.
         */
        private String createTime;

        public void setNumberSize(String numberSize) {
            this.numberSize = numberSize;
        }

        public void setInitNum(String initNum) {
            this.initNum = initNum;
        }

        public void setSeltype(String seltype) {
            this.seltype = seltype;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public void setOffTime(String offTime) {
            this.offTime = offTime;
        }

        public void setBeyondKind(String beyondKind) {
            this.beyondKind = beyondKind;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setWholePriceSize(String wholePriceSize) {
            this.wholePriceSize = wholePriceSize;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public String getGoodsPics() {
            return goodsPics;
        }

        public String getIsShowPackage() {
            return isShowPackage;
        }

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public String getWebsiteNode() {
            return websiteNode;
        }

        public String getWholeNomalPrice() {
            return wholeNomalPrice;
        }

        public String getScore() {
            return score;
        }

        public String getIsColl() {
            return isColl;
        }

        public String getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getSourceCity() {
            return sourceCity;
        }

        public String getGoodsDescribe() {
            return goodsDescribe;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getGoodsWholeCount() {
            return goodsWholeCount;
        }

        public String getGoodsShows() {
            return goodsShows;
        }

        public String getWholeGssPrice() {
            return wholeGssPrice;
        }

        public String getBeyondKindName() {
            return beyondKindName;
        }

        public String getSaleNum() {
            return saleNum;
        }

        public String getSourceCityName() {
            return sourceCityName;
        }

        public String getNomalPrice() {
            return nomalPrice;
        }

        public String getGoodsContext() {
            return goodsContext;
        }

        public String getDiameterSize() {
            return diameterSize;
        }

        public String getIsSale() {
            return isSale;
        }

        public String getWebsiteNodeName() {
            return websiteNodeName;
        }

        public String getWeightSize() {
            return weightSize;
        }

        public String getGoodsLogo() {
            return goodsLogo;
        }

        public String getIsHot() {
            return isHot;
        }

        public String getPriceDesc() {
            return priceDesc;
        }

        /**
         * Returns only the entity's status. A caller wanting the response-level status must use
         * the enclosing bean's getStatus instead.
         */
        public String getStatus() {
            return status;
        }

        public String getMsgScore() {
            return msgScore;
        }

        public String getNote() {
            return note;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getSizeDesc() {
            return sizeDesc;
        }

        public String getMaxCount() {
            return maxCount;
        }

        public String getGoodsWeight() {
            return goodsWeight;
        }

        public String getOnTime() {
            return onTime;
        }

        public String getSetupTags() {
            return setupTags;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getGssPrice() {
            return gssPrice;
        }

        public String getPackageNum() {
            return packageNum;
        }

        public String getTypes() {
            return types;
        }

        public String getBuyCount() {
            return buyCount;
        }

        public String getTasteCustom() {
            return tasteCustom;
        }

        public String getRipeCustom() {
            return ripeCustom;
        }

        public String getAttentions() {
            return attentions;
        }

        public String getIsNew() {
            return isNew;
        }

        public String getBussinessType() {
            return bussinessType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNumberSize() {
            return numberSize;
        }

        public String getInitNum() {
            return initNum;
        }

        public String getSeltype() {
            return seltype;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public String getOffTime() {
            return offTime;
        }

        public String getBeyondKind() {
            return beyondKind;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getWholePriceSize() {
            return wholePriceSize;
        }
    }
}
