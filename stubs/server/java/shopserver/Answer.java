/* Stand-in for the shop's server (stubs/server, see ShopServer): the answer envelopes and status codes. */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The envelopes the app parses: ResultsData / ResultsList {statusCode, statusStr, data},
 * ResultsListToPagination {.., data: {isLast, objects}}, ResultsListToPage {.., data: {page: {list}}}.
 */
final class Answer {

    static final String OK = "100000"; // 成功
    static final String ILLEGAL = "100200"; // 非法操作（签名不对、账号有注销申请）
    static final String BAD_PARAM = "100201"; // 参数有误
    static final String LOGIN_ERROR = "100300"; // 登录错误（验证码不对）
    static final String WRONG_PASSWORD = "100302"; // 密码错误
    static final String SESSION_EXPIRED = "100400"; // 登录已过期，App 转去登录
    static final String SESSION_INVALID = "100401"; // 未登录、tokenId 不认识或已在别处登录，App 转去登录
    static final String BAD_MOBILE = "100500"; // 手机号格式错误
    static final String NO_MOBILE = "100501"; // 手机号码不存在
    static final String NO_DATA = "100616"; // 没有数据
    static final String UPDATE_APP = "300001"; // 版本过低，App 打开更新

    private Answer() {
    }

    static Map<String, Object> ok(Object data) {
        return envelope(OK, "成功", data);
    }

    static Map<String, Object> fail(String code, String statusStr) {
        return envelope(code, statusStr, null);
    }

    static Map<String, Object> envelope(String code, String statusStr, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("statusCode", code);
        answer.put("statusStr", statusStr);
        answer.put("data", data);
        return answer;
    }

    /** One page of all as ResultsListToPagination. */
    static Map<String, Object> page(List<?> all, String pageNo, String pageSize, int defaultSize) {
        return ok(pageData(all, pageNo, pageSize, defaultSize));
    }

    /**
     * {isLast, objects} of one page. pageNo counts from 1; a missing or bad value gives page 1, and
     * a missing pageSize the given default.
     */
    static Map<String, Object> pageData(List<?> all, String pageNo, String pageSize, int defaultSize) {
        int no = number(pageNo, 1);
        int size = number(pageSize, defaultSize);
        if (no < 1) {
            no = 1;
        }
        if (size < 1) {
            size = defaultSize;
        }
        int from = Math.min((no - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isLast", to >= all.size());
        data.put("objects", new ArrayList<>(all.subList(from, to)));
        return data;
    }

    static int number(String text, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
