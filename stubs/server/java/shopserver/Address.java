/* Stand-in for the shop's server (stubs/server, see ShopServer): the address book. */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址：列表、新增或修改、设为默认、删除。一家店的第一个地址是默认地址；删掉默认地址时，剩下的第一个
 * 成为默认。
 */
class Address {

    private final State state;

    Address(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.onLogin("user_address_show2", this::list);
        server.onLogin("user_address_update2", this::update);
        server.onLogin("user_address_default", this::setDefault);
        server.onLogin("user_address_del", this::delete);
    }

    /** GetAddressList：这家店的地址（AddressBean），默认地址在前 */
    private Object list(Map<String, String> p, Session s) {
        List<Map<String, Object>> list = new ArrayList<>();
        Model.Address first = defaultOf(state, s.firm.id);
        if (first != null) {
            list.add(bean(state, first));
        }
        for (Model.Address address : state.addresses) {
            if (address.firmId.equals(s.firm.id) && address != first) {
                list.add(bean(state, address));
            }
        }
        return Answer.ok(list);
    }

    /**
     * UpdateAddress：addressId 为空时新增，否则修改这家店的那个地址。收货人、手机号、详细地址不能为空；
     * countyId 须是认得的区县，区县有街道时 streetId、roadId 须是它的街道和道路。
     */
    private Object update(Map<String, String> p, Session s) {
        String name = p.get("receiverName");
        String mobile = p.get("receiverMobile");
        String detail = p.get("address");
        String county = p.get("countyId");
        if (Util.isEmpty(name) || Util.isEmpty(mobile) || Util.isEmpty(detail)) {
            return Answer.fail(Answer.BAD_PARAM, "收货人、手机号和详细地址不能为空");
        }
        String[] area = area(state, county);
        if (area == null) {
            return Answer.fail(Answer.BAD_PARAM, "请选择市区地址");
        }
        String street = p.get("streetId");
        String road = p.get("roadId");
        if (Regions.hasStreets(state, county) && Regions.streetName(state, county, street, road) == null) {
            return Answer.fail(Answer.BAD_PARAM, "请选择街道");
        }
        Model.Address address;
        if (Util.isEmpty(p.get("addressId"))) {
            address = new Model.Address();
            address.id = newId();
            address.firmId = s.firm.id;
            address.isDefault = defaultOf(state, s.firm.id) == null ? "1" : "0";
            address.createTime = Util.format(System.currentTimeMillis());
            state.addresses.add(address);
        } else {
            address = of(state, s.firm.id, p.get("addressId"));
            if (address == null) {
                return Answer.fail(Answer.BAD_PARAM, "地址不存在");
            }
        }
        address.receiverName = name;
        address.receiverMobile = mobile;
        address.address = detail;
        address.provinceId = area[0];
        address.cityId = area[1];
        address.countyId = county;
        address.streetId = Regions.hasStreets(state, county) ? street : "";
        address.roadId = Regions.hasStreets(state, county) ? road : "";
        return Answer.ok(address.id);
    }

    /** SetDafaultAddress：把这家店的 addressId 设为默认，原来的默认不再是 */
    private Object setDefault(Map<String, String> p, Session s) {
        Model.Address address = of(state, s.firm.id, p.get("addressId"));
        if (address == null) {
            return Answer.fail(Answer.BAD_PARAM, "地址不存在");
        }
        if ("1".equals(address.isDefault)) {
            return Answer.fail("100623", "已是默认地址");
        }
        for (Model.Address each : state.addresses) {
            if (each.firmId.equals(s.firm.id)) {
                each.isDefault = each == address ? "1" : "0";
            }
        }
        return Answer.ok("设置默认地址成功");
    }

    /** DelAddress：删掉这家店的 addressId */
    private Object delete(Map<String, String> p, Session s) {
        Model.Address address = of(state, s.firm.id, p.get("addressId"));
        if (address == null) {
            return Answer.fail(Answer.BAD_PARAM, "地址不存在");
        }
        state.addresses.remove(address);
        if ("1".equals(address.isDefault)) {
            for (Model.Address each : state.addresses) {
                if (each.firmId.equals(s.firm.id)) {
                    each.isDefault = "1";
                    break;
                }
            }
        }
        return Answer.ok("删除成功");
    }

    /** 还没用过的地址 id，如 A5004 */
    private String newId() {
        for (int n = state.addresses.size() + 1; ; n++) {
            String id = "A" + (5000 + n);
            boolean used = false;
            for (Model.Address address : state.addresses) {
                used |= address.id.equals(id);
            }
            if (!used) {
                return id;
            }
        }
    }

    /** 这家店的地址 id，不是它的时为 null */
    static Model.Address of(State state, String firmId, String id) {
        for (Model.Address address : state.addresses) {
            if (address.firmId.equals(firmId) && address.id.equals(id)) {
                return address;
            }
        }
        return null;
    }

    /** 这家店的默认地址，没有地址时为 null */
    static Model.Address defaultOf(State state, String firmId) {
        for (Model.Address address : state.addresses) {
            if (address.firmId.equals(firmId) && "1".equals(address.isDefault)) {
                return address;
            }
        }
        return null;
    }

    /**
     * AddressBean：countyAddr 是省市区名称，streetRoadAddr 是街道和道路名称，allAddr 是它们和详细地址
     * 连起来的完整地址
     */
    static Map<String, Object> bean(State state, Model.Address address) {
        String county = Regions.areaName(state, address.provinceId, address.cityId, address.countyId);
        String street = Regions.streetName(state, address.countyId, address.streetId, address.roadId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", address.id);
        m.put("shopEntity", address.firmId);
        m.put("receiverName", address.receiverName);
        m.put("receiverMobile", address.receiverMobile);
        m.put("provinceId", address.provinceId);
        m.put("cityId", address.cityId);
        m.put("countyId", address.countyId);
        m.put("streetId", address.streetId);
        m.put("roadId", address.roadId);
        m.put("address", address.address);
        m.put("isDefault", address.isDefault);
        m.put("createTime", address.createTime);
        m.put("countyAddr", county == null ? "" : county);
        m.put("streetRoadAddr", street == null ? "" : street);
        m.put("allAddr", (county == null ? "" : county) + (street == null ? "" : street) + address.address);
        return m;
    }

    /** 区县所在的省、市编码，不认得这个区县时为 null */
    private static String[] area(State state, String county) {
        for (JsonElement p : state.seed.provinces) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                for (JsonElement q : c.getAsJsonObject().getAsJsonArray("cities")) {
                    if (q.getAsJsonObject().get("code").getAsString().equals(county)) {
                        return new String[]{code(p), code(c)};
                    }
                }
            }
        }
        return null;
    }

    private static String code(JsonElement e) {
        return ((JsonObject) e).get("code").getAsString();
    }
}
