/*
 * Carries one saved delivery address of a shop as plain strings: the receiver's name and mobile,
 * the detailed address text, the default flag, and the region chain from province id down to road
 * id, together with display names built from it. Every field starts as null, and each setter
 * stores its argument unchanged with no checking or parsing, so any format rules hold only as far
 * as the data source keeps them. Because the class is Serializable, a whole instance can be
 * written and read back with standard Java serialization; toString gives a one-line dump for
 * logging.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * desc   : 地址列表
 */
public class AddressBean implements Serializable {
    /**
     * Record id of this saved address, kept apart from addressId, which by its own comment points
     * at the province/city/district region.
     */
    private String id;//地址id
    private String addressId;//省市区 地址id
    private String shopEntity;//店铺id
    private String address;//详细地址
    /**
     * Held as the text "0" or "1" rather than a boolean, so callers compare with equals("1"); null
     * means the flag was never set.
     */
    private String isDefault;//0:不是  1:是
    private String createTime;//创建时间
    private String receiverMobile;//收货人手机号
    private String receiverName;//收货人姓名
    /**
     * provinceId, cityId, countyId, streetId and roadId run from the widest region to the
     * narrowest; nothing here checks that they agree with each other or with the names in
     * areaName.
     */
    private String provinceId;//省id
    private String cityId;//城市id
    private String countyId;//区，县id
    private String streetId;//街道id
    private String roadId;//条线id
    /**
     * Names are joined by single spaces, so splitting on a space gives the province, city and
     * district names in that order.
     */
    private String areaName;//省市区名称，空格分割
    private String allAddr;//四级编号和名称
    private String countyAddr;//省市区名称
    private String streetRoadAddr;//四级编号和名称

    public void setId(String id) {
        this.id = id;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setShopEntity(String shopEntity) {
        this.shopEntity = shopEntity;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAllAddr(String allAddr) {
        this.allAddr = allAddr;
    }

    public void setCountyAddr(String countyAddr) {
        this.countyAddr = countyAddr;
    }

    public String getId() {
        return id;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getShopEntity() {
        return shopEntity;
    }

    public String getAddress() {
        return address;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCountyId() {
        return countyId;
    }

    public String getStreetId() {
        return streetId;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public String getRoadId() {
        return roadId;
    }

    public void setRoadId(String roadId) {
        this.roadId = roadId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAllAddr() {
        return allAddr;
    }

    public String getCountyAddr() {
        return countyAddr;
    }

    public String getStreetRoadAddr() {
        return streetRoadAddr;
    }

    public void setStreetRoadAddr(String streetRoadAddr) {
        this.streetRoadAddr = streetRoadAddr;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation, so unset fields print as null; some values are
        // wrapped in single quotes and others are not, and streetId and roadId are not included.
        return "DataEntity{" +
                "id='" + id + "'" +
                ", addressId='" + addressId + "'" +
                ", shopEntity=" + shopEntity +
                ", address='" + address + "'" +
                ", isDefault=" + isDefault +
                ", createTime='" + createTime + "'" +
                ", receiverMobile='" + receiverMobile + "'" +
                ", receiverName='" + receiverName + "'" +
                ", provinceId=" + provinceId +
                ", cityId=" + cityId +
                ", countyId=" + countyId +
                ", areaName='" + areaName + "'" +
                ", allAddr='" + allAddr + "'" +
                ", countyAddr='" + countyAddr + "'" +
                ", streetRoadAddr='" + streetRoadAddr + "'" +
                "}";
    }
}
