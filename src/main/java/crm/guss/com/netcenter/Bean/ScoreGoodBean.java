/*
 * Holds one score-goods record as a large set of String fields, each with a plain getter and
 * setter. No accessor converts, trims or validates anything, so prices, counts, flags and times
 * all come in and go out as text, and unset fields read as null. Related pairs such as an id and
 * its name, or a limit and a remaining count, are stored independently, and the class never
 * derives one from the other. Being Serializable with only String fields, an instance can go
 * through Java object serialization as a whole.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * Equality is identity, because Object's equals and hashCode are not overridden, so a collection
 * of these objects will not drop records that only have the same content.
 */
public class ScoreGoodBean implements Serializable{

    /**
     * The is-prefixed fields are Strings, not booleans, so callers must test them with equals on
     * the text; == on two equal strings read from different sources can be false.
     */
    private String isRecommend;
    /**
     * Whatever goodsPics holds is stored as one string and is never split or checked here.
     */
    private String goodsPics;
    private String isShowPackage;
    private String goodsTypeName;
    private String websiteNode;
    /**
     * The four price fields are separate strings, so setting one never updates the others, and any
     * calculation on them needs parsing first.
     */
    private String wholeNomalPrice;
    /**
     * score and msgScore are distinct fields, and writing one leaves the other unchanged.
     */
    private String score;
    private String isColl;
    /**
     * id and goodsId are both kept, and nothing here ties their values together.
     */
    private String id;
    private String goodsName;
    private String sourceCity;
    private String goodsDescribe;
    private String priceUnit;
    private String orderNo;
    private String goodsWholeCount;
    private String goodsShows;
    private String wholeGssPrice;
    private String beyondKindName;
    private String saleNum;
    /**
     * sourceCityName is stored apart from sourceCity, so the two can disagree if only one is set.
     */
    private String sourceCityName;
    private String nomalPrice;
    private String goodsContext;
    private String diameterSize;
    private String isSale;
    /**
     * websiteNodeName is set independently of websiteNode, and neither setter fills in the other.
     */
    private String websiteNodeName;
    private String weightSize;
    private String goodsLogo;
    private String isHot;
    private String priceDesc;
    private String status;
    private String msgScore;
    private String note;
    private String goodsId;
    private String sizeDesc;
    /**
     * Counts such as maxCount, goodsNum, packageNum and buyCount are text, so a null or blank
     * value that reaches Integer.parseInt throws NumberFormatException.
     */
    private String maxCount;
    private String goodsWeight;
    /**
     * The time fields are plain strings with no enforced format, and nothing checks that offTime
     * follows onTime or that endTime follows startTime. Comparing them as strings gives
     * chronological order only when every value uses the same fixed-width layout.
     */
    private String onTime;
    private String setupTags;
    private String startTime;
    private String goodsNum;
    private String gssPrice;
    private String packageNum;
    private String types;
    private String buyCount;
    private String tasteCustom;
    private String ripeCustom;
    private String attentions;
    private String isNew;
    private String bussinessType;
    private String createTime;
    private String numberSize;
    /**
     * initNum and surplusNumber have no enforced relation, and no method here decrements the
     * remaining count or checks it against the limit.
     */
    private String initNum;//限制数量
    private String seltype;
    private String goodsCode;
    private String offTime;
    /**
     * beyondKind and beyondKindName are another id-and-name pair stored separately.
     */
    private String beyondKind;
    private String endTime;
    private String wholePriceSize;
    private String surplusNumber;//礼品剩余

    /**
     * The surplusNumber accessors sit ahead of the others but behave the same way, storing and
     * returning the string unchanged.
     */
    public String getSurplusNumber() {
        return surplusNumber;
    }

    public void setSurplusNumber(String surplusNumber) {
        this.surplusNumber = surplusNumber;
    }

    /**
     * The setters can be called in any order, and each call overwrites the previous value, so
     * passing null clears a field.
     */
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

    public void setScore(String score) {
        this.score = score;
    }

    public void setIsColl(String isColl) {
        this.isColl = isColl;
    }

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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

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

    /**
     * Each getter returns the stored String reference. Strings are immutable, so a caller cannot
     * change the bean through a returned value.
     */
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

    /**
     * maxCount comes back as raw text, and a caller that enforces it as a limit must parse it
     * first.
     */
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

    /**
     * initNum and surplusNumber must be parsed before they are compared, because as strings "10"
     * sorts before "9" even though 10 is larger.
     */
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

    /**
     * endTime is returned as stored, with no check against startTime.
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * wholePriceSize, like every other field, is returned without any conversion.
     */
    public String getWholePriceSize() {
        return wholePriceSize;
    }
}
