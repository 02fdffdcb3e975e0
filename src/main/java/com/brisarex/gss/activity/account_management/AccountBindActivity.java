/*
 * Binds another account to the signed-in one using a phone number and an SMS code. Clicks on the
 * two buttons arrive in onClick. The code button checks the phone and asks the server to send a
 * code, and on success the handler runs a countdown. The confirm button checks the phone and a
 * six-digit code, then sends the bind request. Each request carries firmId, userId and tokenId
 * read from SharedPreferences, and a successful bind returns RESULT_OK to the caller and closes
 * the screen.
 */
package com.brisarex.gss.activity.account_management;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.DisplayUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

/**
 *  关联账号
 * 
 */
public class AccountBindActivity extends BaseActivity {
   private EditText et_phone, et_number;
   private Button btn_get_yanzheng, btn_sure;

    /**
     * Seconds left before another code may be requested; the handler counts it down and puts it
     * back to 60 when the countdown ends.
     */
    int time = 60;

    /**
     * Message 0 is one countdown tick and schedules the next tick one second later; message 1 ends
     * the countdown. Starting from 60 the button shows 60s, 59s and so on down to 0s, so a full
     * cycle is 61 ticks before message 1 restores the orange style and the "重新获取" label.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The code input is turned on at every tick, so it is usable from the first tick
                // onward.
                et_number.setEnabled(true);
                btn_get_yanzheng.setText("(" + time + "s后可重试)");
                btn_get_yanzheng.setBackgroundResource(R.drawable.radius_white_10);
                btn_get_yanzheng.setTextColor(getResources().getColor(R.color.orange));
                // At zero the "(0s后可重试)" label has just been drawn, and sending message 1 replaces
                // it at once instead of letting time go below zero.
                if (time == 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    time--;
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            } else {
                time = 60;
                btn_get_yanzheng.setBackgroundResource(R.drawable.shape_arc_orange_10);
                btn_get_yanzheng.setTextColor(Color.WHITE);
                btn_get_yanzheng.setText("重新获取");
                // The only place that turns the code button back on after getSmsCode turns it off.
                btn_get_yanzheng.setEnabled(true);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_account_bind;
    }

    @Override
    protected void initNetData() {
    }

    @Override
    protected void initView() {
        setTitle("关联账号");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        et_phone=findViewById(R.id.et_phone);
        et_number=findViewById(R.id.et_number);
        btn_get_yanzheng=findViewById(R.id.btn_get_yanzheng);
        btn_sure=findViewById(R.id.btn_sure);

        btn_get_yanzheng.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    @Override
    protected void customDestroy() {
        // Removes pending ticks so the countdown stops touching the views once the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_sure:
                String phone=et_phone.getText().toString().trim();
                String number=et_number.getText().toString().trim();
                // Checks run in order: phone format, then empty code, then length. The first one
                // that fails shows its prompt and returns, so a code of "12345" gets the length
                // prompt and no request is sent.
                if(!DisplayUtils.isPhoneNumber(phone)){
                    showToast(getResources().getString(R.string.input_phone_number_prompt));
                    return;
                }
                if(TextUtils.isEmpty(number)){
                    showToast(getResources().getString(R.string.input_sms_code_prompt));
                    return;
                }
                if(number.length()!=6){
                    showToast(getResources().getString(R.string.input_sms_code_length_prompt));
                    return;
                }
                bindToCode(phone,number);
                break;

            case R.id.btn_get_yanzheng:
                if (!DisplayUtils.isPhoneNumber(et_phone.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.input_phone_number_prompt));
                } else {
                    getSmsCode(et_phone.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * 获取验证码
     *
     */
    private void getSmsCode(String mobile) {
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).gss_sms_for_account("gss_sms_for_account", mobile,
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                SharedPreferencesUtils.getStringValue(SpCode.userId),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(),
                DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object result) {
                ResultsData data = (ResultsData) result;
                // "100000" is the status treated as success by every response handler on these
                // screens; any other status shows the server's status text.
                if (data.getStatusCode().equals("100000")) {
                    showToast("验证码发送成功");
                    // Starts the countdown and disables the button, which blocks repeat requests
                    // until message 1 re-enables it about 60 seconds later.
                    handler.sendEmptyMessage(0);
                    btn_get_yanzheng.setEnabled(false);
                } else {
                    showToast(data.getStatusStr());
                }
            }

            @Override
            public void Fail(Throwable throwable) {
            }

            @Override
            public void Complete() {
            }
        });
    }

    private void bindToCode(String phone,String code){
        // Sends the phone and code with the fixed values "app" and "1"; AccountManagementActivity
        // sends the same action name with "-1" in that position to unbind.
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).change_account_modify_bind(
                "change_account_modify","app",phone,code,"1",
                SharedPreferencesUtils.getStringValue(SpCode.firmId),
                SharedPreferencesUtils.getStringValue(SpCode.userId),
                SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(),
                DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object result) {
                ResultsData data = (ResultsData) result;
                if (data.getStatusCode().equals("100000")) {
                    // The server's data is shown as the message text. RESULT_OK tells
                    // AccountManagementActivity, which opens this screen with request code 202, to
                    // reload its account list.
                    showToast((String) data.getData());
                    setResult(RESULT_OK,new Intent());
                    finish();
                } else {
                    showToast(data.getStatusStr());
                }
            }

            @Override
            public void Fail(Throwable throwable) {
            }

            @Override
            public void Complete() {
            }
        });
    }
}
