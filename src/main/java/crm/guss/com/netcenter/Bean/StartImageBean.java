/*
 * Carries only the address of the start screen's image, in imgUrl, with its getter and setter.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * 启动图：imgUrl 是启动页显示的图片
 */
public class StartImageBean implements Serializable {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
