package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * Text returned by gssSafetyDesc (gss_safety_desc); only desc is shown.
 */
public class SafetyDescBean implements Serializable {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
