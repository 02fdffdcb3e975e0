package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * One payment option from PayMethod (pay_method_new / pay_method_default).
 * type is "ali", "wx" or "lakala"; channel picks the provider (1, 2, 4 or 8 in the pay
 * screens). desc is the label shown on the button. The pay screens also build one by hand
 * (channel 2, type "lakala") and store the chosen one as JSON under
 * SpCode.currentPayMethodBean.
 */
public class PayMethodBean implements Serializable {

    private String type;
    private int channel;
    private String desc;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
