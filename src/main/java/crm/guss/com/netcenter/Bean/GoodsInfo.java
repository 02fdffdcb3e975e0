/*
 * Holds one product's data as a flat, mutable record: identifiers, names, images, several price
 * and weight figures, stock and purchase counts, four numbered price fields with matching count
 * fields, status flags and an optional SeckillBean activity. Every field except priceChange and
 * seckillActivity is a String, so callers parse values before doing arithmetic or comparisons, and
 * an unset field is null. Accessors read and write fields directly, with no checks or conversion.
 * This class and its nested SeckillBean both implement Serializable, so a product can be
 * serialized together with its activity as one object graph.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * @类描述：商品Bean
 */

public class GoodsInfo implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding,
     * removing or retyping any field here changes that id, and instances serialized earlier then
     * fail to deserialize.
     */
    private String id;
    /**
     * goodsId is separate from id and has its own accessors; nothing here links the two or checks
     * one against the other.
     */
    private String goodsId;
    private String goodsCode;
    private String goodsName;
    private String goodsLogo;
    private String goodsPics;
    /**
     * Kept as text exactly as set, so a value such as "12.50" must be parsed, for example with new
     * BigDecimal, before it goes into totals. Compared as strings, "9" ranks above "12".
     */
    private String gssPrice;
    /**
     * Held apart from the price strings, and nothing in this class joins a price and its unit for
     * display.
     */
    private String priceUnit;
    /**
     * 粗斤重
     */
    private String roughWeight;
    /**
     * 净斤重
     */
    private String netWeight;

    /**
     * 净斤价
     */
    private String netPrice;

    /**
     * 粗斤价
     */
    private String roughPrice;

    /**
     * 粗价格
     */
    private String roughWholePrice;

    /**
     * 整件 钜惠价
     */
    private String wholeGssPrice;

    /**
     * 整件   钜惠价格描述
     */
    private String wholePriceSize;

    private String sellingPoint;

    /**
     * 钜惠价名称
     */
    private String priceDesc;
    /**
     * 商品展示规格
     */
    private String goodsShows;

    private String goodsContext;
    /**
     * 产地城市
     */
    private String sourceCityName;
    /**
     * 包装规格
     */
    private String sizeDesc;
    /**
     * 整件数
     */
    private String initNum;
    /**
     * packageNum, initNum and goodsWholeCount are independent strings; this class derives none of
     * them from another.
     */
    private String packageNum;
    /**
     * 整件加购 每次增加的数量
     */
    private String goodsWholeCount;
    /**
     * 销量
     */
    private String saleNum;
    /**
     * 最大购买数量(剩余)
     */
    private String maxCount;
    /**
     * 购买数量(加入购物车时要提交的数量)
     */
    private String count;
    /**
     * Kept as a String rather than a boolean, so any test must compare text, and a null value
     * means it was never set.
     */
    private String isColl;
    /**
     * This is the product's own status; the nested SeckillBean has a separate status field, and
     * the two can differ.
     */
    private String status;
    private String subSaleNum;
    private String isRefundableText;

    /**
     * 购买数量(购物车数据专用)
     */
    private String buyCount;


    /**
     * Stands apart from seckillActivity; setting one neither sets nor clears the other.
     */
    private String activityType;


    private String vipGrade;
    /**
     * The name is used as it stands in getNomalPrice and setNomalPrice, so renaming the field
     * means renaming both accessors as well.
     */
    private String nomalPrice;

    /**
     * vipFirstPrice through vipFourthPrice pair by name with vipFirstCount through vipFourthCount.
     * All eight are independent strings, and nothing here makes sure that a set price has a count
     * beside it.
     */
    private String vipFirstPrice;
    private String vipSecondPrice;
    private String vipThirdPrice;
    private String vipFourthPrice;
    private String disabledType;
    private String vipFirstCount;
    private String vipSecondCount;
    private String vipThirdCount;
    private String vipFourthCount;
    /**
     * vipGradeLimit and vipNumLimit are stored as text; nothing here applies them to count or
     * buyCount.
     */
    private String vipGradeLimit;
    private String vipNumLimit;
    /**
     * 抢拍已抢的数量
     */
    private String purchasedNum;
    /**
     * 服务器时间
     */
    private String serverTime;

    /**
     * 是否是浮动价商品
     */
    private String isFloatGood;

    /**
     * 商品规格
     */
    private String goodsGe;

    /**
     * 商品规格单位
     */
    private String goodsGeUnit;

    /**
     * 商品的价格是否发生了变化( 商品的价格为浮动价)
     * priceChange==true 表示价格发生了变化, 反之亦然
     */
    private boolean priceChange = false;


    /**
     * 秒杀活动
     */
    private SeckillBean seckillActivity;


    /**
     * Returns the stored nested object itself, so changes made through it show up in this
     * GoodsInfo; it is null until an activity is set.
     */
    public SeckillBean getSeckillActivity() {
        return seckillActivity;
    }

    /**
     * Stores the reference without copying it; passing null clears the activity.
     */
    public void setSeckillActivity(SeckillBean seckillActivity) {
        this.seckillActivity = seckillActivity;
    }

    /**
     * Describes one flash-sale activity, with its times and status held as strings. As a static
     * nested class it keeps no reference to an enclosing GoodsInfo, so it can be built, shared and
     * serialized on its own.
     */
    public static class SeckillBean implements Serializable {

        private String id;
        private String name;
        private String websiteNode;
        /**
         * startTime, endTime and createTime are plain strings. Any check on whether a moment lies
         * between start and end needs parsing first, and nothing here checks that start comes
         * before end.
         */
        private String startTime;
        private String endTime;
        private String createTime;
        private String status;
        private String websiteName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWebsiteNode() {
            return websiteNode;
        }

        public void setWebsiteNode(String websiteNode) {
            this.websiteNode = websiteNode;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getWebsiteName() {
            return websiteName;
        }

        public void setWebsiteName(String websiteName) {
            this.websiteName = websiteName;
        }
    }

    /**
     * Stored as text with no parsing. Comparing it with the activity's startTime or endTime
     * requires the caller to parse all three into one time form.
     */
    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    /**
     * Returns the raw text; nothing here subtracts it from maxCount or checks it against any
     * limit.
     */
    public String getPurchasedNum() {
        return purchasedNum;
    }

    public void setPurchasedNum(String purchasedNum) {
        this.purchasedNum = purchasedNum;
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


    /**
     * None of the weight and price strings is computed from another here. netPrice, for example,
     * is not derived from gssPrice and netWeight, so each one must be set from the source data.
     */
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

    public String getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(String netPrice) {
        this.netPrice = netPrice;
    }

    public String getRoughPrice() {
        return roughPrice;
    }

    public void setRoughPrice(String roughPrice) {
        this.roughPrice = roughPrice;
    }

    public String getRoughWholePrice() {
        return roughWholePrice;
    }

    public void setRoughWholePrice(String roughWholePrice) {
        this.roughWholePrice = roughWholePrice;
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

    public String getSellingPoint() {
        return sellingPoint;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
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

    public String getGoodsContext() {
        return goodsContext;
    }

    public void setGoodsContext(String goodsContext) {
        this.goodsContext = goodsContext;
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

    public String getInitNum() {
        return initNum;
    }

    public void setInitNum(String initNum) {
        this.initNum = initNum;
    }

    public String getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(String packageNum) {
        this.packageNum = packageNum;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }


    /**
     * Returns raw text. A caller that caps count at maxCount parses both, for example
     * Integer.parseInt("5") against Integer.parseInt("3"). A null or non-numeric value makes
     * parseInt throw NumberFormatException.
     */
    public String getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(String maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * count and buyCount are separate fields; setting one leaves the other unchanged.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIsColl() {
        return isColl;
    }

    public void setIsColl(String isColl) {
        this.isColl = isColl;
    }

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

    public String getIsRefundableText() {
        return isRefundableText;
    }

    public void setIsRefundableText(String isRefundableText) {
        this.isRefundableText = isRefundableText;
    }

    public String getGoodsWholeCount() {
        return goodsWholeCount;
    }

    public void setGoodsWholeCount(String goodsWholeCount) {
        this.goodsWholeCount = goodsWholeCount;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(String vipGrade) {
        this.vipGrade = vipGrade;
    }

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

    public String getVipGradeLimit() {
        return vipGradeLimit;
    }

    public void setVipGradeLimit(String vipGradeLimit) {
        this.vipGradeLimit = vipGradeLimit;
    }

    public String getVipNumLimit() {
        return vipNumLimit;
    }

    public void setVipNumLimit(String vipNumLimit) {
        this.vipNumLimit = vipNumLimit;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    /**
     * This text flag is independent of priceChange; setting either one does not update the other.
     */
    public String getIsFloatGood() {
        return isFloatGood;
    }

    public void setIsFloatGood(String isFloatGood) {
        this.isFloatGood = isFloatGood;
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

    /**
     * Reads false on a new instance until setPriceChange(true) is called; nothing in this class
     * sets it by comparing price fields.
     */
    public boolean isPriceChange() {
        return priceChange;
    }

    public void setPriceChange(boolean priceChange) {
        this.priceChange = priceChange;
    }

}
