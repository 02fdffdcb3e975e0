package com.brisarex.gss.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果。PayTask.pay 返回的字符串形如
 * resultStatus={9000};memo={};result={...}，这里拆成三项。
 * resultStatus：9000 支付成功，8000 支付结果确认中，其余为失败。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Each part is key={value}. The value of result is JSON that may itself hold ';' or '}',
        // so a value runs up to the last '}' before the next ";key={" (or the end).
        int index = 0;
        while (index < rawResult.length()) {
            int open = rawResult.indexOf("={", index);
            if (open < 0) {
                break;
            }
            String key = rawResult.substring(index, open);
            int from = open + 2;
            int next = nextPart(rawResult, from);
            int close = rawResult.lastIndexOf('}', next - 1);
            String value = rawResult.substring(from, close < from ? next : close);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            } else if (key.equals("memo")) {
                memo = value;
            }
            // skip the ';' before the next key
            index = next + 1;
        }
    }

    /**
     * Index of the ';' that starts the next part after from, or the length of the string.
     */
    private static int nextPart(String raw, int from) {
        int next = raw.length();
        for (String key : new String[]{";resultStatus={", ";result={", ";memo={"}) {
            int at = raw.indexOf(key, from);
            if (at >= 0 && at < next) {
                next = at;
            }
        }
        return next;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
