/*
 * Wraps a response whose payload is a list of T, alongside the status code and message.
 * ResultsList<QuanBean3_New> is one such use.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

public class ResultsList<T> implements Serializable {
    private String statusCode;
    private String statusStr;
    /**
     * Stays null if the response never set it, so check it before iterating.
     */
    private List<T> data;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
