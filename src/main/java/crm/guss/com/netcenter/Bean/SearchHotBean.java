/*
 * Holds one hot search entry as text fields plus an int orderNo, with a plain setter and getter
 * for each.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

public class SearchHotBean implements Serializable{

    private String id;
    private String hotSearchDataId;
    private String keyword;
    private String status;
    private String note;
    /**
     * Unlike the String fields, which read as null until set, this int starts at 0. An entry whose
     * orderNo was never set therefore cannot be told apart from one explicitly set to 0.
     */
    private int orderNo;

    public void setId(String id) {
        this.id = id;
    }

    public void setHotSearchDataId(String hotSearchDataId) {
        this.hotSearchDataId = hotSearchDataId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public String getId() {
        return id;
    }

    public String getHotSearchDataId() {
        return hotSearchDataId;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getStatus() {
        return status;
    }

    public String getNote() {
        return note;
    }

    public int getOrderNo() {
        return orderNo;
    }
}
