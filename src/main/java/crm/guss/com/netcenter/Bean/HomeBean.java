/*
 * Holds the home page data as one object graph: dateTime, bgPic, the topList and centerList
 * banners, iconList entries, a seckill block, one VIP goods item, activity sections and the ghList
 * block. No member has logic. Object and list fields stay null until their setter runs, and
 * getters return the stored reference, so changing a returned list changes the bean. Serializing a
 * HomeBean also needs GoodsInfo and BgPicBean to be serializable, because both are reachable from
 * it.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据（main_page_seven）
 */
public class HomeBean implements Serializable {

    /**
     * Held as text, not a Date, so any time arithmetic first has to parse it with the pattern
     * given beside it.
     */
    private String dateTime; // 服务器时间 yyyy-MM-dd HH:mm:ss
    private BgPicBean bgPic;
    /**
     * Null, not empty, until setTopList runs, so callers check for null before reading its size.
     */
    private List<TopListBean> topList; // 轮播广告
    private List<CenterListBean> centerList; // 中部图标
    private List<IconListBean> iconList; // 分类图标
    /**
     * A single nested object that stays null until setSeckillActivity runs, so callers check it
     * before reading its times or goods.
     */
    private SeckillActivityBean seckillActivity; // 秒杀
    /**
     * Also a single object, so the home page carries at most one VIP goods item.
     */
    private VipGoodsInfoBean vipGoodsInfo; // vip商品
    private List<MainActivityBean> mainActivity; // 活动专区
    /**
     * Reaching the hot-selling items takes two steps, getGhList().getGhList(), because this
     * field's type wraps the item list together with combgPic.
     */
    private GhListBean ghList; // 热销

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public BgPicBean getBgPic() {
        return bgPic;
    }

    public void setBgPic(BgPicBean bgPic) {
        this.bgPic = bgPic;
    }

    public List<TopListBean> getTopList() {
        return topList;
    }

    public void setTopList(List<TopListBean> topList) {
        this.topList = topList;
    }

    public List<CenterListBean> getCenterList() {
        return centerList;
    }

    public void setCenterList(List<CenterListBean> centerList) {
        this.centerList = centerList;
    }

    public List<IconListBean> getIconList() {
        return iconList;
    }

    public void setIconList(List<IconListBean> iconList) {
        this.iconList = iconList;
    }

    public SeckillActivityBean getSeckillActivity() {
        return seckillActivity;
    }

    public void setSeckillActivity(SeckillActivityBean seckillActivity) {
        this.seckillActivity = seckillActivity;
    }

    public VipGoodsInfoBean getVipGoodsInfo() {
        return vipGoodsInfo;
    }

    public void setVipGoodsInfo(VipGoodsInfoBean vipGoodsInfo) {
        this.vipGoodsInfo = vipGoodsInfo;
    }

    public List<MainActivityBean> getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(List<MainActivityBean> mainActivity) {
        this.mainActivity = mainActivity;
    }

    public GhListBean getGhList() {
        return ghList;
    }

    public void setGhList(GhListBean ghList) {
        this.ghList = ghList;
    }

    /**
     * One banner entry. CenterListBean extends it, so any field added here also appears in every
     * centre entry.
     */
    public static class TopListBean implements Serializable {

        private String adLogo;
        /**
         * jumpType is an int that reads 0 when never set, while linkUrl stays null.
         */
        private int jumpType;
        private String linkUrl;
        /**
         * adTime is text like the other fields here, and nothing in this class parses it.
         */
        private String adTime;

        public String getAdLogo() {
            return adLogo;
        }

        public void setAdLogo(String adLogo) {
            this.adLogo = adLogo;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getAdTime() {
            return adTime;
        }

        public void setAdTime(String adTime) {
            this.adTime = adTime;
        }
    }

    /** 中部广告：与顶部轮播同样的字段 */
    public static class CenterListBean extends TopListBean {
    }

    public static class IconListBean implements Serializable {

        private String title;
        private String url; // 图标
        /**
         * The values listed beside this field mix cases, and String.equals is case-sensitive, so
         * "LiveBroadcast" must be matched exactly; "LIVEBROADCAST" would not match.
         */
        private String type; // SECKILL、VIP_GOODS、GOODS_DETAIL、LiveBroadcast 等
        /**
         * Held as text even when it names a goods id, so any numeric use needs parsing.
         */
        private String goTo; // 跳转参数，如商品id

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getGoTo() {
            return goTo;
        }

        public void setGoTo(String goTo) {
            this.goTo = goTo;
        }
    }

    /**
     * Holds the time window and goods of the seckill block. The times are text, and the goods
     * reuse GoodsInfo, the same type used by the category and collected lists.
     */
    public static class SeckillActivityBean implements Serializable {

        private String startTime;
        private String endTime;
        /**
         * Null until set. An empty list and a null list are distinct states that the bean does not
         * merge.
         */
        private List<GoodsInfo> goodsInfoList;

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

        public List<GoodsInfo> getGoodsInfoList() {
            return goodsInfoList;
        }

        public void setGoodsInfoList(List<GoodsInfo> goodsInfoList) {
            this.goodsInfoList = goodsInfoList;
        }
    }

    /**
     * One VIP goods item with gssPrice and four graded price/limit pairs. Grade N's price sits in
     * vipNthPrice and its limit in vipNthCount; for example, the third grade reads vipThirdPrice
     * and vipThirdCount. All of these values are text.
     */
    public static class VipGoodsInfoBean implements Serializable {

        private String id; // 空串表示没有vip商品
        private String goodsName;
        private String goodsLogo;
        private String goodsPics;
        private String gssPrice;
        private String priceUnit;
        /**
         * This is an int, so it reads 0 when never set, which falls on the not-exclusive side of
         * the rule beside it.
         */
        private int vipGrade; // 大于0为会员专享
        /**
         * Price text. Double.parseDouble turns "12.5" into 12.5 but throws NumberFormatException
         * on empty text.
         */
        private String vipFirstPrice;
        private String vipSecondPrice;
        private String vipThirdPrice;
        private String vipFourthPrice;
        /**
         * Limit counts are text too, so "3" must be parsed before it can be compared with a buy
         * count.
         */
        private String vipFirstCount; // vip1限购数量
        private String vipSecondCount;
        private String vipThirdCount;
        private String vipFourthCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public int getVipGrade() {
            return vipGrade;
        }

        public void setVipGrade(int vipGrade) {
            this.vipGrade = vipGrade;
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
    }

    /**
     * One activity section: a title, an icon, a jump target and its goods in goodsInfoVOS.
     */
    public static class MainActivityBean implements Serializable {

        private String activityTitle;
        private String iconUrl;
        /**
         * Text, so a layout that needs a number has to parse it. Integer.parseInt("3") gives 3 and
         * throws on empty text.
         */
        private String goodsNum; // 每行商品数
        /**
         * The same jumpType/linkUrl pair as TopListBean, but declared again here rather than
         * inherited.
         */
        private int jumpType;
        private String linkUrl;
        private List<GoodsInfo> goodsInfoVOS;

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public List<GoodsInfo> getGoodsInfoVOS() {
            return goodsInfoVOS;
        }

        public void setGoodsInfoVOS(List<GoodsInfo> goodsInfoVOS) {
            this.goodsInfoVOS = goodsInfoVOS;
        }
    }

    /**
     * Wrapper for the hot-selling block: combgPic plus the item list, whose entries are described
     * by the inner GhList type.
     */
    public static class GhListBean implements Serializable {

        private BgPicBean combgPic;
        private List<GhList> ghList;

        public BgPicBean getCombgPic() {
            return combgPic;
        }

        public void setCombgPic(BgPicBean combgPic) {
            this.combgPic = combgPic;
        }

        public List<GhList> getGhList() {
            return ghList;
        }

        public void setGhList(List<GhList> ghList) {
            this.ghList = ghList;
        }

        /**
         * One hot-selling item. Unlike VipGoodsInfoBean it has no id field, so it carries no
         * identifier of its own.
         */
        public static class GhList implements Serializable {

            private String goodsName;
            private String goodsLogo;
            private String goodsPics;
            private String gssPrice;
            private String priceUnit;
            /**
             * An int counter that reads 0 when never set.
             */
            private int subSaleNum; // 销量
            /**
             * A text flag, tested as "1".equals(isFloatGood). Any other value, including null, is
             * not "1".
             */
            private String isFloatGood; // 1 支持价格浮动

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

            public int getSubSaleNum() {
                return subSaleNum;
            }

            public void setSubSaleNum(int subSaleNum) {
                this.subSaleNum = subSaleNum;
            }

            public String getIsFloatGood() {
                return isFloatGood;
            }

            public void setIsFloatGood(String isFloatGood) {
                this.isFloatGood = isFloatGood;
            }
        }
    }
}
