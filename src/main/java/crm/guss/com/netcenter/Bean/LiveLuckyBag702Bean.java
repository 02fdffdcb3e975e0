/*
 * Combines one LuckyBagBean with a list of LiveLuckyBagFrimBean entries; both start null and are
 * stored and returned by reference. LuckyBagBean holds ids, names, comment text, publishTime,
 * awardTime, partNum and winNum, all as strings.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

public class LiveLuckyBag702Bean implements Serializable {
    private LuckyBagBean luckyBag;
    private List<LiveLuckyBagFrimBean> dataList;


    public LuckyBagBean getLuckyBag() {
        return luckyBag;
    }

    public void setLuckyBag(LuckyBagBean luckyBag) {
        this.luckyBag = luckyBag;
    }

    /**
     * Returns the list itself, so adding to it or removing from it changes this bean's contents.
     */
    public List<LiveLuckyBagFrimBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<LiveLuckyBagFrimBean> dataList) {
        this.dataList = dataList;
    }


    /**
     * As a static nested class it can be created and serialized without an enclosing
     * LiveLuckyBag702Bean. Its relLiveBroadcast field shares a name with the one in
     * LiveActivityBean, but nothing here links the two.
     */
    public static class LuckyBagBean implements Serializable {

        private String id;
        private String relLiveBroadcast;
        private String websiteNode;
        private String relName;
        private String comments;
        /**
         * publishTime and awardTime are plain strings. Ordering or countdown logic must parse them
         * first, and nothing here checks that one comes before the other.
         */
        private String publishTime;
        private String awardTime;
        private String num;
        private String type;
        /**
         * partNum and winNum are text, so comparing them needs parsing, for example
         * Integer.parseInt("120") against Integer.parseInt("3"). Compared as strings, "120" sorts
         * before "3".
         */
        private String partNum;
        private String winNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRelLiveBroadcast() {
            return relLiveBroadcast;
        }

        public void setRelLiveBroadcast(String relLiveBroadcast) {
            this.relLiveBroadcast = relLiveBroadcast;
        }

        public String getWebsiteNode() {
            return websiteNode;
        }

        public void setWebsiteNode(String websiteNode) {
            this.websiteNode = websiteNode;
        }

        public String getRelName() {
            return relName;
        }

        public void setRelName(String relName) {
            this.relName = relName;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getAwardTime() {
            return awardTime;
        }

        public void setAwardTime(String awardTime) {
            this.awardTime = awardTime;
        }

        public String getPartNum() {
            return partNum;
        }

        public void setPartNum(String partNum) {
            this.partNum = partNum;
        }

        public String getWinNum() {
            return winNum;
        }

        public void setWinNum(String winNum) {
            this.winNum = winNum;
        }
    }
}
