/*
 * Holds one score record as a flat set of string fields, each with a setter that stores its
 * argument unchanged and a getter that returns it. Nothing is derived, validated or linked between
 * fields, and each field reads as null until its setter is called.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the runtime computes one from the class's
 * members, and changing those members stops earlier saved copies from reading back.
 */
public class ScoreRecordBean implements Serializable{

    private String score;
    private String note;
    /**
     * Declared as a String, so whatever it holds stays text; no object is built from it here.
     */
    private String shopEntity;
    private String goodsId;
    private String useTime;
    private String id;
    private String goodsName;
    private String goodsNum;
    private String account;
    private String status;
    /**
     * goodsType and prizesType are separate fields, and setting one does not change the other.
     */
    private String goodsType;
    private String prizesType;

    public void setScore(String score) {
        this.score = score;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setShopEntity(String shopEntity) {
        this.shopEntity = shopEntity;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setPrizesType(String prizesType) {
        this.prizesType = prizesType;
    }

    public String getScore() {
        return score;
    }

    public String getNote() {
        return note;
    }

    public String getShopEntity() {
        return shopEntity;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getAccount() {
        return account;
    }

    public String getStatus() {
        return status;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getPrizesType() {
        return prizesType;
    }
}
