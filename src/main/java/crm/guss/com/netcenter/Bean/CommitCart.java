/*
 * Holds one goods line of a shopping cart as it is submitted: identity and pictures, base and
 * wholesale prices, purchase limits, the chosen quantity, selection and validity flags,
 * member-tier pricing and weight data. Prices, tier limits and most flags are strings, the
 * selection flags and quantities are ints, and the whole quantity is a double. Four constructors
 * fill different subsets of fields, and the remaining fields keep their defaults or are set later
 * through setters; neither constructors nor setters validate or convert anything. Field
 * initializers give activityType and the four tier prices the text "0", so an object built without
 * them reads "0" rather than null.
 */
package crm.guss.com.netcenter.Bean;

public class CommitCart {
    private String goodsId; //商品id

    private String goodsName; //商品名字


    private String goodsLogo; //商品图片链接地址

    private String goodsPics;

    private String gssPrice;  //商品单价

    private String priceUnit;  //商品价格的计价单位

    private String wholeGssPrice;  //批发价


    private String wholePriceSize;  //批发价的占有规格


    private String goodsPriceDesc;

    private String goodsShow;

    private int initNum;  //起购量

    private int saleNum;  //已售数量

    private int maxCount; //商品最大库存


    /**
     * Int fields default to 0 when a constructor does not set them; nothing in this class keeps
     * count within initNum, maxCount or purchasedNum, so callers own that range.
     */
    private int count; //这个商品加入购物车的数量    此量为最终调整好的

    /**
     * Stored as an int rather than a boolean; the no-argument constructor, the first constructor
     * and the third constructor leave it at 0.
     */
    private int isChoosed; //商品是否被选中

    private int isInvalid; //商品是否失效

    /**
     * Only the third and fourth constructors set this; the other constructors leave it at 0.
     */
    private int purchasedNum; //购买商品的限制数量

    /**
     * Leaves every field at its default, with null strings, 0 numbers, and "0" for activityType
     * and the tier prices, so the object is filled through setters.
     */
    public CommitCart() {
    }


    /**
     * Minimal form that sets identity, base and wholesale prices, and the four quantities; the
     * logo, the flags, purchasedNum and all member fields keep their defaults.
     */
    public CommitCart(String goodsId, String goodsName, String gssPrice, String priceUnit, String wholeGssPrice, String wholePriceSize,
                      int initNum, int saleNum, int maxCount, int count) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.gssPrice = gssPrice;
        this.priceUnit = priceUnit;
        this.wholeGssPrice = wholeGssPrice;
        this.wholePriceSize = wholePriceSize;
        this.initNum = initNum;
        this.saleNum = saleNum;
        this.maxCount = maxCount;
        this.count = count;
    }

    /**
     * Adds the logo, the price description, the display text and the isChoosed and isInvalid
     * flags, but not goodsPics or purchasedNum.
     */
    public CommitCart(String goodsId, String goodsName, String goodsLogo, String gssPrice, String priceUnit, String wholeGssPrice, String wholePriceSize,
                      String goodsPriceDesc, String goodsShow, int initNum, int saleNum, int maxCount, int count, int isChoosed, int isInvalid) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsLogo = goodsLogo;
        this.gssPrice = gssPrice;
        this.priceUnit = priceUnit;
        this.wholeGssPrice = wholeGssPrice;
        this.wholePriceSize = wholePriceSize;
        this.goodsPriceDesc = goodsPriceDesc;
        this.goodsShow = goodsShow;
        this.initNum = initNum;
        this.saleNum = saleNum;
        this.maxCount = maxCount;
        this.count = count;
        this.isChoosed = isChoosed;
        this.isInvalid = isInvalid;
    }

    /**
     * The trailing ints come as maxCount, purchasedNum, count, while the next constructor puts
     * count before isChoosed, isInvalid and purchasedNum; all of them are ints, so swapped
     * arguments still compile. isChoosed and isInvalid stay 0 here.
     */
    public CommitCart(String goodsId, String goodsName, String goodsLogo, String goodsPics, String gssPrice, String priceUnit, String wholeGssPrice, String wholePriceSize,
                      String goodsPriceDesc, String goodsShow, int initNum, int saleNum, int maxCount, int purchasedNum, int count) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsLogo = goodsLogo;
        this.goodsPics = goodsPics;
        this.gssPrice = gssPrice;
        this.priceUnit = priceUnit;
        this.wholeGssPrice = wholeGssPrice;
        this.wholePriceSize = wholePriceSize;
        this.goodsPriceDesc = goodsPriceDesc;
        this.goodsShow = goodsShow;
        this.initNum = initNum;
        this.saleNum = saleNum;
        this.maxCount = maxCount;
        this.purchasedNum = purchasedNum;
        this.count = count;
    }

    /**
     * Full form used when member pricing applies. goodsWholeCount arrives as an int and widens
     * into the double field, so 5 becomes 5.0; a fractional total such as 10.5 cannot pass through
     * here and needs setGoodsWholeCount. The live, float-price and weight fields are not
     * parameters and stay null.
     */
    public CommitCart(String goodsId, String goodsName, String goodsLogo, String goodsPics, String gssPrice, String priceUnit, String wholeGssPrice, String wholePriceSize,
                      String goodsPriceDesc, String goodsShow, int initNum, int saleNum, int maxCount, int count,
                      int isChoosed, int isInvalid, int purchasedNum,
                      String activityType,//商品价格   1：会员每个等级的价格不同,2:会员多个等级的价格相同
                      String vipGradeLimit,//如果 会员自己的等级等于 会员等级限制 或者大于 则按会员价购买 否则就是普通价
                      String vipNumLimit1,String vipNumLimit2,String vipNumLimit3,String vipNumLimit4,//多个等级的限制人数
                      String vipFirstPrice,String vipSecondPrice,String vipThirdPrice,String vipFourthPrice,//各级会员价
                      int goodsWholeCount) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsLogo = goodsLogo;
        this.goodsPics = goodsPics;
        this.gssPrice = gssPrice;
        this.priceUnit = priceUnit;
        this.wholeGssPrice = wholeGssPrice;
        this.wholePriceSize = wholePriceSize;
        this.goodsPriceDesc = goodsPriceDesc;
        this.goodsShow = goodsShow;
        this.initNum = initNum;
        this.saleNum = saleNum;
        this.maxCount = maxCount;
        this.count = count;
        this.isChoosed = isChoosed;
        this.isInvalid = isInvalid;
        this.purchasedNum = purchasedNum;
        // Runs after the field initializer and so replaces its "0"; a null argument leaves
        // activityType null.
        this.activityType = activityType;
        this.vipGradeLimit = vipGradeLimit;
        this.vipNumLimit1 = vipNumLimit1;
        this.vipNumLimit2 = vipNumLimit2;
        this.vipNumLimit3 = vipNumLimit3;
        this.vipNumLimit4 = vipNumLimit4;
        this.vipFirstPrice = vipFirstPrice;
        this.vipSecondPrice = vipSecondPrice;
        this.vipThirdPrice = vipThirdPrice;
        this.vipFourthPrice = vipFourthPrice;
        this.goodsWholeCount = goodsWholeCount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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

    public String getGoodsPriceDesc() {
        return goodsPriceDesc;
    }

    public void setGoodsPriceDesc(String goodsPriceDesc) {
        this.goodsPriceDesc = goodsPriceDesc;
    }

    public String getGoodsShow() {
        return goodsShow;
    }

    public void setGoodsShow(String goodsShow) {
        this.goodsShow = goodsShow;
    }

    public int getInitNum() {
        return initNum;
    }

    public void setInitNum(int initNum) {
        this.initNum = initNum;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIsChoosed() {
        return isChoosed;
    }

    public void setIsChoosed(int isChoosed) {
        this.isChoosed = isChoosed;
    }

    public int getIsInvalid() {
        return isInvalid;
    }

    public void setIsInvalid(int isInvalid) {
        this.isInvalid = isInvalid;
    }

    public int getPurchasedNum() {
        return purchasedNum;
    }

    public void setPurchasedNum(int purchasedNum) {
        this.purchasedNum = purchasedNum;
    }

    public String getVipGradeLimit() {
        return vipGradeLimit;
    }

    public void setVipGradeLimit(String vipGradeLimit) {
        this.vipGradeLimit = vipGradeLimit;
    }

    public String getVipNumLimit1() {
        return vipNumLimit1;
    }

    public void setVipNumLimit1(String vipNumLimit1) {
        this.vipNumLimit1 = vipNumLimit1;
    }

    public String getVipNumLimit2() {
        return vipNumLimit2;
    }

    public void setVipNumLimit2(String vipNumLimit2) {
        this.vipNumLimit2 = vipNumLimit2;
    }

    public String getVipNumLimit3() {
        return vipNumLimit3;
    }

    public void setVipNumLimit3(String vipNumLimit3) {
        this.vipNumLimit3 = vipNumLimit3;
    }

    public String getVipNumLimit4() {
        return vipNumLimit4;
    }

    public void setVipNumLimit4(String vipNumLimit4) {
        this.vipNumLimit4 = vipNumLimit4;
    }

    /**
     * The "0" default holds for objects built by any constructor except the last, since only that
     * one takes activityType.
     */
    private String activityType = "0";//商品价格   1：会员每个等级的价格不同,2:会员多个等级的价格相同
    /**
     * Kept as a string, so comparing it with a member's grade needs parsing first.
     */
    private String vipGradeLimit;//如果 会员自己的等级等于 会员等级限制 或者大于 则按会员价购买 否则就是普通价
    /**
     * The four tier head-count limits default to null, unlike the tier prices below.
     */
    private String vipNumLimit1;
    private String vipNumLimit2;
    private String vipNumLimit3;
    private String vipNumLimit4;
    /**
     * Tier prices default to the text "0" rather than null, so parsing them yields zero instead of
     * throwing when no member pricing was supplied.
     */
    private String vipFirstPrice = "0";//一级会员价
    private String vipSecondPrice = "0";//二级会员价
    private String vipThirdPrice = "0";//三级会员价
    private String vipFourthPrice = "0";//四级会员价

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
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

    /**
     * Declared double although the full constructor takes an int; only the setter can store a
     * fractional total.
     */
    private double goodsWholeCount;//每个商品的总数,比如  5.00  或者 10.00斤
    private String liveGoods;//是否直播商品
    private String liveActivityId;//直播商品的活动id
    /**
     * Kept as the text "0" or "1"; no constructor sets this field or the weight and count fields
     * after it, so they stay null until their setters run.
     */
    private String isFloatGood;//是否浮动价格 0:非浮动价格 1：浮动价格
    private String roughWeight;//毛重 浮动价商品
    private String netWeight;//净重
    private String goodsGe;//个数
    private String goodsGeUnit;//个数单位

    public double getGoodsWholeCount() {
        return goodsWholeCount;
    }

    public void setGoodsWholeCount(double goodsWholeCount) {
        this.goodsWholeCount = goodsWholeCount;
    }

    public String getLiveGoods() {
        return liveGoods;
    }

    public void setLiveGoods(String liveGoods) {
        this.liveGoods = liveGoods;
    }

    public String getLiveActivityId() {
        return liveActivityId;
    }

    public void setLiveActivityId(String liveActivityId) {
        this.liveActivityId = liveActivityId;
    }

    public String getIsFloatGood() {
        return isFloatGood;
    }

    public void setIsFloatGood(String isFloatGood) {
        this.isFloatGood = isFloatGood;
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
}
