/*
 * Wraps a single response payload of type T with the server's status code and message.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

public class ResultsData<T> implements Serializable {
    /**
     * Text, so compare it with equals against the expected code string, not with ==.
     */
    private String statusCode;
    private String statusStr;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
