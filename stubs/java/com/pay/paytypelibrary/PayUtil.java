/* Stand-in for the unserved library com.pay.paytypelibrary (Sandpay cashier): no payment service can be reached here, so opening the cashier does nothing and the order stays unpaid. */
package com.pay.paytypelibrary;

import android.app.Activity;
import android.util.Log;

public final class PayUtil {
    private PayUtil() {
    }

    /** Would open the Sandpay cashier for the order JSON; here nothing opens and nothing is paid. */
    public static void CashierPay(Activity activity, String orderJson) {
        Log.i("PayUtil", "Sandpay cashier unavailable; order left unpaid");
    }
}
