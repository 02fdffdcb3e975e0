/*
 * Holds one goods record as a plain serializable value object: private fields, each read and
 * written through a matching getter and setter, with no validation, parsing or derived values.
 * Callers either build it empty and fill it through setters, or pass nearly all values at once to
 * the long constructor. Prices, grades and flags are kept as strings, so any arithmetic or
 * comparison happens in the caller after parsing; only initNum, packageNum, saleNum, maxCount and
 * buyCount are ints. No member reads another, so fields can be set in any order.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and streams written with the old shape then fail to
 * read back.
 */
public class GoodsCancelBean implements Serializable {


    /**
     * All String fields start as null and all int fields as 0 until assigned; getters return them
     * unchanged, so callers must handle null themselves.
     */
    private String id;
    private String goodsId;
    private String goodsCode;
    private String goodsName;
    private String goodsLogo;
    private String goodsPics;
    /**
     * Price values from here on are Strings and nothing in this class checks that they hold
     * numbers, so parsing, and its failure on null or non-numeric text, happens wherever they are
     * used.
     */
    private String gssPrice;
    private String priceUnit;
    private String wholeGssPrice;
    private String wholePriceSize;
    private String priceDesc;
    private String goodsShows;
    private String sourceCityName;
    private String sizeDesc;
    /**
     * These four quantities are primitive ints, so an unset value reads as 0 rather than null and
     * a caller cannot tell a missing value from zero.
     */
    private int initNum;
    private int packageNum;
    private int saleNum;
    private int maxCount;
    /**
     * Unlike the quantities just above, goodsWholeCount is a String, and it is not a parameter of
     * the full constructor, so it stays null unless setGoodsWholeCount is called.
     */
    private String goodsWholeCount;

    private String goodsContext;
    private String isColl;
    private String status;
    private String subSaleNum;
    private String websiteNode;
    private String isRefundableText;
    private String sort;
    private String activityType;


    /**
     * The four vip price fields pair with the four vip count fields by ordinal name, First with
     * First and so on; they are independent strings and the class does not require both halves of
     * a pair to be set.
     */
    private String vipGrade;
    private String nomalPrice;
    private String vipFirstPrice;
    private String vipSecondPrice;
    private String vipThirdPrice;
    private String vipFourthPrice;
    private String vipFirstCount;
    private String vipSecondCount;
    private String vipThirdCount;
    private String vipFourthCount;
    private String disabledType;
    /**
     * Like the quantities above, buyCount is a primitive int and reads as 0 when never set.
     */
    private int buyCount;
    //是否是浮动商品
    private String isFloatGood;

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

    public String getGoodsPics() {
        return goodsPics;
    }

    public void setGoodsPics(String goodsPics) {
        this.goodsPics = goodsPics;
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

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public String getGoodsShows() {
        return goodsShows;
    }

    public void setGoodsShows(String goodsShows) {
        this.goodsShows = goodsShows;
    }

    public String getSourceCityName() {
        return sourceCityName;
    }

    public void setSourceCityName(String sourceCityName) {
        this.sourceCityName = sourceCityName;
    }

    public String getSizeDesc() {
        return sizeDesc;
    }

    public void setSizeDesc(String sizeDesc) {
        this.sizeDesc = sizeDesc;
    }

    /**
     * Returns the primitive value, never null; it is 0 when neither the constructor nor setInitNum
     * supplied one.
     */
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

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * status is free text; this class defines no allowed values and does not check what is stored.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubSaleNum() {
        return subSaleNum;
    }

    public void setSubSaleNum(String subSaleNum) {
        this.subSaleNum = subSaleNum;
    }

    public String getWebsiteNode() {
        return websiteNode;
    }

    public void setWebsiteNode(String websiteNode) {
        this.websiteNode = websiteNode;
    }

    public String getIsRefundableText() {
        return isRefundableText;
    }

    public void setIsRefundableText(String isRefundableText) {
        this.isRefundableText = isRefundableText;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getGoodsWholeCount() {
        return goodsWholeCount;
    }

    /**
     * Only way to assign goodsWholeCount, since the full constructor leaves it out.
     */
    public void setGoodsWholeCount(String goodsWholeCount) {
        this.goodsWholeCount = goodsWholeCount;
    }

    public String getGoodsContext() {
        return goodsContext;
    }

    public void setGoodsContext(String goodsContext) {
        this.goodsContext = goodsContext;
    }
    public String getIsColl() {
        return isColl;
    }

    public void setIsColl(String isColl) {
        this.isColl = isColl;
    }

    public String getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(String vipGrade) {
        this.vipGrade = vipGrade;
    }

    /**
     * Returns nomalPrice exactly as stored; nothing here chooses between it and the vip prices
     * based on vipGrade or any count.
     */
    public String getNomalPrice() {
        return nomalPrice;
    }

    public void setNomalPrice(String nomalPrice) {
        this.nomalPrice = nomalPrice;
    }

    public String getVipFirstPrice() {
        return vipFirstPrice;
    }

    public void setVipFirstPrice(String vipFirstPrice) {
        this.vipFirstPrice = vipFirstPrice;
    }

    public String getVipSecondPrice() {
        return vipSecondPrice;
    }

    public void setVipSecondPrice(String vipSecondPrice) {
        this.vipSecondPrice = vipSecondPrice;
    }

    public String getVipThirdPrice() {
        return vipThirdPrice;
    }

    public void setVipThirdPrice(String vipThirdPrice) {
        this.vipThirdPrice = vipThirdPrice;
    }

    public String getVipFourthPrice() {
        return vipFourthPrice;
    }

    public void setVipFourthPrice(String vipFourthPrice) {
        this.vipFourthPrice = vipFourthPrice;
    }

    public String getVipFirstCount() {
        return vipFirstCount;
    }

    public void setVipFirstCount(String vipFirstCount) {
        this.vipFirstCount = vipFirstCount;
    }

    public String getVipSecondCount() {
        return vipSecondCount;
    }

    public void setVipSecondCount(String vipSecondCount) {
        this.vipSecondCount = vipSecondCount;
    }

    public String getVipThirdCount() {
        return vipThirdCount;
    }

    public void setVipThirdCount(String vipThirdCount) {
        this.vipThirdCount = vipThirdCount;
    }

    public String getVipFourthCount() {
        return vipFourthCount;
    }

    public void setVipFourthCount(String vipFourthCount) {
        this.vipFourthCount = vipFourthCount;
    }

    public String getDisabledType() {
        return disabledType;
    }

    public void setDisabledType(String disabledType) {
        this.disabledType = disabledType;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public String getIsFloatGood() {
        return isFloatGood;
    }

    /**
     * Only way to assign isFloatGood; the full constructor has no parameter for it, so it is null
     * unless this runs.
     */
    public void setIsFloatGood(String isFloatGood) {
        this.isFloatGood = isFloatGood;
    }

    /**
     * Creates an empty instance with every String null and every int 0, to be filled through the
     * setters.
     */
    public GoodsCancelBean() {
    }

    /**
     * Assigns each parameter to the field of the same name. Parameter order differs from field
     * order: goodsContext comes right after goodsShows and before sourceCityName, and isColl
     * follows maxCount, so positional calls must follow this signature, not the field list.
     * Because most parameters are adjacent Strings, swapping two arguments still compiles and
     * silently stores values in the wrong fields. goodsWholeCount and isFloatGood are not taken
     * and remain null.
     */
    public GoodsCancelBean(String id, String goodsId, String goodsCode, String goodsName, String goodsLogo, String goodsPics, String gssPrice, String priceUnit, String wholeGssPrice, String wholePriceSize, String priceDesc, String goodsShows, String goodsContext, String sourceCityName, String sizeDesc, int initNum, int packageNum, int saleNum, int maxCount, String isColl, String status, String subSaleNum, String websiteNode, String isRefundableText, String sort, String activityType, String vipGrade, String nomalPrice, String vipFirstPrice, String vipSecondPrice, String vipThirdPrice, String vipFourthPrice, String vipFirstCount, String vipSecondCount, String vipThirdCount, String vipFourthCount, String disabledType, int buyCount) {
        this.id = id;
        this.goodsId = goodsId;
        this.goodsCode = goodsCode;
        this.goodsName = goodsName;
        this.goodsLogo = goodsLogo;
        this.goodsPics = goodsPics;
        this.gssPrice = gssPrice;
        this.priceUnit = priceUnit;
        this.wholeGssPrice = wholeGssPrice;
        this.wholePriceSize = wholePriceSize;
        this.priceDesc = priceDesc;
        this.goodsShows = goodsShows;
        // goodsContext is the thirteenth argument, between goodsShows and sourceCityName, which is
        // the main place where the call order departs from the declaration order.
        this.goodsContext = goodsContext;
        this.sourceCityName = sourceCityName;
        this.sizeDesc = sizeDesc;
        this.initNum = initNum;
        this.packageNum = packageNum;
        this.saleNum = saleNum;
        this.maxCount = maxCount;
        this.isColl = isColl;
        this.status = status;
        this.subSaleNum = subSaleNum;
        this.websiteNode = websiteNode;
        this.isRefundableText = isRefundableText;
        this.sort = sort;
        this.activityType = activityType;
        this.vipGrade = vipGrade;
        this.nomalPrice = nomalPrice;
        this.vipFirstPrice = vipFirstPrice;
        this.vipSecondPrice = vipSecondPrice;
        this.vipThirdPrice = vipThirdPrice;
        this.vipFourthPrice = vipFourthPrice;
        this.vipFirstCount = vipFirstCount;
        this.vipSecondCount = vipSecondCount;
        this.vipThirdCount = vipThirdCount;
        this.vipFourthCount = vipFourthCount;
        this.disabledType = disabledType;
        // buyCount is the last argument and the only int after maxCount.
        this.buyCount = buyCount;
    }

}
