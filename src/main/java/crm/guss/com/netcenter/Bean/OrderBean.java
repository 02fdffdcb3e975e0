/*
 * Holds one goods line as plain mutable state. Every field is private and is reached only through
 * a getter and setter pair that stores or returns the value with no check, conversion or copy.
 * Callers fill it field by field and read it back later, and nothing here ties one field to
 * another. Unset String fields stay null and unset int or double fields stay 0, so a reader cannot
 * tell a missing number from a real zero. Prices, sizes, weights and times are kept as text, so
 * any arithmetic or date handling happens in the caller.
 */
package crm.guss.com.netcenter.Bean;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * at its default value. Unlike the two prepay order beans beside it, this class does not implement
 * Serializable.
 */
public class OrderBean {
    private String id;
    private String orderNo;
    private String goodsId;
    private String goodsCode;
    private String goodsName;
    private String goodsLogo;
    private String goodsWeight;
    /**
     * goodsNum is an int, while goodsWholeCount further down is a String. Neither is checked here
     * against initNum, packageNum, saleNum or maxCount.
     */
    private int goodsNum;
    private String goodsPics;
    private String goodsDescribe;
    /**
     * score is kept as text, whereas msgScore below is a double, so the two cannot be compared
     * without first parsing score.
     */
    private String score;
    private String goodsContext;
    private String onTime;
    private String offTime;
    private int initNum;
    private int packageNum;
    private int saleNum;
    private String websiteNode;
    private String beyondKind;
    private String attentions;
    /**
     * Defaults to 0.0 when never set, which reads the same as an explicit zero.
     */
    private double msgScore;
    private String sourceCity;
    /**
     * isShowPackage, bussinessType and the is* flags further down are int fields that default to
     * 0. No setter limits them to particular values.
     */
    private int isShowPackage;
    private int bussinessType;
    private String types;
    private String createTime;
    private String note;
    private String setupTags;
    /**
     * isSale, isNew, isHot and isRecommend are independent ints. Nothing here keeps them mutually
     * exclusive, so any combination can be stored.
     */
    private int isSale;
    private int isNew;
    private int isHot;
    private int isRecommend;

    private String weightSize;
    private String diameterSize;
    private String numberSize;
    /**
     * Price fields stay in String form exactly as supplied. Turning a value such as "12.50" into a
     * number is the caller's job, and a null or non-numeric value reaches the caller unchanged.
     */
    private String nomalPrice;
    private String gssPrice;
    private String priceUnit;
    private String wholeNomalPrice;
    private String wholeGssPrice;
    private String wholePriceSize;
    /**
     * This is a String, so a test against the code "1" must use equals rather than ==, because ==
     * compares references.
     */
    private String ripeCustom; // 成熟度定制 0 不能定制 1 可定制

    /**
     * Reads tasteCustom, which is declared further down. Java lets a method use a field declared
     * later in the class body.
     */
    public String getTasteCustom() {
        return tasteCustom;
    }

    public void setTasteCustom(String tasteCustom) {
        this.tasteCustom = tasteCustom;
    }

    public String getRipeCustom() {
        return ripeCustom;
    }

    public void setRipeCustom(String ripeCustom) {
        this.ripeCustom = ripeCustom;
    }

    /**
     * Uses the same String coding as ripeCustom, so comparisons with "0" or "1" need equals.
     */
    private String tasteCustom; // 口感定制 0 不能定制 1 可定制

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * status is an int defaulting to 0, so an object whose status was never set looks the same as
     * one explicitly set to 0.
     */
    private int status;

    private String sizeDesc;
    private String priceDesc;

    private String goodsWholeCount;
    private String goodsShows;

    private String goodsTypeName;//商品类型
    private String websiteNodeName;//自营 官网
    private String sourceCityName; //来源
    private String beyondKindName; //品种类型

    /**
     * Defaults to 0. Nothing in this class compares it with goodsNum or buyCount, so any limit it
     * stands for must be applied by the caller.
     */
    private int maxCount;

    /**
     * Both times are plain text with no parsing, so startTime may be later than endTime without
     * any error here.
     */
    private String startTime; //每日开始时间
    private String endTime; //每日结束时间

    /**
     * isColl is a String, unlike the int is* flags above, so it defaults to null and must be
     * compared with equals.
     */
    private String isColl;
    private int buyCount;

    /**
     * Compared as text. A null seltype, which is the default, matches none of the listed codes.
     */
    private String seltype;//:购物车分类 0普通 1预售 2 特殊区

    public String getSeltype() {
        return seltype;
    }

    public void setSeltype(String seltype) {
        this.seltype = seltype;
    }

    public String getIsColl() {
        return isColl;
    }

    public void setIsColl(String isColl) {
        this.isColl = isColl;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSourceCityName() {
        return sourceCityName;
    }

    public void setSourceCityName(String sourceCityName) {
        this.sourceCityName = sourceCityName;
    }

    public String getBeyondKindName() {
        return beyondKindName;
    }

    public void setBeyondKindName(String beyondKindName) {
        this.beyondKindName = beyondKindName;
    }

    public String getWebsiteNodeName() {
        return websiteNodeName;
    }

    public void setWebsiteNodeName(String websiteNodeName) {
        this.websiteNodeName = websiteNodeName;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    public String getSizeDesc() {
        return sizeDesc;
    }

    public void setSizeDesc(String sizeDesc) {
        this.sizeDesc = sizeDesc;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public String getGoodsWholeCount() {
        return goodsWholeCount;
    }

    public void setGoodsWholeCount(String goodsWholeCount) {
        this.goodsWholeCount = goodsWholeCount;
    }

    public String getGoodsShows() {
        return goodsShows;
    }

    public void setGoodsShows(String goodsShows) {
        this.goodsShows = goodsShows;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }


    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGoodsContext() {
        return goodsContext;
    }

    public void setGoodsContext(String goodsContext) {
        this.goodsContext = goodsContext;
    }

    /**
     * onTime and offTime are text, and the bean does not check that onTime comes before offTime.
     */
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

    public int getInitNum() {
        return initNum;
    }

    public void setInitNum(int initNum) {
        this.initNum = initNum;
    }

    public int getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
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

    public double getMsgScore() {
        return msgScore;
    }

    public void setMsgScore(double msgScore) {
        this.msgScore = msgScore;
    }

    public String getSourceCity() {
        return sourceCity;
    }

    public void setSourceCity(String sourceCity) {
        this.sourceCity = sourceCity;
    }

    public int getIsShowPackage() {
        return isShowPackage;
    }

    public void setIsShowPackage(int isShowPackage) {
        this.isShowPackage = isShowPackage;
    }

    public int getBussinessType() {
        return bussinessType;
    }

    public void setBussinessType(int bussinessType) {
        this.bussinessType = bussinessType;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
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

    public String getSetupTags() {
        return setupTags;
    }

    public void setSetupTags(String setupTags) {
        this.setupTags = setupTags;
    }

    public int getIsSale() {
        return isSale;
    }

    public void setIsSale(int isSale) {
        this.isSale = isSale;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    /**
     * weightSize, diameterSize and numberSize are separate free-text size fields. Setting one does
     * not clear or update the others.
     */
    public String getWeightSize() {
        return weightSize;
    }

    public void setWeightSize(String weightSize) {
        this.weightSize = weightSize;
    }

    public String getDiameterSize() {
        return diameterSize;
    }

    public void setDiameterSize(String diameterSize) {
        this.diameterSize = diameterSize;
    }

    public String getNumberSize() {
        return numberSize;
    }

    public void setNumberSize(String numberSize) {
        this.numberSize = numberSize;
    }

    public String getNomalPrice() {
        return nomalPrice;
    }

    public void setNomalPrice(String nomalPrice) {
        this.nomalPrice = nomalPrice;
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

    /**
     * The whole prices sit beside the single prices as text. No code here derives wholeNomalPrice
     * or wholeGssPrice from nomalPrice, gssPrice or wholePriceSize.
     */
    public String getWholeNomalPrice() {
        return wholeNomalPrice;
    }

    public void setWholeNomalPrice(String wholeNomalPrice) {
        this.wholeNomalPrice = wholeNomalPrice;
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

    /**
     * Stores the reference as given, including null, so later reads return exactly what was last
     * set.
     */
    public void setWholePriceSize(String wholePriceSize) {
        this.wholePriceSize = wholePriceSize;
    }
}
