/*
 * Wraps a list of claimable coupons. Each item is a ListBean with plain fields and no logic.
 * QuanBean3_New extends ListBean, so adding or renaming a field here changes that class too.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Online coupon list (online_coupon_list).
 */
public class QuanBean3 implements Serializable {

    /**
     * Stays null until set, so check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One claimable coupon. onOff true means it can still be claimed; broughtOut true means
     * none are left. realDays is the validity in days.
     */
    public static class ListBean implements Serializable {

        private String id;
        private String mouldName;
        private String mouldMoney;
        private String leastOrderMoney;
        /**
         * A plain count of days, for example 30. Turning it into an end date is left to callers.
         */
        private int realDays;
        /**
         * Both flags default to false. An item whose flags were never set is therefore neither
         * marked claimable nor marked as exhausted.
         */
        private boolean onOff;
        /**
         * This flag is separate from onOff, so the two are read independently.
         */
        private boolean broughtOut;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMouldName() {
            return mouldName;
        }

        public void setMouldName(String mouldName) {
            this.mouldName = mouldName;
        }

        public String getMouldMoney() {
            return mouldMoney;
        }

        public void setMouldMoney(String mouldMoney) {
            this.mouldMoney = mouldMoney;
        }

        public String getLeastOrderMoney() {
            return leastOrderMoney;
        }

        public void setLeastOrderMoney(String leastOrderMoney) {
            this.leastOrderMoney = leastOrderMoney;
        }

        public int getRealDays() {
            return realDays;
        }

        public void setRealDays(int realDays) {
            this.realDays = realDays;
        }

        public boolean isOnOff() {
            return onOff;
        }

        public void setOnOff(boolean onOff) {
            this.onOff = onOff;
        }

        public boolean isBroughtOut() {
            return broughtOut;
        }

        public void setBroughtOut(boolean broughtOut) {
            this.broughtOut = broughtOut;
        }
    }
}
