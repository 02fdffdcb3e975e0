/*
 * Builds the order string for the app-pay call. buildOrderParamMap collects the request
 * parameters, buildOrderParam turns them into a URL-encoded query string, and getSign signs the
 * same map and returns the sign parameter to append. The signed text uses raw values joined in key
 * order, while the sent string uses URL-encoded values in map order. So both calls must read the
 * same map with no change in between, or the sign no longer matches what is sent.
 */
package com.brisarex.gss.alipay;

import android.util.Base64;

import com.brisarex.gss.activity.OrderPayActivity;

import crm.guss.com.netcenter.Url.ServerAddress;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝 App 支付（alipay.trade.app.pay）的订单信息：
 * orderInfo = buildOrderParam(params) + "&" + getSign(params, 私钥, rsa2)，交给 PayTask.pay。
 * app_id 与私钥都来自服务器下发的系统参数（OrderPayActivity.APPID / RSA_PRIVATE），这里不存任何密钥。
 */
public class OrderInfoUtil2_0 {

    /**
     * Serves as the declared charset parameter, the URL encoding charset and the charset of the
     * signed bytes, so the three always agree.
     */
    private static final String CHARSET = "utf-8";

    /**
     * 订单参数
     *
     * @param subject      商品标题
     * @param body         商品描述
     * @param totalAmount  金额（元）
     * @param outTradeNo   商户订单号（本应用的订单号）
     * @param rsa2         true 用 RSA2（SHA256WithRSA），false 用 RSA（SHA1WithRSA）
     */
    public static Map<String, String> buildOrderParamMap(String subject, String body, String totalAmount,
                                                         String outTradeNo, boolean rsa2) {
        // LinkedHashMap keeps insertion order, which is the order buildOrderParam writes; getSign
        // sorts the keys itself, and these keys happen to be put in already sorted order.
        Map<String, String> keyValues = new LinkedHashMap<>();
        keyValues.put("app_id", OrderPayActivity.APPID);

        JSONObject bizContent = new JSONObject();
        try {
            // biz_content is nested JSON stored as a single string value: it is URL-encoded as a
            // whole in buildOrderParam but appears raw in the signed text.
            bizContent.put("timeout_express", "30m");
            bizContent.put("product_code", "QUICK_MSECURITY_PAY");
            bizContent.put("total_amount", totalAmount);
            bizContent.put("subject", subject);
            bizContent.put("body", body);
            bizContent.put("out_trade_no", outTradeNo);
        } catch (JSONException e) {
            // With constant string keys the put calls are not expected to fail, so a JSONException
            // is rethrown unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
        keyValues.put("biz_content", bizContent.toString());

        keyValues.put("charset", CHARSET);
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("notify_url", ServerAddress.NOTIFY_URL);
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // SimpleDateFormat uses the device's default time zone; Locale.CHINA only fixes how digits
        // and symbols are written.
        keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        keyValues.put("version", "1.0");
        return keyValues;
    }

    /**
     * 订单参数串：key=URL编码的value，用 & 连接，例如 app_id=2021...&biz_content=%7B...%7D&charset=utf-8...
     */
    public static String buildOrderParam(Map<String, String> map) {
        // Keys are written as they are and only values are encoded; e.g. a map {a="x y", b="1"}
        // gives a=x+y&b=1, because URLEncoder turns spaces into '+'.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * 签名参数 "sign=URL编码的签名"。待签名串是按 key 排序、未编码的 key=value，用 & 连接。
     *
     * @param rsaKey Base64 的 PKCS#8 私钥
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        // Natural String order on the keys from buildOrderParamMap gives app_id, biz_content,
        // charset, method, notify_url, sign_type, timestamp, version.
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(key).append('=').append(map.get(key));
        }
        // A Base64 signature can hold '+', '/' and '=', so it is URL-encoded like every other
        // value.
        return "sign=" + encode(sign(content.toString(), rsaKey, rsa2));
    }

    private static String sign(String content, String privateKey, boolean rsa2) {
        try {
            // The decoded bytes must form a PKCS#8 RSA key; anything else makes KeyFactory throw
            // into the catch below.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes(CHARSET));
            // NO_WRAP keeps the signature on one line; Base64.DEFAULT would insert line breaks
            // that would then end up encoded inside the sign value.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Without a usable key the order info carries an empty sign, and Alipay refuses it.
            e.printStackTrace();
            return "";
        }
    }

    private static String encode(String value) {
        try {
            // A key mapped to null is written as key= with an empty value.
            return URLEncoder.encode(value == null ? "" : value, CHARSET);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }
}
