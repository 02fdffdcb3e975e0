/*
 * First step of account deletion: one button sends the cancellation request with the stored userId
 * and tokenId, and the reply decides the next screen. Code 100000 opens DeleteAccountCheckActivity
 * for SMS verification. Other codes lead to login, the version update dialog, or
 * DeleteAccountResultActivity with a failure flag and the server message.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;

import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

public class DeleteAccountActivity extends BaseActivity {

	private Button btn_delete;

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_delete_account;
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

		btn_delete=(Button)findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				userCancellation();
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
	 * This activity never calls finish, so whatever the outcome it stays beneath the opened screen
	 * and Back returns here.
	 */
	private void userCancellation() {
		new NetCenter<>().GetNetCenter(this, RetrofitBuilder.CreateApi(MyApplication.isHttps).userCancellation(
				"user_cancellation",
				SharedPreferencesUtils.getStringValue(SpCode.userId),
				SharedPreferencesUtils.getStringValue(SpCode.tokenId),
				MyApplication.getSource(),
				MyApplication.getSign(),
				DeviceUtils.getVersionName(this)), new Response() {
			@Override
			public void OK(Object o) {
				ResultsData data = (ResultsData) o;
				if (data.getStatusCode().equals("100000")) {
					StartActivityByNoIntent(DeleteAccountCheckActivity.class);

				} else {
					// Only the 100400/100401 branch shows the status message as a toast. The
					// generic branch passes the message to the result screen instead, and 300001
					// shows only the update dialog.
					if(data.getStatusCode().equals("100400")||data.getStatusCode().equals("100401")){
						showToast(data.getStatusStr());
						TokenInvalidUtils.gotoLogin(DeleteAccountActivity.this);
					}else if (data.getStatusCode().equals("300001")){
						VersionUpdateUtil.getInstance().create(DeleteAccountActivity.this);
					}else {
						Intent intent = new Intent(DeleteAccountActivity.this, DeleteAccountResultActivity.class);
						// DeleteAccountResultActivity reads "status" to choose its layout and
						// reads "error" only when status is false.
						intent.putExtra("status", false);
						intent.putExtra("error", data.getStatusStr());
						startActivity(intent);
					}

				}
			}

			@Override
			public void Complete() {

			}

			// Network failures are ignored; the user stays here and can tap again.
			@Override
			public void Fail(Throwable throwable) {

			}
		});
	}
}
