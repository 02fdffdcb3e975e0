/*
 * Lets a logged-in user change the password: checkData validates the form and checks the MD5 of
 * the old password against the stored hash, then changePwsMe sends the change request and, if it
 * is accepted, logOut follows. The logout handler wipes stored preferences, clears the activity
 * stack through MyApplication and opens LoginActivity, so the user must sign in again. checkData
 * stores the three passwords in s_oldPwd, s_newPwd and s_newPwd2, and changePwsMe reads them
 * later, so checkData must run first.
 */
package com.brisarex.gss.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.Md5Utils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

public class ChangePasswordActivity extends BaseActivity {

	private EditText et_account,et_oldPassWord,et_newPassWord,et_confirmPassword;
	private Button btn_save;
	private String s_oldPwd,s_newPwd,s_newPwd2;

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_change_password;
	}

	@Override
	protected void initView() {
		setTitle("修改密码");
		setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		et_account=(EditText)findViewById(R.id.et_account);
		et_oldPassWord=(EditText)findViewById(R.id.et_oldPassWord);
		et_newPassWord=(EditText)findViewById(R.id.et_newPassWord);
		et_confirmPassword=(EditText)findViewById(R.id.et_confirmPassword);
		btn_save=(Button)findViewById(R.id.btn_save);

		// Pre-fills the account field from SpCode.firmMobile; checkData never reads this field.
		et_account.setText(SharedPreferencesUtils.getStringValue(SpCode.firmMobile));
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkData();
			}
		});
	}

	@Override
	protected void initNetData() {

	}
	@Override
	protected void customDestroy() {

	}

	/**
	 * Checks run in order and stop at the first failure with a toast: network, each field
	 * non-empty, new and confirm equal, then old password matching. Values are trimmed, so " abc "
	 * and "abc" count as equal and a field of only spaces counts as empty.
	 */
	void checkData(){
		if (!NetworkUtils.isNetworkAvailable(ChangePasswordActivity.this)){
			showToast("当前网络连接不可用");
			return;
		}
		s_oldPwd=et_oldPassWord.getText().toString().trim();
		s_newPwd=et_newPassWord.getText().toString().trim();
		s_newPwd2=et_confirmPassword.getText().toString().trim();

		if (TextUtils.isEmpty(s_oldPwd)){
			Toast.makeText(this, "原始密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(s_newPwd)){
			Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(s_newPwd2)){
			Toast.makeText(this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!s_newPwd.equals(s_newPwd2)){
			Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}

		// The stored value is compared with Md5Utils.GetMD5Code of the typed old password, so it
		// must be in the exact form GetMD5Code returns; otherwise every attempt stops here and
		// never reaches the server.
		String firmPwd= SharedPreferencesUtils.getStringValue(SpCode.firmPwd);
		// 判断原始密码是否输入正确
		if( Md5Utils.GetMD5Code(s_oldPwd).equals(firmPwd)){
			changePwsMe();
		}else{
			Toast.makeText(this, "原始密码输入有误", Toast.LENGTH_SHORT).show();
		}
	}

	private void changePwsMe() {
		// All three passwords are sent as MD5 hashes; the confirm hash equals the new one because
		// checkData already required equality.
		getNetCenter().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).ChangePwd(
				"user_update_pwd",
				SharedPreferencesUtils.getStringValue(SpCode.tokenId),
				Md5Utils.GetMD5Code(s_oldPwd),
				Md5Utils.GetMD5Code(s_newPwd),
				Md5Utils.GetMD5Code(s_newPwd2),
				MyApplication.getSource(),
				MyApplication.getSign(),
				DeviceUtils.getVersionName(this)), new Response() {
			@Override
			public void OK(Object o) {
				ResultsData changePwd = (ResultsData) o;
				// Status 100000 leads to logOut; 100400 or 100401 send the user to login through
				// TokenInvalidUtils after the toast; 300001 opens the version update dialog; any
				// other code only shows its message.
				if (changePwd.getStatusCode().equals("100000")) {
					logOut();

				} else {
					showToast(changePwd.getStatusStr());
					if(changePwd.getStatusCode().equals("100400")||changePwd.getStatusCode().equals("100401")){
						TokenInvalidUtils.gotoLogin(ChangePasswordActivity.this);
					}else if (changePwd.getStatusCode().equals("300001")){
						VersionUpdateUtil.getInstance().create(ChangePasswordActivity.this);
					}
				}
			}

			@Override
			public void Complete() {

			}

			// Network failures show nothing and leave the form as it is, so the user can press
			// save again.
			@Override
			public void Fail(Throwable throwable) {

			}
		});
	}

	/**
	 * Uses the tokenId still held in preferences, which nothing has cleared at this point.
	 */
	private void logOut() {
		new NetCenter<>().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).LogOut(
				"user_logout",
				SharedPreferencesUtils.getStringValue(SpCode.tokenId),
				MyApplication.getSource(),
				MyApplication.getSign(),
				DeviceUtils.getVersionName(this)), new Response() {
			@Override
			public void OK(Object o) {
				ResultsData data = (ResultsData) o;
				if (data.getStatusCode().equals("100000")) {
					showToast("修改成功，请重新登录");
					// clear() wipes every preference, so isLogin and isFirst must be written after
					// it or they would be erased as well.
					MyApplication.removeAllStackList();
					SharedPreferencesUtils.clear();
					SharedPreferencesUtils.saveValue(SpCode.isLogin, false);
					SharedPreferencesUtils.saveValue(SpCode.isFirst, false);
					StartActivityByNoIntent(LoginActivity.class);
					finish();
				} else {
					showToast(data.getStatusStr());
					if (data.getStatusCode().equals("100400") || data.getStatusCode().equals("100401")) {
						TokenInvalidUtils.gotoLogin(ChangePasswordActivity.this);
					}else if (data.getStatusCode().equals("300001")){
						VersionUpdateUtil.getInstance().create(ChangePasswordActivity.this);
					}
				}
			}

			@Override
			public void Fail(Throwable e) {
				// logOut is only reached after ChangePwd returned 100000, so a failed logout call
				// shows the same toast and resets local state exactly as a successful one does.
				showToast("修改成功，请重新登录");
				MyApplication.removeAllStackList();
				SharedPreferencesUtils.clear();
				SharedPreferencesUtils.saveValue(SpCode.isLogin, false);
				SharedPreferencesUtils.saveValue(SpCode.isFirst, false);
				StartActivityByNoIntent(LoginActivity.class);
				finish();
			}
			
			@Override
			public void Complete() {
			}
		});
	}
}
