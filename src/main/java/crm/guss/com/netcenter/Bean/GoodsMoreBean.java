/*
 * Carries the goods list of one category page together with its gtes entries and search keywords.
 * Unlike the collected list, page.objects holds GoodsInfo items directly, so goods are read as
 * getPage().getObjects().get(i), and isLast on the page flags the final page.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类商品列表
 */
public class GoodsMoreBean implements Serializable {

    /**
     * Null until set, so getPage().getObjects() throws NullPointerException on a bean whose page
     * was never filled.
     */
    private PageBean page;
    private List<GtesBean> gtes; // 三级分类
    private List<String> keyWords; // 搜索关键词

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<GtesBean> getGtes() {
        return gtes;
    }

    public void setGtes(List<GtesBean> gtes) {
        this.gtes = gtes;
    }

    public List<String> getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(List<String> keyWords) {
        this.keyWords = keyWords;
    }

    public static class PageBean implements Serializable {

        /**
         * Starts false. JavaBeans rules map the isIsLast getter to a property called isLast.
         */
        private boolean isLast;
        private List<GoodsInfo> objects;

        public boolean isIsLast() {
            return isLast;
        }

        public void setIsLast(boolean isLast) {
            this.isLast = isLast;
        }

        public List<GoodsInfo> getObjects() {
            return objects;
        }

        public void setObjects(List<GoodsInfo> objects) {
            this.objects = objects;
        }
    }

    public static class GtesBean implements Serializable {

        /**
         * The id is text, so matching an entry needs equals, not ==.
         */
        private String id;
        private String name;
        private String imgUrl;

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

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
