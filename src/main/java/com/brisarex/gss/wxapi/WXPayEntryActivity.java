/*
 * Receives WeChat pay callbacks and routes the result. onCreate and onNewIntent pass each incoming
 * intent to the SDK, which calls onResp. For a pay response, success opens either the prepay
 * result screen or the normal pay result screen, using order data stored in shared preferences;
 * cancel and other errors show a toast. The activity finishes after every response, and at once if
 * the SDK does not handle the launching intent.
 */
package com.brisarex.gss.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.brisarex.gss.activity.PayResultActivity;
import com.brisarex.gss.activity.TallyResultToPreActivity;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付的结果：微信 App 付完款带着结果打开这个页面（SDK 要求的 包名.wxapi.WXPayEntryActivity）。
 * 付款成功时按拉起支付前临时保存的订单参数（OrderCode、OrderMoney、isAdd、prepay）去结果页，
 * 失败或取消时提示。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id is read from shared preferences, so it must be stored there before WeChat
        // returns here.
        api = WXAPIFactory.createWXAPI(this, SharedPreferencesUtils.getStringValue(SpCode.WX_APP_ID));
        // An intent that is not a WeChat callback shows nothing and closes the activity.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the latest callback when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Intent intent;
                // The prepay flag picks the target screen, and only the prepay path also passes
                // isAdd.
                if (SharedPreferencesUtils.getBooleanValue("prepay")) {
                    intent = new Intent(this, TallyResultToPreActivity.class);
                    intent.putExtra("isAdd", SharedPreferencesUtils.getIntValue("isAdd"));
                } else {
                    intent = new Intent(this, PayResultActivity.class);
                }
                // Both screens get the order code and amount from preferences, not from the
                // response.
                intent.putExtra("OrderCode", SharedPreferencesUtils.getStringValue("OrderCode"));
                intent.putExtra("OrderMoney", SharedPreferencesUtils.getStringValue("OrderMoney"));
                startActivity(intent);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every response type, not only payment, so the activity never stays on screen.
        finish();
    }
}
