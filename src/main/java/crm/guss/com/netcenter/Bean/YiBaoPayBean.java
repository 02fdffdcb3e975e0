package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * yb_pay (YiBao) response data, parsed from the data part of the result.
 */
public class YiBaoPayBean implements Serializable {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    /**
     * miniProgramOrgId is the mini program user name for WeChat; prePayTn is the mini program
     * path (WeChat) or the URI opened for Alipay.
     */
    public static class ObjectBean implements Serializable {

        private String miniProgramOrgId;
        private String prePayTn;

        public String getMiniProgramOrgId() {
            return miniProgramOrgId;
        }

        public void setMiniProgramOrgId(String miniProgramOrgId) {
            this.miniProgramOrgId = miniProgramOrgId;
        }

        public String getPrePayTn() {
            return prePayTn;
        }

        public void setPrePayTn(String prePayTn) {
            this.prePayTn = prePayTn;
        }
    }
}
