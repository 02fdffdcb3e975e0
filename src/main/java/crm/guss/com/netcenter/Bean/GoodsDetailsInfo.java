/*
 * Bundles four parts of a goods detail: a dateTime string, a seckill activity, a hot-sale entry
 * and a GoodsInfo, each reachable through its own getter and setter. The two nested static classes
 * are plain serializable holders for the activity and hot-sale parts and carry no logic; the outer
 * object only keeps references to them. Any of the four parts can be null, since no constructor or
 * default assigns them and no method checks them.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * Default serialization also writes the referenced SeckillActivity and GoodsHotSale objects, so
 * they must be Serializable too, which they are; any object stored in goodsDetails must likewise
 * be serializable. No serialVersionUID is declared here or in the nested classes, so changing
 * their fields changes the derived id.
 */
public class GoodsDetailsInfo implements Serializable {


    /**
     * Kept as a raw string; no date parsing or format check happens here.
     */
    private String dateTime;
    private SeckillActivity seckillActivity;
    /**
     * The field and its accessors are named as a ranking, but the type is a single GoodsHotSale,
     * not a list.
     */
    private GoodsHotSale goodsHotSaleRanking;
    private GoodsInfo goodsDetails;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public SeckillActivity getSeckillActivity() {
        return seckillActivity;
    }

    public void setSeckillActivity(SeckillActivity seckillActivity) {
        this.seckillActivity = seckillActivity;
    }

    public GoodsHotSale getGoodsHotSaleRanking() {
        return goodsHotSaleRanking;
    }

    public void setGoodsHotSaleRanking(GoodsHotSale goodsHotSaleRanking) {
        this.goodsHotSaleRanking = goodsHotSaleRanking;
    }

    public GoodsInfo getGoodsDetails() {
        return goodsDetails;
    }

    public void setGoodsDetails(GoodsInfo goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    /**
     * Declared static, so instances hold no reference to an enclosing GoodsDetailsInfo; they can
     * be created on their own and are serialized without pulling in an outer object.
     */
    public static class SeckillActivity implements Serializable {

        private String id;
        private String name;
        private String websiteNode;
        /**
         * startTime, endTime and createTime are plain strings; nothing here compares them or
         * checks that start precedes end.
         */
        private String startTime;
        private String endTime;
        private String createTime;
        /**
         * status is free text; no allowed values are defined in this class.
         */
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
     * Static for the same reason as SeckillActivity; its price fields share names with those in
     * GoodsCancelBean and are likewise Strings.
     */
    public static class GoodsHotSale implements Serializable {

        private String id;
        private String goodsId;
        private String goodsName;
        private String goodsCode;
        private String goodsLogo;
        private String goodsPics;
        private String websiteNode;
        private String priceDesc;
        private String gssPrice;
        private String priceUnit;
        private String wholeGssPrice;
        private String wholePriceSize;
        private String status;
        private String subSaleNum;
        private String createTime;
        private String websiteNodeName;
        private String detailsBg;
        /**
         * initNum, packageNum and saleNum are Strings here, while GoodsCancelBean keeps same-named
         * fields as ints, so copying between the two needs parsing or formatting, and an unset
         * value here is null rather than 0.
         */
        private String initNum;
        private String packageNum;
        private String saleNum;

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

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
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

        public String getWebsiteNode() {
            return websiteNode;
        }

        public void setWebsiteNode(String websiteNode) {
            this.websiteNode = websiteNode;
        }

        public String getPriceDesc() {
            return priceDesc;
        }

        public void setPriceDesc(String priceDesc) {
            this.priceDesc = priceDesc;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getWebsiteNodeName() {
            return websiteNodeName;
        }

        public void setWebsiteNodeName(String websiteNodeName) {
            this.websiteNodeName = websiteNodeName;
        }

        public String getDetailsBg() {
            return detailsBg;
        }

        public void setDetailsBg(String detailsBg) {
            this.detailsBg = detailsBg;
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

        /**
         * Returns saleNum as stored text, which may be null or non-numeric; callers parse it if
         * they need a number.
         */
        public String getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }
    }
}
