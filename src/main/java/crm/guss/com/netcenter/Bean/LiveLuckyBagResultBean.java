/*
 * Serializable holder that pairs a luckyBagId with two lists of firm id strings, partFirmIds and
 * winFirmIds. The setters keep the caller's list references without copying, and both lists stay
 * null until set. Nothing here checks that winFirmIds is a subset of partFirmIds or that ids are
 * unique.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

public class LiveLuckyBagResultBean implements Serializable {

    private String luckyBagId;

    private List<String> partFirmIds;

    private List<String> winFirmIds;

    public String getLuckyBagId() {
        return luckyBagId;
    }

    public void setLuckyBagId(String luckyBagId) {
        this.luckyBagId = luckyBagId;
    }

    public List<String> getPartFirmIds() {
        return partFirmIds;
    }

    public void setPartFirmIds(List<String> partFirmIds) {
        this.partFirmIds = partFirmIds;
    }

    public List<String> getWinFirmIds() {
        return winFirmIds;
    }

    public void setWinFirmIds(List<String> winFirmIds) {
        this.winFirmIds = winFirmIds;
    }
}
