/*
 * Edits or deletes one existing collection account, which arrives as a serialized FirmAccountBean
 * in the "AccountBean" extra. The bean's name and account fill two text fields, and a watcher on
 * each keeps the confirm button enabled only while both are non-blank. Confirm sends
 * firm_account_edit with the bean's id and the new values. The "删除" title action opens a custom
 * confirmation dialog whose delete button sends firm_account_del with the same id. Either request,
 * when it returns status code 100000, sets RESULT_OK and closes the screen.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

import crm.guss.com.netcenter.Bean.FirmAccountBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

public class AccountEditActivity extends BaseActivity {

    private EditText et_account_name, et_account;
    private Button btn_sure;

    /**
     * The account being edited; its id is the key used by both the edit request and the delete
     * request, so it must be set before either runs.
     */
    private FirmAccountBean accountBean;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_account_edit;
    }

    @Override
    protected void initView() {
        //顶部导航
        setTitle("编辑账户");
        setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Right-hand title action; it does not delete directly but opens delDialog first.
        TextView tvRight = setActionView("删除");
        tvRight.setTextColor(getResources().getColor(R.color.black));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delDialog();    // 删除操作
            }
        });

        et_account_name = findViewById(R.id.et_account_name);
        et_account = findViewById(R.id.et_account);
        btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);

        // Each watcher calls buttonUsable after every change, so the button follows both fields
        // together.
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
        // The fields are filled here, after initView has attached the watchers, so these setText
        // calls fire buttonUsable and the button starts enabled when the stored name and account
        // are both non-blank.
        this.accountBean = (FirmAccountBean) getIntent().getSerializableExtra("AccountBean");
        et_account_name.setText(accountBean.getRealName());
        et_account.setText(accountBean.getAccount());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // The trimmed current field values are sent, not the values originally loaded from
                // the bean.
                editFirmAccount(et_account_name.getText().toString().trim(), et_account.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * Enabled only when both trimmed fields are non-empty; clearing either one, or leaving only
     * spaces, disables the button and swaps in the lighter background.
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
     * Builds the delete confirmation from the view_del_account layout instead of a stock message
     * dialog, so its cancel and delete buttons are plain TextViews wired by hand below.
     */
    private void delDialog() {
        final Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_del_account, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
        dialog.setView(view);
        // This second setView call replaces the first and also sets the view spacing to zero on
        // every side, so the custom layout fills the dialog without the default inset.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout ll_layout = view.findViewById(R.id.ll_layout);
        // The dialog's content is sized to 70% of the screen width; on a 1080-pixel-wide display
        // that is (int)(1080 * 0.7) = 756 pixels, with height wrapping the content.
        ll_layout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_del = view.findViewById(R.id.tv_del);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, so it is already gone whether
                // the delete succeeds or fails.
                dialog.dismiss();
                delFirmAccount();
            }
        });
    }

    /**
     * Sends firm_account_edit with the firm id, the bean's account id, the new name and account,
     * the token, and the source, sign and version values.
     */
    private void editFirmAccount(String name, String account) {
        NetCenter NetCenter = new NetCenter();
        NetCenter.GetNetCenter(AccountEditActivity.this, RetrofitBuilder.CreateApi(MyApplication.isHttps).editFirmAccount("firm_account_edit", SharedPreferencesUtils.getStringValue(SpCode.firmId),
                accountBean.getId(), name, account, SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(AccountEditActivity.this)), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                if (data.getStatusCode().equals("100000")) {
                    showToast("修改成功");
                    // RESULT_OK tells AccountListActivity to fetch its list again, so the edited
                    // values appear there.
                    setResult(RESULT_OK, new Intent());
                    finish();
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

    /**
     * Sends firm_account_del with only the firm id and the bean's account id plus the usual token,
     * source, sign and version values; the field contents are not used.
     */
    private void delFirmAccount() {
        NetCenter NetCenter = new NetCenter();
        NetCenter.GetNetCenter(AccountEditActivity.this, RetrofitBuilder.CreateApi(MyApplication.isHttps).delFirmAccount("firm_account_del", SharedPreferencesUtils.getStringValue(SpCode.firmId),
                accountBean.getId(), SharedPreferencesUtils.getStringValue(SpCode.tokenId),
                MyApplication.getSource(), MyApplication.getSign(), DeviceUtils.getVersionName(AccountEditActivity.this)), new Response() {
            @Override
            public void OK(Object o) {
                ResultsData data = (ResultsData) o;
                if (data.getStatusCode().equals("100000")) {
                    showToast("删除成功");
                    // The same RESULT_OK path as editing, so the list screen reloads and the
                    // removed account disappears.
                    setResult(RESULT_OK, new Intent());
                    finish();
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

    @Override
    protected void customDestroy() {

    }
}
