/*
 * Second step of account deletion: the user requests an SMS code for the stored mobile number,
 * types the six-digit code and submits it for verification. A successful check opens
 * DeleteAccountResultActivity with status true and closes this screen. The send button is governed
 * by a Handler countdown that shares the time field. Requesting a code starts one tick per second,
 * and at zero the button is re-enabled and time is reset to 60. customDestroy removes any pending
 * ticks.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.ViolentClickListener;

import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.RetrofitBuilder;

public class DeleteAccountCheckActivity extends BaseActivity {
    private EditText et_code;
    private TextView tv_send, tv_phone;
    private Button btn_next;
    private String mobile;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_delete_account_check;
    }

    @Override
    protected void initView() {
        setTitle("账号注销");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_send = (TextView) findViewById(R.id.tv_send);
        btn_next = (Button) findViewById(R.id.btn_next);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is not trimmed, so a stray space counts toward the required length of
                // six and is sent to the server as typed.
                String smsCode = et_code.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    showToast(getResources().getString(R.string.input_sms_code_prompt));
                } else if (smsCode.length() != 6) {
                    showToast(getResources().getString(R.string.input_sms_code_length_prompt));
                } else {
                    verifyCode(smsCode);
                }
            }
        });
        tv_send.setOnClickListener(new ViolentClickListener() {
            @Override
            protected void onSingleClick() {
                getSmsCode();
            }
        });
        // mobile is read once here, and getSmsCode and verifyCode both reuse it, so the number
        // shown is the same one the code is sent to and checked against.
        mobile = SharedPreferencesUtils.getStringValue(SpCode.userMobile);
        tv_phone.setText("请验证手机号" + mobile);
    }

    @Override
    protected void initNetData() {

    }

    @Override
    protected void customDestroy() {
        // Removing every queued message stops the self-reposting countdown, which would otherwise
        // keep updating views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 短信验证码倒计时
     */
    int time = 60;
    /**
     * Message 0 is a tick and any other message is a reset. A tick shows the current count, then
     * either decrements and reposts itself one second later or, at zero, posts a reset. Starting
     * from 60, the label shows 60, 59, … 0, which is 61 ticks about one second apart, before the
     * retry text appears and tv_send is enabled again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Enabled again on every tick; nothing in this file disables it.
                et_code.setEnabled(true);
                tv_send.setText("(" + time + "s后可重试)");
                if (time == 0) {
                    // 发送 1
                    handler.sendEmptyMessage(1);
                } else {
                    time--;
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            } else {
                // Resetting time here lets the next request count down from 60 again.
                time = 60;
                tv_send.setText("重新获取");
                tv_send.setEnabled(true);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 获取验证码
     */
    private void getSmsCode() {
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetSmsCode(
                "gss_sms", "1", mobile,
                DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData getSmsCode = (ResultsData) o;
                if (getSmsCode.getStatusCode().equals("100000")) {
                    showToast("验证码发送成功");
                } else {
                    showToast(getSmsCode.getStatusStr());
                    if(getSmsCode.getStatusCode().equals("300001")){
                        VersionUpdateUtil.getInstance().create(DeleteAccountCheckActivity.this);
                    }
                }
                // The countdown starts whatever status the server returned, so even a rejected
                // request locks tv_send for the full countdown. removeMessages(0) first drops any
                // queued tick, so two chains never run at once and the count never falls twice per
                // second.
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
                // tv_send stays disabled until a reset message re-enables it.
                tv_send.setEnabled(false);
            }

            @Override
            public void Complete() {

            }

            // Network failures start no countdown, so the user can request again at once.
            @Override
            public void Fail(Throwable throwable) {

            }
        });
    }

    /**
     * 验证验证码
     */
    private void verifyCode(String code) {
        getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps)
                .userCancellationSmsCheck(
                        "user_cancellation_sms_check",
                        mobile,
                        code,
                        SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                        MyApplication.getSource(),
                        MyApplication.getSign(),
                        DeviceUtils.getVersionName(this)), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData checkSms = (ResultsData) o;
                // finish removes this screen, so Back from the result screen does not return to
                // code entry.
                if(checkSms.getStatusCode().equals("100000")){
                    // 跳转
                    Intent intent = new Intent(DeleteAccountCheckActivity.this, DeleteAccountResultActivity.class);
                    intent.putExtra("status", true);
                    startActivity(intent);
                    finish();
                }else{
                    showToast(checkSms.getStatusStr());
                    if(checkSms.getStatusCode().equals("300001")){
                        VersionUpdateUtil.getInstance().create(DeleteAccountCheckActivity.this);
                    }
                }
            }

            @Override
            public void Complete() {

            }

            @Override
            public void Fail(Throwable throwable) {

            }
        });
    }
}
