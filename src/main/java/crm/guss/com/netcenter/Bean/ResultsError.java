/*
 * Serializable holder for a code and a message, both Strings that the setters store and the
 * getters return unchanged.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

public class ResultsError implements Serializable {

    private String Code;
    private String Msg;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
}
