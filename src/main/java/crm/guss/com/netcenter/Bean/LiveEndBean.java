/*
 * Holds the figures reported when a live stream ends: the activity id, the duration, and the view,
 * like and comment counts, all as text.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * 直播结束数据
 */
public class LiveEndBean implements Serializable {

    private String activityId;
    private String differenceTime; // 直播时长
    /**
     * The counts are text, so summing or comparing them numerically needs parsing first.
     */
    private String viewNum;
    private String likeNum;
    private String commentNum;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getDifferenceTime() {
        return differenceTime;
    }

    public void setDifferenceTime(String differenceTime) {
        this.differenceTime = differenceTime;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Builds a debug string that quotes each field in single quotes. For example, activityId "a1"
     * gives LiveEndBean{activityId='a1', ...}, and a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "LiveEndBean{" +
                "activityId='" + activityId + '\'' +
                ", differenceTime='" + differenceTime + '\'' +
                ", viewNum='" + viewNum + '\'' +
                ", likeNum='" + likeNum + '\'' +
                ", commentNum='" + commentNum + '\'' +
                '}';
    }
}
