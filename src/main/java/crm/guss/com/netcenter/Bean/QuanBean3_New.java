package crm.guss.com.netcenter.Bean;

/**
 * One claimable coupon in the general coupon tab; read as the element of a ResultsList.
 * It has the fields of QuanBean3.ListBean. onOff true means it can still be claimed, broughtOut
 * true means none are left.
 */
public class QuanBean3_New extends QuanBean3.ListBean {
}
