package crm.guss.com.netcenter.Utils;

import android.os.Build;

/**
 * The device's model and Android version, as the request's User-Agent names them.
 */
public class DeviceUtils {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceSoftwareVersion() {
        return Build.VERSION.RELEASE;
    }
}
