/*
 * One daily ad entry pairing an image URL with the goods id it points to, as a plain Serializable
 * getter/setter holder.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * 每日一更商品广告
 */
public class GetDayActiveBean implements Serializable {

    private String imgUrl;
    private String goodsId;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
