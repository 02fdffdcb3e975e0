/* Stand-in for the shop's server (stubs/server, see ShopServer): provinces, cities, areas and streets. */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 省市区与街道道路：申请服务、编辑地址时选地区用。两个方法都直接答 AreaBean / StreetBean，
 * 外形同信封 {statusCode, statusStr, data}。
 */
class Regions {

    private final State state;

    Regions(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.on("get_pcc", this::provinces);
        server.on("get_street", this::streets);
    }

    /** GetProvinces：省、市、区县三级 */
    private Object provinces(Map<String, String> p, Session s) {
        return Answer.ok(state.seed.provinces.deepCopy());
    }

    /** GetStreet：code 是区县编码；没有街道的区县答空列表 */
    private Object streets(Map<String, String> p, Session s) {
        JsonArray streets = state.seed.streets.get(p.get("code"));
        return Answer.ok(streets != null ? streets.deepCopy() : new JsonArray());
    }

    /** 省市区的名称连起来，如 "浙江省杭州市西湖区"；编码对不上时为 null */
    static String areaName(State state, String province, String city, String county) {
        JsonObject p = find(state.seed.provinces, province);
        JsonObject c = p == null ? null : find(p.getAsJsonArray("cities"), city);
        JsonObject q = c == null ? null : find(c.getAsJsonArray("cities"), county);
        if (q == null) {
            return null;
        }
        return p.get("name").getAsString() + c.get("name").getAsString() + q.get("name").getAsString();
    }

    /** 区县有没有街道 */
    static boolean hasStreets(State state, String county) {
        JsonArray streets = state.seed.streets.get(county);
        return streets != null && streets.size() > 0;
    }

    /** 街道和道路的名称连起来，如 "文新街道文一西路"；不是这个区县的时为 null */
    static String streetName(State state, String county, String street, String road) {
        JsonArray streets = state.seed.streets.get(county);
        JsonObject st = streets == null ? null : find(streets, street);
        JsonObject r = st == null ? null : find(st.getAsJsonArray("roadList"), road);
        if (r == null) {
            return null;
        }
        return st.get("name").getAsString() + r.get("name").getAsString();
    }

    private static JsonObject find(JsonArray list, String code) {
        if (list == null || code == null) {
            return null;
        }
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (code.equals(o.get("code").getAsString())) {
                return o;
            }
        }
        return null;
    }
}
