/*
 * Serializable value object for a message record, with plain getters and setters and no logic
 * linking fields. It keeps both a single firmId as a primitive int and firmIds as one String. The
 * class does not split, parse or reconcile the two, so any format inside firmIds is up to the code
 * that fills it. id is a String, while miPushMessageId, firmId and status are ints that read 0
 * when unset.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

public class MessageBean implements Serializable{

    private String id;
    /**
     * Stored as an int, unlike the String id above, so the two identifiers cannot be compared
     * without conversion.
     */
    private int miPushMessageId;
    private int firmId;
    private int status;
    private String createTime;
    private String websiteNode;
    private String websiteName;
    private String firmName;
    /**
     * Stored as given; no splitting into a list or check against firmId happens here.
     */
    private String firmIds;
    private String messageContent;
    private String msgTitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMiPushMessageId() {
        return miPushMessageId;
    }

    public void setMiPushMessageId(int miPushMessageId) {
        this.miPushMessageId = miPushMessageId;
    }

    public int getFirmId() {
        return firmId;
    }

    public void setFirmId(int firmId) {
        this.firmId = firmId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getWebsiteNode() {
        return websiteNode;
    }

    public void setWebsiteNode(String websiteNode) {
        this.websiteNode = websiteNode;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getFirmIds() {
        return firmIds;
    }

    public void setFirmIds(String firmIds) {
        this.firmIds = firmIds;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }
}
