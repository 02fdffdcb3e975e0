/*
 * Describes one goods category at the first or second level: a code, a display name and, for
 * second-level entries, an activity type.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * 商品一级/二级分类
 */
public class GoodsMenuBean implements Serializable {

    private String typeCode;
    private String typeName;
    /**
     * This is text, not a number, so compare with "2".equals(activityType) rather than ==.
     */
    private String activityType; // 二级活动类型 0 常规 1 会员 2 秒杀

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }
}
