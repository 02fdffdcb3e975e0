/* Stand-in for the shop's server (stubs/server, see ShopServer): small helpers. */
package shopserver;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 小工具：MD5、时间格式、版本比较、金额
 */
final class Util {

    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private Util() {
    }

    /** 32 位小写十六进制 MD5，与 App 的 Md5Utils、MyApplication.getSign 相同 */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String format(long millis) {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm:ss" 转毫秒，格式不对时给 fallback */
    static long parse(String time, long fallback) {
        if (time == null) {
            return fallback;
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT).parse(time).getTime();
        } catch (java.text.ParseException e) {
            return fallback;
        }
    }

    /** 按段比较版本号，如 "1.0" 与 "1.0.0" 相等；大于 0 表示 a 较新 */
    static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? digits(pa[i]) : 0;
            int y = i < pb.length ? digits(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int digits(String part) {
        String d = part.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    /** 金额乘系数，保留两位 */
    static String money(String amount, String factor) {
        return new BigDecimal(amount).multiply(new BigDecimal(factor)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
