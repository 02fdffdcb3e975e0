/*
 * Serializable holder for the three values named in the comment below, with accessors that only
 * read and assign.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

public class NewCustomerBean implements Serializable {
    /**bgPic : 领取图片
     * isNewCustomer : 是否新客户
     * alreadyGet 是否已经领取
     */

    private String bgPic;
    /**
     * isNewCustomer and alreadyGet are ints rather than booleans and read 0 when unset; the class
     * attaches no meaning to any particular value.
     */
    private int isNewCustomer;
    private int alreadyGet;

    public String getBgPic() {
        return bgPic;
    }

    public void setBgPic(String bgPic) {
        this.bgPic = bgPic;
    }

    public int getIsNewCustomer() {
        return isNewCustomer;
    }

    public void setIsNewCustomer(int isNewCustomer) {
        this.isNewCustomer = isNewCustomer;
    }

    public int getAlreadyGet() {
        return alreadyGet;
    }

    public void setAlreadyGet(int alreadyGet) {
        this.alreadyGet = alreadyGet;
    }
}
