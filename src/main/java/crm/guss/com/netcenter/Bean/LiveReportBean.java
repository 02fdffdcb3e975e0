/*
 * Pairs a numeric report type with its desc text, one entry per report kind.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * 举报类型
 */
public class LiveReportBean implements Serializable {

    /**
     * Reads 0 when never set.
     */
    private int type;
    private String desc;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
