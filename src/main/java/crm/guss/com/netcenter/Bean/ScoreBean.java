/*
 * Serializable holder for score data, with accessors that store and return each value unchanged
 * and no calculation between fields.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

public class ScoreBean implements Serializable {

    private String id;
    /**
     * Primitive ints, so unset scores read as 0; nothing here keeps surplusScore within
     * totalScore.
     */
    private int totalScore;
    private int surplusScore;
    private String createTime;
    /**
     * An int, unlike the String id and websiteNode, so an unset value reads as 0.
     */
    private int shopEntity;
    private String websiteNode;
    /**
     * Kept as text; it is not derived from totalScore or surplusScore here.
     */
    private String percent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getSurplusScore() {
        return surplusScore;
    }

    public void setSurplusScore(int surplusScore) {
        this.surplusScore = surplusScore;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getShopEntity() {
        return shopEntity;
    }

    public void setShopEntity(int shopEntity) {
        this.shopEntity = shopEntity;
    }

    public String getWebsiteNode() {
        return websiteNode;
    }

    public void setWebsiteNode(String websiteNode) {
        this.websiteNode = websiteNode;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
