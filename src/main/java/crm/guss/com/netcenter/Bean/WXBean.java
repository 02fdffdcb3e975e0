package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * goto_pay_weixinApp response, parsed from the whole result JSON; data holds the values for
 * the WeChat PayReq.
 */
public class WXBean implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * WeChat app-pay request parameters.
     */
    public static class DataEntity implements Serializable {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Maps the JSON key "packageN". ("package" is a Java keyword; if the server
         * sends "package", this field needs a Gson @SerializedName("package").)
         */
        private String packageN;
        private String noncestr;
        /**
         * Kept as a number: callers append "" to it. A number also survives the
         * round trip through a generic map, where Gson turns it into a double.
         */
        private long timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageN() {
            return packageN;
        }

        public void setPackageN(String packageN) {
            this.packageN = packageN;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
