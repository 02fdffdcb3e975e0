/*
 * Carries one score-history entry as plain text fields that are each set and read on their own,
 * with no conversion or validation, and unset fields read as null. initScore, rate and score are
 * kept as separate strings and none is computed from the others, so a caller that needs to combine
 * them must parse each first. It is Serializable and holds only String fields, so it can be
 * serialized whole.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * Object's equals and hashCode are not overridden, so two entries with the same values compare
 * unequal unless they are the same instance.
 */
public class ScoreDetailBean implements Serializable{
    private String initScore;
    private String rate;
    private String score;
    private String note;
    private String websiteName;
    /**
     * incDnc is free text here; the class puts no limit on which values it may hold.
     */
    private String incDnc;
    private String scoreFrom;
    /**
     * shopEntity and shopEntityName are set independently, so nothing keeps the name matching the
     * entity value.
     */
    private String shopEntity;
    private String createTime;
    private String orderCode;
    /**
     * websiteNode and websiteName are likewise separate fields that are never synchronized here.
     */
    private String websiteNode;
    private String id;
    private String shopEntityName;

    public String getInitScore() {
        return initScore;
    }

    public void setInitScore(String initScore) {
        this.initScore = initScore;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    public void setIncDnc(String incDnc) {
        this.incDnc = incDnc;
    }

    public void setScoreFrom(String scoreFrom) {
        this.scoreFrom = scoreFrom;
    }

    public void setShopEntity(String shopEntity) {
        this.shopEntity = shopEntity;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setWebsiteNode(String websiteNode) {
        this.websiteNode = websiteNode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShopEntityName(String shopEntityName) {
        this.shopEntityName = shopEntityName;
    }

    public String getScore() {
        return score;
    }

    public String getNote() {
        return note;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public String getIncDnc() {
        return incDnc;
    }

    public String getScoreFrom() {
        return scoreFrom;
    }

    public String getShopEntity() {
        return shopEntity;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getWebsiteNode() {
        return websiteNode;
    }

    public String getId() {
        return id;
    }

    public String getShopEntityName() {
        return shopEntityName;
    }
}
