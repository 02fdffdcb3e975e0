package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * A titled text document, as returned by GetProtocol and by the gss_desc calls
 * (GetOrderPeiSong). Callers show title and desc in a popup or page.
 */
public class ProtocolBean implements Serializable {

    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
