/* Stand-in for the unserved library com.tencent.imsdk (Tencent IM SDK v2), whose cloud cannot be reached here: a sent group message: its group, sender and text. */
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    private final String msgID;
    private final String groupID;
    private final V2TIMGroupMemberInfo sender;
    private final V2TIMTextElem textElem;

    V2TIMMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, V2TIMTextElem textElem) {
        this.msgID = msgID;
        this.groupID = groupID;
        this.sender = sender;
        this.textElem = textElem;
    }

    public String getGroupID() {
        return groupID;
    }

    /** The sender's user ID. */
    public String getSender() {
        return sender.getUserID();
    }

    public String getNickName() {
        return sender.getNickName();
    }

    public String getFaceUrl() {
        return sender.getFaceUrl();
    }

    /** The text, or null for a custom message. */
    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    @Override
    public String toString() {
        return "V2TIMMessage{msgID='" + msgID + "', groupID='" + groupID + "', sender='" + getSender()
                + "', text=" + (textElem == null ? null : "'" + textElem.getText() + "'") + "}";
    }
}
