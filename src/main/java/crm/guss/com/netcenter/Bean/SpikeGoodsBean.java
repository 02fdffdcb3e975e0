package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Spike (flash sale) page data from GetSpikeGoodsData. dateTime is the server time in
 * "yyyy-MM-dd HH:mm:ss"; saList holds the time slots, each with its goods.
 */
public class SpikeGoodsBean implements Serializable {

    private String dateTime;
    private List<SaListBean> saList;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public List<SaListBean> getSaList() {
        return saList;
    }

    public void setSaList(List<SaListBean> saList) {
        this.saList = saList;
    }

    /**
     * One time slot. name is the label shown in the slot list; status is numeric text
     * (read with Double.parseDouble); startTime and endTime use "yyyy-MM-dd HH:mm:ss".
     */
    public static class SaListBean implements Serializable {

        private String name;
        private String status;
        private String startTime;
        private String endTime;
        private List<GoodsInfo> goodsInfoList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<GoodsInfo> getGoodsInfoList() {
            return goodsInfoList;
        }

        public void setGoodsInfoList(List<GoodsInfo> goodsInfoList) {
            this.goodsInfoList = goodsInfoList;
        }
    }
}
