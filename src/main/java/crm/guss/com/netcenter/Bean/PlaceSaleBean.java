package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Direct-sale page data from GetPlaceSaleGoodsData: banner slides and goods.
 */
public class PlaceSaleBean implements Serializable {

    private List<DsaListBean> dsaList;
    private List<GoodsInfo> giList;

    public List<DsaListBean> getDsaList() {
        return dsaList;
    }

    public void setDsaList(List<DsaListBean> dsaList) {
        this.dsaList = dsaList;
    }

    public List<GoodsInfo> getGiList() {
        return giList;
    }

    public void setGiList(List<GoodsInfo> giList) {
        this.giList = giList;
    }

    /**
     * One banner slide. goodsPics is an image URL, or a video URL ending in ".mp4" with
     * baseMap as its cover image. linkUrl holds the goods id opened on tap (may be empty).
     */
    public static class DsaListBean implements Serializable {

        private String goodsPics;
        private String baseMap;
        private String linkUrl;

        public String getGoodsPics() {
            return goodsPics;
        }

        public void setGoodsPics(String goodsPics) {
            this.goodsPics = goodsPics;
        }

        public String getBaseMap() {
            return baseMap;
        }

        public void setBaseMap(String baseMap) {
            this.baseMap = baseMap;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
