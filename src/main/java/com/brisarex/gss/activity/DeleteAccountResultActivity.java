/*
 * Shows the outcome of an account deletion, chosen by the boolean "status" extra: the success text
 * alone, or the failure panel with the "error" extra. Leaving by the title back button or by the
 * Back key runs the same steps. After a success, preferences are cleared, the user is marked
 * logged out, and MainActivity opens with GO_TO_MAIN set to "mine". In every case this screen then
 * finishes.
 */
package com.brisarex.gss.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;

public class DeleteAccountResultActivity extends BaseActivity {

	private TextView tv_delete_status, tv_result_fail, tv_result_success;
	private LinearLayout ll_fail;
	private boolean status = false;
	private String error = "";

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_delete_account_result;
	}

	@Override
	protected void initView() {
		setTitle("账号注销");
		setBackAndLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirrors onKeyDown, so a change to one needs the same change to the other.
				// clear() wipes every preference, which is why isLogin and isFirst are written
				// after it.
				if (status) {
					// 如果注销成功，则清除用户信息
					SharedPreferencesUtils.clear();
					// 退出登录业务
					SharedPreferencesUtils.saveValue(SpCode.isLogin, false);
					SharedPreferencesUtils.saveValue(SpCode.isFirst, false);

					Intent intent = new Intent(DeleteAccountResultActivity.this, MainActivity.class);
					intent.putExtra(MyApplication.GO_TO_MAIN, "mine");
					startActivity(intent);
				}
				finish();
			}

		});
		tv_delete_status = (TextView) findViewById(R.id.tv_delete_status);
		ll_fail = (LinearLayout) findViewById(R.id.ll_fail);
		tv_result_fail = (TextView) findViewById(R.id.tv_result_fail);
		tv_result_success = (TextView) findViewById(R.id.tv_result_success);

		// getExtras() is used directly, so every launcher must supply extras; both launchers in
		// these files set "status".
		status = getIntent().getExtras().getBoolean("status");
		if (status) {
			tv_delete_status.setText("注销申请成功");
			tv_result_success.setVisibility(View.VISIBLE);
			ll_fail.setVisibility(View.GONE);
		} else {
			tv_delete_status.setText("注销失败");
			ll_fail.setVisibility(View.VISIBLE);
			// error keeps its "" default after a success and is only filled on the failure path.
			error = getIntent().getExtras().getString("error");
			tv_result_fail.setText(error);
			tv_result_success.setVisibility(View.GONE);
		}

	}

	@Override
	protected void initNetData() {

	}

	// 实现返回键 按下的方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the Back key is handled here; every other key goes to the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("按下了back键   onKeyDown()");
			if (status) {
				// 如果注销成功则清除用户信息
				SharedPreferencesUtils.clear();
				// 退出登录业务
				SharedPreferencesUtils.saveValue(SpCode.isLogin, false);
				SharedPreferencesUtils.saveValue(SpCode.isFirst, false);

				Intent intent = new Intent(DeleteAccountResultActivity.this, MainActivity.class);
				intent.putExtra(MyApplication.GO_TO_MAIN, "mine");
				startActivity(intent);
			}
			finish();
			// Back is fully handled here, and super.onKeyDown is never called for it.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void customDestroy() {

	}
}
