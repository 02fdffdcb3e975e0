/*
 * Two static helpers for the payment calls. ip() scans the network interfaces for the first usable
 * IPv4 address and rewrites its dots, and getOrderExpireTime() moves a timestamp string forward by
 * EXPIRE_HOURS in the same format. Neither keeps state between calls.
 */
package com.brisarex.gss.sandpay;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

/**
 * 杉德支付的辅助方法：下单用的客户端 IP，以及收银台订单的过期时间
 */
public class SandUtils {

    /**
     * 杉德的时间格式，例如 20240105143000
     */
    private static final String TIME_FORMAT = "yyyyMMddHHmmss";

    /**
     * 订单默认有效时长（小时），服务器没给 expire_time 时用
     */
    private static final int EXPIRE_HOURS = 24;

    /**
     * 本机当前网络（WiFi 或移动网络）的 IPv4 地址，杉德要求用 '_' 代替 '.'，例如 10_12_3_45；
     * 没有网络地址时为空串
     *
     * @param context 保留给调用处传入，取地址不需要它
     */
    public static String ip(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                // Skips interfaces that are down or loopback. The first non-loopback IPv4 address
                // of the first remaining interface wins, in the order the system lists them.
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses are passed over.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress().replace('.', '_');
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 订单过期时间：创建时间（yyyyMMddHHmmss）往后 24 小时，格式相同。
     * 创建时间为空或格式不对时从现在算起。
     */
    public static String getOrderExpireTime(String createTime) {
        // Creates a new formatter on each call, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
        Date create;
        try {
            // Null is checked before parse, while an empty string reaches parse and lands in the
            // catch.
            create = createTime == null ? new Date() : format.parse(createTime);
        } catch (ParseException e) {
            create = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(create);
        // Adding to HOUR_OF_DAY carries over into the day, month and year as needed; for example,
        // 22:30 plus 24 hours is 22:30 on the next day.
        calendar.add(Calendar.HOUR_OF_DAY, EXPIRE_HOURS);
        return format.format(calendar.getTime());
    }
}
