/*
 * Stateless helpers used across screens. They cover two-decimal money formatting built on
 * BigDecimal with HALF_UP, an order's coupon total and dp-to-px conversion. They also check
 * strings for phone numbers and video links, wrap product detail HTML, and hide the soft keyboard
 * or dim the window.
 */
package com.brisarex.gss.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import crm.guss.com.netcenter.Bean.OrderDetailInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 金额、文字和界面的小工具
 */
public class DisplayUtils {

    /**
     * Eleven digits starting with 1; anything else, including spaces or a leading +, fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /**
     * 金额保留两位小数（四舍五入），如 3 → "3.00"；空值当 0
     */
    public static String formatDoule(String money) {
        // A non-numeric string makes Double.parseDouble throw NumberFormatException.
        return formatDoule(TextUtils.isEmpty(money) ? 0 : Double.parseDouble(money));
    }

    public static String formatDoule(double money) {
        // String.valueOf makes the rounding work on the printed decimal: 2.675 gives "2.68", where
        // new BigDecimal(2.675) would hold 2.67499… and give "2.67".
        return new DecimalFormat("0.00").format(new BigDecimal(String.valueOf(money)).setScale(2, RoundingMode.HALF_UP));
    }

    /**
     * 保留两位小数（四舍五入）的文字，如 46.2 → "46.20"
     */
    public static String doubleBigDecimal(double value) {
        return formatDoule(value);
    }

    /**
     * 保留两位小数（四舍五入）的数
     */
    public static double doubleBigDecimal2(double value) {
        // The result is a double, so trailing zeros are lost: 46.2 comes back as 46.2.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 订单的优惠合计：代金券、运费券、商品券和品类券之和，保留两位小数
     */
    public static String calYouHuiMoney(OrderDetailInfo.OrderInfoBean orderInfo) {
        BigDecimal sum = BigDecimal.ZERO;
        // Summing in BigDecimal avoids binary rounding between the four amounts, e.g. "5", "",
        // "2.5" and null give "7.50". Null or empty fields are skipped; a non-numeric one throws
        // NumberFormatException.
        for (String money : new String[]{orderInfo.getCouponMoney(), orderInfo.getPostCouponMoney(),
                orderInfo.getGoodsCouponMoney(), orderInfo.getGoodsTypeCouponMoney()}) {
            if (!TextUtils.isEmpty(money)) {
                sum = sum.add(new BigDecimal(money));
            }
        }
        return formatDoule(sum.doubleValue());
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 去掉小数点后多余的 0，如 "12.0" → "12"，"12.50" → "12.5"
     */
    public static String checkPoint(String number) {
        // Only strings with a point are trimmed; otherwise "100" would lose its zeros and become
        // "1".
        if (number == null || !number.contains(".")) {
            return number;
        }
        // Trailing zeros go first, then a point left at the end: "12.000" becomes "12." and then
        // "12".
        return number.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /**
     * 商品图片里（@ 分隔）有 mp4 视频时返回 true
     */
    public static boolean isShowVoideoBg(String goodsPics) {
        if (TextUtils.isEmpty(goodsPics)) {
            return false;
        }
        for (String pic : goodsPics.split("@")) {
            // The match is case-sensitive, so ".MP4" is not taken as a video.
            if (pic.trim().endsWith(".mp4")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 用逗号连起来，如 [1, 2] → "1,2"
     */
    public static String listToString(List<?> list) {
        // TextUtils.join uses each element's toString.
        return list == null ? "" : TextUtils.join(",", list);
    }

    public static boolean isPhoneNumber(String mobile) {
        return mobile != null && PHONE.matcher(mobile).matches();
    }

    /**
     * 商品详情的 html：图片宽度不超过屏幕
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        // bodyHTML is inserted as given; the viewport meta and the img rule keep images inside the
        // screen width.
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * 收起软键盘
     */
    public static void hintKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 设置界面背景的透明度（弹窗时变暗，1 为恢复）
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Alpha applies to the whole window, content included; callers pass 1 to restore it.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
