/*
 * Runs the forced-update flow in one singleton. create asks the server for the newest version
 * through NetCenter, and a returned VersionBean opens a dialog that cannot be cancelled. Its
 * update button starts downloadApk on a worker thread, and its exit button ends the process. The
 * worker streams the package to the app's external files directory and posts progress and the
 * result to the main thread through handler. The file is kept only if its package name and
 * signatures match the installed app; the result handler then opens the installer or shows a
 * failure toast, and shows the dialog again. The checking and downloading flags and updateDialog
 * together keep a second flow from starting while one runs.
 */
package com.brisarex.gss.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.brisarex.gss.MyApplication;

import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.VersionBean;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 旧版本拦截（状态码 300001）：服务器不再接受这个版本的请求，必须更新才能继续用。
 * 查询最新版本后弹出不能取消的更新框：「立即更新」下载新安装包并打开安装，「退出」关闭应用。
 * 下载失败或从安装界面返回时更新框再次弹出，用户无法回到应用里。
 * 单例：VersionUpdateUtil.getInstance().create(activity)，同一时间只有一个更新流程。
 */
public class VersionUpdateUtil {

    /**
     * Must equal the authority of the FileProvider declared for this app; getUriForFile throws
     * IllegalArgumentException otherwise.
     */
    private static final String FILE_PROVIDER = "com.brisarex.gss.fileProvider";

    private static VersionUpdateUtil instance;

    /**
     * Main-thread handler: the worker thread posts progress changes and the final result here, so
     * dialogs and toasts are touched on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 正在查询最新版本 */
    private boolean checking;
    /** 正在下载安装包 */
    private boolean downloading;
    /** 正在显示的更新框 */
    private AlertDialog updateDialog;

    private VersionUpdateUtil() {
    }

    public static synchronized VersionUpdateUtil getInstance() {
        if (instance == null) {
            instance = new VersionUpdateUtil();
        }
        return instance;
    }

    /**
     * 查询最新版本并弹出强制更新框。几个请求同时得到 300001 时只弹一次。
     */
    public void create(final Activity activity) {
        // A finishing activity cannot host a dialog, so no flow starts.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Any of these means a flow is already under way, so repeated 300001 answers are ignored.
        if (checking || downloading || isDialogShowing()) {
            return;
        }
        checking = true;
        // The installed version name is the value sent with the check request.
        String version = DeviceUtils.getVersionName(activity);
        new NetCenter<ResultsData<VersionBean>>().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps)
                .CheckVersion("version_check_two", "1", version, version), new Response<ResultsData<VersionBean>>() {
            @Override
            public void OK(ResultsData<VersionBean> data) {
                // Cleared on both outcomes so that a later 300001 can start a new check.
                checking = false;
                VersionBean bean = data == null ? null : data.getData();
                // With no version data the user only gets a toast and is not blocked.
                if (bean == null) {
                    Toast.makeText(activity, "当前版本过旧，请前往应用商店下载最新版本", Toast.LENGTH_LONG).show();
                    return;
                }
                showUpdateDialog(activity, bean);
            }

            @Override
            public void Fail(Throwable throwable) {
                // A failed check shows nothing; the next create call tries again.
                checking = false;
            }
        });
    }

    private boolean isDialogShowing() {
        if (updateDialog == null || !updateDialog.isShowing()) {
            return false;
        }
        // A dialog left on a closed screen no longer keeps the user out.
        Activity owner = updateDialog.getOwnerActivity();
        // A dialog whose owner is missing or finishing does not block a new flow.
        return owner != null && !owner.isFinishing();
    }

    /**
     * 强制更新框：不能取消，点外面也不关
     */
    private void showUpdateDialog(final Activity activity, final VersionBean bean) {
        // The check answer arrives later, and the activity may have closed meanwhile.
        if (activity.isFinishing()) {
            return;
        }
        StringBuilder message = new StringBuilder("当前版本已停止使用，请更新后继续使用");
        // The version number and release notes are appended only when present.
        if (!TextUtils.isEmpty(bean.getNumber())) {
            message.append("\n\n最新版本：V").append(bean.getNumber());
        }
        if (!TextUtils.isEmpty(bean.getUpgradeContent())) {
            message.append("\n").append(bean.getUpgradeContent());
        }
        updateDialog = new AlertDialog.Builder(activity)
                .setTitle("版本更新")
                .setMessage(message.toString())
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cleared before downloading; from here on the downloading flag keeps
                        // create from starting another flow.
                        updateDialog = null;
                        // A null link becomes empty, which download treats as a failure.
                        String url = bean.getAppUrl() == null ? "" : bean.getAppUrl().trim();
                        downloadApk(activity, bean, url);
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateDialog = null;
                        // 完全退出程序
                        MyApplication.removeAllStackList();
                        // The app's activities are finished first, then the process is killed.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                })
                .create();
        // Lets isDialogShowing check whether the screen holding this dialog is still alive.
        updateDialog.setOwnerActivity(activity);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }

    /**
     * 下载新版本到应用的外部文件目录（guossV版本号.apk），显示进度，完成后打开安装
     */
    private void downloadApk(final Activity activity, final VersionBean bean, final String url) {
        // Set on the main thread before the worker starts, so create refuses to start another flow
        // during the download.
        downloading = true;
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("新版本下载中");
        progressDialog.setMessage("正在下载中，请稍等");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network and file work runs on this worker thread; the result comes back
                // through handler.
                final File apkFile = download(activity, bean.getNumber(), url, progressDialog);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first, since from here on the flow waits on the dialog again
                        // rather than on the download.
                        downloading = false;
                        // The progress dialog is dismissed only while its activity is alive.
                        if (progressDialog.isShowing() && !activity.isFinishing()) {
                            progressDialog.dismiss();
                        }
                        if (activity.isFinishing()) {
                            return;
                        }
                        // A null file covers every failure: no folder, no link, a non-200 answer,
                        // an I/O error or a package that did not match.
                        if (apkFile == null) {
                            Toast.makeText(activity, "下载失败，请前往应用商店下载", Toast.LENGTH_LONG).show();
                        } else {
                            // The installer opens as a new task on top; the dialog shown next
                            // waits underneath for the user's return.
                            installApk(activity, apkFile);
                        }
                        // The user is kept out until the new version is installed.
                        showUpdateDialog(activity, bean);
                    }
                });
            }
        }).start();
    }

    /**
     * 在子线程里下载；失败或安装包不是本应用（包名、签名不同）时返回 null
     */
    private File download(Activity activity, String version, String url, final ProgressDialog progressDialog) {
        // App-specific external directory; null when external storage is not available, which ends
        // the download.
        File folder = activity.getExternalFilesDir(null);
        if (folder == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // Named after the version, e.g. "3.2.0" gives guossV3.2.0.apk and a null version gives
        // guossVnull.apk. An existing file with that name is overwritten.
        File apkFile = new File(folder, "guossV" + version + ".apk");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            // Any answer other than 200 fails before a file is written.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // getContentLength is -1 when the server sends no length; then no progress is posted
            // and the bar stays at 0.
            long fileSize = conn.getContentLength();
            long currentSize = 0;
            int lastPercent = -1;
            InputStream is = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(apkFile);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                    currentSize += length;
                    if (fileSize > 0) {
                        // Long arithmetic keeps currentSize·100 from overflowing; e.g. 2,500,000
                        // of 10,000,000 bytes gives 25.
                        final int percent = (int) (currentSize * 100 / fileSize);
                        // Posts only when the whole percent changes: at most once per percent
                        // instead of once per 8 KB block.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // percent is a final copy, so each post shows the value from
                                    // the moment it was made.
                                    progressDialog.setProgress(percent);
                                }
                            });
                        }
                    }
                }
            } finally {
                // Both streams are closed even when reading fails, before the outer catch deletes
                // the file.
                fos.close();
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A partial file is removed so it can never be installed.
            apkFile.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Checked only after the file is complete and its streams are closed.
        if (!isSignedLikeThisApp(activity, apkFile)) {
            apkFile.delete();
            return null;
        }
        return apkFile;
    }

    /**
     * 下载的安装包必须是本应用（同包名、同签名）
     */
    private boolean isSignedLikeThisApp(Activity activity, File apkFile) {
        PackageManager manager = activity.getPackageManager();
        // Reads the package name and signatures straight from the downloaded file; null when it
        // cannot be parsed as a package.
        PackageInfo archive = manager.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !activity.getPackageName().equals(archive.packageName) || archive.signatures == null) {
            return false;
        }
        try {
            PackageInfo installed = manager.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same signatures in the same order; an installed app with no
            // signatures never matches.
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer run as a separate task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // startActivity throws when nothing handles the intent; the user then gets a toast, and
        // the update dialog follows.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "无法打开安装界面，请前往应用商店下载", Toast.LENGTH_LONG).show();
        }
    }
}
