package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * Result of get_coupon. The adapters treat onOff true as a failed claim.
 */
public class QuanStatusBean implements Serializable {

    private boolean onOff;

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }
}
