package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * Red envelope rain status from RedEnvelopeRain (red_envelope_rain_status).
 * remind is shown on the floating entry, firstRemind in the popup dialog.
 */
public class RedEnvelopeBean implements Serializable {

    private String remind;
    private String firstRemind;

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getFirstRemind() {
        return firstRemind;
    }

    public void setFirstRemind(String firstRemind) {
        this.firstRemind = firstRemind;
    }
}
