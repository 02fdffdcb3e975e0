package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * Note text for score goods, returned by GetScoreGoodsNote (gss_desc with the
 * "#JFSP-DESC" code). Only desc is read.
 */
public class ScoreGoodNoteBean implements Serializable {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
