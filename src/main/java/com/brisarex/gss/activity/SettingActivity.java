/*
 * Settings screen with entries that open other screens, share a download link, clear the cache,
 * toggle a recommendation flag stored in preferences, log out and check for updates. Clicks all go
 * through onClick. The update path runs checkAppVersion, then parseCheckResult, then an optional
 * or forced dialog, then checkPermission, then downloadAPK, which verifies the file with
 * isSameAppPackage and opens it with installApk. parseCheckResult stores the URL and version in
 * fields because the permission callback later needs them to start the download.
 */
package com.brisarex.gss.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.brisarex.gss.MyApplication;
import com.brisarex.gss.R;
import com.brisarex.gss.activity.account_management.AccountManagementActivity;
import com.brisarex.gss.base.BaseActivity;
import com.brisarex.gss.utils.DataCleanManager;
import com.brisarex.gss.utils.DeviceUtils;
import com.brisarex.gss.utils.NetworkUtils;
import com.brisarex.gss.utils.SharedPreferencesUtils;
import com.brisarex.gss.utils.SpCode;
import com.brisarex.gss.utils.TokenInvalidUtils;
import com.brisarex.gss.utils.VersionUpdateUtil;
import com.brisarex.gss.widget.AlertDialog;

import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.VersionBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class SettingActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout rl_aboutUs, rl_company_info, rl_app_version, rl_share, rl_update_pwd, rl_clean, rl_safety,
			rl_delete_account, rl_payAccount;
	private LinearLayout ll_account_management;
	private Button logout;
	private TextView tv_version, tv_memory;
	private TextView tv_login_account;
	/**
	 * Created with the activity, so runnables posted to it run on the main thread and may touch
	 * views such as tv_memory.
	 */
	Handler handler = new Handler();
	private String appUrl;
	private String appVersion;
	/**
	 * Filled by parseCheckResult and shown in both update dialogs.
	 */
	private String appUpdateContent = "";
	/**
	 * Receives the share SDK's outcome for goToShare and reports success, error or cancel with a
	 * toast. Start events are ignored.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(SettingActivity.this, "成功了", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(SettingActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(SettingActivity.this, "取消了", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {
		}
	};
	private Switch switch_recommend;

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_setting;
	}

	@Override
	protected void initView() {
		setTitle("系统设置");
		setBackAndLeftTitle("返回").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rl_aboutUs = findViewById(R.id.rl_aboutUs);
		rl_company_info = findViewById(R.id.rl_company_info);
		rl_app_version = findViewById(R.id.rl_app_version);
		rl_share = findViewById(R.id.rl_share);
		rl_update_pwd = findViewById(R.id.rl_update_pwd);
		rl_clean = findViewById(R.id.rl_clean);
		rl_safety = findViewById(R.id.rl_safety);
		rl_delete_account = findViewById(R.id.rl_delete_account);
		rl_payAccount = findViewById(R.id.rl_payAccount);
		logout = findViewById(R.id.logout);
		tv_version = findViewById(R.id.tv_version);
		tv_memory = findViewById(R.id.tv_memory);
		ll_account_management = findViewById(R.id.ll_account_management);
		tv_login_account = findViewById(R.id.tv_login_account);
		rl_aboutUs.setOnClickListener(this);
		rl_company_info.setOnClickListener(this);
		rl_app_version.setOnClickListener(this);
		rl_share.setOnClickListener(this);
		rl_update_pwd.setOnClickListener(this);
		rl_clean.setOnClickListener(this);
		rl_safety.setOnClickListener(this);
		rl_delete_account.setOnClickListener(this);
		rl_payAccount.setOnClickListener(this);
		logout.setOnClickListener(this);
		ll_account_management.setOnClickListener(this);
		switch_recommend = findViewById(R.id.switch_recommend);
		// The listener is attached before the stored state is restored below, so the setChecked
		// call also writes the same value back to preferences.
		switch_recommend.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferencesUtils.saveValue(SpCode.closeRecommend, isChecked);
			}
		});
		// Restores the switch from the stored flag, so the screen reflects the last choice on
		// every launch.
		if (SharedPreferencesUtils.getBooleanValue(SpCode.closeRecommend)) {
			switch_recommend.setChecked(true);
		} else {
			switch_recommend.setChecked(false);
		}
	}

	@Override
	protected void initNetData() {
		// Shows the installed version name and current cache size. A failure while measuring the
		// cache only logs the error and leaves the labels unchanged.
		try {
			tv_version.setText(DeviceUtils.getVersionName(this));
			tv_memory.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume rather than once in initView, so changes made in other screens
		// show up on return. The account-management row and its phone number are shown only when
		// firmIsMain is 1.
		if (SharedPreferencesUtils.getIntValue(SpCode.firmIsMain) == 1) {
			ll_account_management.setVisibility(View.VISIBLE);
			tv_login_account.setText(SharedPreferencesUtils.getStringValue(SpCode.firmMobile));
		} else {
			ll_account_management.setVisibility(View.GONE);
		}
	}

	@Override
	protected void customDestroy() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_aboutUs:
			StartActivityByNoIntent(AboutUsActivity.class);
			break;
		case R.id.rl_company_info:
			StartActivityByNoIntent(FirmDetailEditActivity.class);
			break;
		case R.id.rl_app_version:
			checkAppVersion();
			break;
		case R.id.rl_share:
			goToShare();
			break;
		case R.id.rl_update_pwd:
			StartActivityByNoIntent(ChangePasswordActivity.class);
			break;
		case R.id.rl_clean:
			// The cache is cleared only after the user confirms. The size label is then recomputed
			// so it shows what is left after clearing.
			new AlertDialog(this).builder().setCanceledOnTouchOutside(false).setMsg("确定清除？")
					.setNegativeButton("取消", R.color.gray, null).setPositiveButton("确定", R.color.main_color,
							new OnClickListener() {
						@Override
						public void onClick(View v) {
							DataCleanManager.clearAllCache(getApplicationContext());
							handler.post(new Runnable() {
								@Override
								public void run() {
									try {
										tv_memory.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
										showToast("清除完成");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
					}).show();
			break;
		case R.id.rl_safety:
			// SafetyDescActivity is opened with descType "3" to choose which description it shows.
			Intent intent = new Intent(SettingActivity.this, SafetyDescActivity.class);
			intent.putExtra("descType", "3");
			startActivity(intent);
			break;
		case R.id.rl_delete_account:
			StartActivityByNoIntent(DeleteAccountActivity.class);
			break;
		case R.id.rl_payAccount:
			StartActivityByNoIntent(AccountListActivity.class);
			break;
		case R.id.logout:
			logOut();
			break;
		case R.id.ll_account_management:
			StartActivityByNoIntent(AccountManagementActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results on to the share SDK so it can finish callbacks from the apps it
		// launched.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}


	private void goToShare() {
		// The stored share text holds title and description separated by "@". For example,
		// "Title@Body" gives the title "Title" and the description "Body".
		String appShare = SharedPreferencesUtils.getStringValue(SpCode.App_share);
		String Android_download_uri = SharedPreferencesUtils.getStringValue(SpCode.Android_download_uri);
		UMWeb web = new UMWeb(Android_download_uri);
		web.setTitle(appShare.substring(0, appShare.indexOf("@")));//标题
		web.setThumb(new UMImage(SettingActivity.this, BitmapFactory.decodeResource(SettingActivity.this.getResources(), R.mipmap.icon)));  //缩略图
		web.setDescription(appShare.substring(appShare.indexOf("@") + 1));//描述
		// Opens the share panel with three targets, sharing the stored download link with the app
		// icon as its thumbnail.
		new ShareAction(SettingActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
				.withMedia(web)
				.setCallback(umShareListener)
				.open();
	}

	//检查更新
	private void checkAppVersion() {
		// Stops before any request when there is no network. Request failures are ignored, so the
		// user then sees nothing.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast("请检查网络");
			return;
		}
		getNetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps)
				.CheckVersion("version_check",
						DeviceUtils.getVersionName(this)), new Response<ResultsData<VersionBean>>() {
			@Override
			public void Fail(Throwable error) {

			}

			@Override
			public void OK(ResultsData<VersionBean> t) {
				parseCheckResult(t.getData());
			}

			@Override
			public void Complete() {

			}
		});
	}

	/**
	 * Sends the logout request with the stored token plus the source, sign and version values that
	 * the API takes.
	 */
	private void logOut() {
		NetCenter<String> data = new NetCenter<>();
		data.GetNetCenter(SettingActivity.this, RetrofitBuilder.CreateApi(MyApplication.isHttps)
				.LogOut("user_logout",
						SharedPreferencesUtils.getStringValue(SpCode.tokenId),
						MyApplication.getSource(),
						MyApplication.getSign(),
						DeviceUtils.getVersionName(this)), new Response<ResultsData<String>>() {
			@Override
			public void OK(ResultsData<String> t) {
				// Status 100000 is the success branch. Preferences are cleared first and then
				// isLogin and isFirst are written, so only these two values remain after logout.
				if (t.getStatusCode().equals("100000")) {
					showToast("退出成功");
					SharedPreferencesUtils.clear();
					SharedPreferencesUtils.saveValue(SpCode.isLogin, false);
					SharedPreferencesUtils.saveValue(SpCode.isFirst, false);
					finish();
				} else {
					showToast(t.getStatusStr());
					// Status 100400 or 100401 sends the user to login, and 300001 starts the
					// forced-update flow. Any other status only shows its message.
					if (t.getStatusCode().equals("100400") || t.getStatusCode().equals("100401")) {
						//tokenId 无效，表明登陆已过期
						TokenInvalidUtils.gotoLogin(SettingActivity.this);
					} else if (t.getStatusCode().equals("300001")) {
						//强制更新
						VersionUpdateUtil.getInstance().create(SettingActivity.this);
					}
				}
			}

			@Override
			public void Fail(Throwable error) {
				// On a transport failure the activity stack is also emptied along with the local
				// preferences.
				SharedPreferencesUtils.saveValue(SpCode.isLogin, false);
				MyApplication.removeAllStackList();
				SharedPreferencesUtils.clear();
				finish();
			}

			@Override
			public void Complete() {

			}
		});
	}

	private void parseCheckResult(VersionBean result) {
		// Stored in fields because the update dialogs and onRequestPermissionsResult read them
		// later, outside this method.
		appUrl = result.getAppUrl().trim();
		appVersion = result.getNumber();
		appUpdateContent = result.getUpgradeContent();
		// An exact string match means the app is current. Otherwise dots are removed and the
		// results are compared as integers. For example, "2.1.3" becomes 213 and "2.1.0" becomes
		// 210, and since 213 is greater than 210 a dialog is shown. A server version lower than
		// the installed one shows nothing.
		if (result.getNumber().equals(DeviceUtils.getVersionName(this))) {
			showToast("已是最新版本");
		} else {
			int compareNumber = Integer.parseInt(result.getNumber().replace(".", ""));
			int oldVersion = Integer.parseInt(DeviceUtils.getVersionName(this).replace(".", ""));
			if (compareNumber > oldVersion) {
				// Any isForce value other than "1" gives the dismissible dialog.
				if (!result.getIsForce().equals("1")) {
					noticeUpdate();
				} else {
					mustUpdate();
				}
			}
		}
	}

	/**
	 * 升级选择
	 */
	@SuppressLint("InflateParams")
	private void noticeUpdate() {
		// The view is inflated without a parent because the dialog supplies its own container.
		View view = LayoutInflater.from(SettingActivity.this).inflate(R.layout.view_to_updata, null);
		final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(SettingActivity.this).setView(view).show();
		TextView content = view.findViewById(R.id.content);
		TextView number = view.findViewById(R.id.number);
		Button now = view.findViewById(R.id.now);
		Button later = view.findViewById(R.id.later);
		now.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Permissions are checked before downloading, since the file is written to storage
				// and then installed.
				checkPermission(appUrl, appVersion);
			}
		});
		later.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		content.setText(appUpdateContent);
		number.setText(appVersion);
	}

	/**
	 * 强制升级
	 */
	@SuppressLint("InflateParams")
	private void mustUpdate() {
		View view = LayoutInflater.from(SettingActivity.this).inflate(R.layout.view_to_updata, null);
		// Cannot be cancelled, so the user has to pick one of the two buttons.
		final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(SettingActivity.this)
				.setCancelable(false).setView(view).show();
		TextView content = view.findViewById(R.id.content);
		TextView number = view.findViewById(R.id.number);
		Button now = view.findViewById(R.id.now);
		Button later = view.findViewById(R.id.later);
		now.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				checkPermission(appUrl, appVersion);

			}
		});
		// In the forced flow the second button is relabelled and exits the app by killing its own
		// process instead of only closing the dialog.
		later.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				android.os.Process.killProcess(android.os.Process.myPid());
				ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				am.restartPackage(getPackageName());
			}
		});
		later.setText("退出");
		content.setText(appUpdateContent);
		number.setText(appVersion);
	}

	//下载新版本安装包并显示进度条
	private void downloadAPK(final String apkUrl, final String version) {
		// Modal horizontal progress from 0 to 100. It can only be closed by the handler below.
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setTitle("新版本下载中");
		dialog.setMessage("正在下载中，请稍等");
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setProgress(0);
		dialog.setMax(100);
		dialog.show();
		// Created on the main thread, so messages from the download thread are handled there and
		// may update the dialog. Message codes are 0 for progress, 1 for failure, 2 for unusable
		// storage and 3 for a finished, verified file.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				//更新进度条
				case 0:
					int progress = msg.arg1;
					dialog.setProgress(progress);
					break;
				//下载失败
				case 1:
					if (dialog.isShowing()) {
						dialog.dismiss();
						showToast("下载失败，请前往应用商店下载");
					}
					// A failed download ends the process after the toast is queued.
					android.os.Process.killProcess(android.os.Process.myPid());
					break;
				//存储不可用
				case 2:
					showToast("请检查存储设置");
					break;
				//下载完成
				case 3:
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					//安装应用
					File file = (File) msg.obj;
					Uri uri = Uri.fromFile(file);
					installApk(uri, file);
					break;
				default:
					break;
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				//判断是否挂载了SD卡
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// The app-specific external directory. The file name carries the version, for
					// example "guossV2.1.3.apk".
					File file = getExternalFilesDir(null);
					File file2 = null;
					if (file != null) {
						file2 = new File(file, "guossV" + version + ".apk");
						try {
							file2.createNewFile();
						} catch (IOException e) {
							handler.sendEmptyMessage(2);
							return;
						}
					}
					try {
						//下载函数
						URL url = new URL(apkUrl);
						//打开连接
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						conn.setRequestMethod("GET");
						//获取文件大小
						conn.connect();
						// The server-reported size, used as the denominator for progress.
						long length = conn.getContentLength();
						//创建输出流
						FileOutputStream fos = new FileOutputStream(file2);
						InputStream is = conn.getInputStream();

						long count = 0;
						byte[] buf = new byte[1024];

						//写入到文件中
						while (true) {
							// Reads in 1 KB chunks, flushing each one and queuing a progress
							// message delayed by one second.
							int numRead = is.read(buf);
							if (numRead == -1) {
								break;
							}
							count += numRead;
							fos.write(buf, 0, numRead);
							fos.flush();
							//更新进度条
							Message message = handler.obtainMessage();
							message.what = 0;
							// The percentage is computed with long arithmetic so 100 times count
							// cannot overflow int. For example, 512000 of 1024000 bytes gives 50.
							message.arg1 = (int) (100L * count / length);
							handler.sendMessageDelayed(message, 1000);
						}
						//关闭连接
						fos.close();
						is.close();
						// The file is deleted and reported as a failure unless its package and
						// signatures match the running app. The install step is reached only after
						// this check.
						if (!isSameAppPackage(file2)) {
							file2.delete();
							handler.sendEmptyMessage(1);
							return;
						}
						Message message = handler.obtainMessage();
						message.what = 3;
						message.obj = file2;
						// Delayed like the progress messages, so it is handled after the progress
						// updates already queued.
						handler.sendMessageDelayed(message, 1000);
					} catch (Exception e) {
						// Any I/O or URL error during download takes the failure path, which ends
						// the process.
						handler.sendEmptyMessage(1);
					}
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	//校验安装包的包名与签名是否与当前应用一致
	private boolean isSameAppPackage(File file) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
		// Rejects a file that cannot be parsed as a package, names a different package, or has no
		// signatures.
		if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Requires the signature arrays to be equal element by element and in the same order
			// as those of the installed app.
			return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	//安装app
	private void installApk(Uri uri, File file) {
		// From Android N onward, file URIs cannot be shared with other apps, so the file is
		// exposed through the FileProvider authority with a read grant. Older versions pass the
		// plain file URI.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Intent intent1 = new Intent(Intent.ACTION_VIEW);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri contentUri = FileProvider.getUriForFile(this, "com.brisarex.gss.fileProvider", file);
			intent1.setDataAndType(contentUri, "application/vnd.android.package-archive");
			startActivity(intent1);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	/**
	 * 申请写入存储和安装权限
	 */
	private void checkPermission(String downLoadUrl, String version) {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED) {
			// Request code 100 is matched in onRequestPermissionsResult, which starts the download
			// once access is granted.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES}, 100);//自定义的code
		} else {
			downloadAPK(downLoadUrl, version);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 100:
			// Only the first result, for storage, decides whether to continue. The download uses
			// the fields stored by parseCheckResult because this callback gets no URL or version.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(this, "获取权限成功", Toast.LENGTH_SHORT).show();
				downloadAPK(appUrl, appVersion);
			} else {
				Toast.makeText(this, "获取权限失败，请手动打开手机存储权限", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
