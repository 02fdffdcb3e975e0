/*
 * Adds an Alipay collection account for the current firm from two text fields, a real name and an
 * account. A watcher on each field enables the confirm button only while both fields hold
 * non-blank text. Pressing the button sends one firm_account_add request, signed with the firm id
 * and token taken from SharedPreferences. When the server reply has status code 100000, the screen
 * returns RESULT_OK so its caller can reload, then closes.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

public class AccountAddActivity extends BaseActivity {

    //通知栏
    private LinearLayout ll_notice;
    /**
     * Close icon of the notice banner; tapping it hides ll_notice for as long as this screen is
     * open.
     */
    private ImageView iv_close;

    private EditText et_account_name, et_account;
    private Button btn_sure;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_account_add;
    }

    @Override
    protected void initView() {
        //顶部导航
        setTitle("添加支付宝账户");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_notice = findViewById(R.id.ll_notice);
        iv_close = findViewById(R.id.iv_close);
        et_account_name = findViewById(R.id.et_account_name);
        et_account = findViewById(R.id.et_account);
        btn_sure = findViewById(R.id.btn_sure);
        // Both clicks are routed through onClick below by view id.
        iv_close.setOnClickListener(this);
        btn_sure.setOnClickListener(this);

        // Both watchers call buttonUsable after every edit, so the button's enabled state always
        // reflects the pair of fields together rather than only the one just changed.
        et_account_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                buttonUsable();
            }
        });
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                buttonUsable();
            }
        });
    }

    @Override
    protected void initNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                ll_notice.setVisibility(View.GONE);
                break;
            case R.id.btn_sure:
                // The trimmed field values are sent, so leading and trailing spaces never reach
                // the server.
                addFirmAccount(et_account_name.getText().toString().trim(), et_account.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * Enables the button only when both trimmed fields are non-empty. For example, a name of "  "
     * trims to "" and keeps it disabled. Before the first edit, the button keeps whatever state
     * the layout gives it, because this runs only from the watchers.
     */
    private void buttonUsable() {
        String name = et_account_name.getText().toString().trim();
        String account = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(account)) {
            btn_sure.setEnabled(false);
            btn_sure.setBackgroundResource(R.drawable.shape_arc_orange_little_50);
        } else {
            btn_sure.setEnabled(true);
            btn_sure.setBackgroundResource(R.drawable.shape_arc_orange_50);
        }
    }

    /**
     * Builds the firm_account_add call from the firm id, the given name and account, the stored
     * token, and the app's source, sign and version name, then lets NetCenter run it.
     */
    private void addFirmAccount(String name, String account) {
        NetCenter NetCenter = new NetCenter();
        NetCenter.GetNetCenter(AccountAddActivity.this, RetrofitBuilder.CreateApi(MyApplication.isHttps).addFirmAccount("firm_account_add", SharedPreferencesUtils.getStringValue(SpCode.firmId),
                name, account, SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(AccountAddActivity.this)), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                // Only status code 100000 shows the toast and closes the screen; any other code
                // leaves the screen open with the entered values.
                if (data.getStatusCode().equals("100000")) {
                    showToast("添加成功");
                    // RESULT_OK is what AccountListActivity checks for in onActivityResult before
                    // it refetches its list.
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }

            // A failed request does nothing in this class, so the user stays on the form and can
            // press confirm again.
            @Override
            public void Fail(Throwable throwable) {

            }

            @Override
            public void Complete() {

            }
        });
    }

    @Override
    protected void customDestroy() {

    }
}
