/*
 * Page background settings holding a color string and a top image, as a plain getter/setter
 * holder; being Serializable, it can go into Intent extras or Bundles.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * 页面背景配置
 */
public class BgPicBean implements Serializable {

    private String color; // 背景色，如 "#68AA2E"，首页为 "顶部色,底部色"
    private String firstImg; // 顶部背景图

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFirstImg() {
        return firstImg;
    }

    public void setFirstImg(String firstImg) {
        this.firstImg = firstImg;
    }
}
