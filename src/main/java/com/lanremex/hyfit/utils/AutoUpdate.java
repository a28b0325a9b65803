/*
 * Asks the server for the latest app version as soon as it is constructed. When the installed
 * versionCode is lower, it shows a non-cancelable prompt whose update button opens the app's Play
 * Store page. A second path downloads an APK on a worker thread into external storage and installs
 * it: DownloadThread writes the file and posts progress and completion to mHandler, which updates
 * the progress bar on the Looper thread and launches the installer. The download reads
 * mDownloadUrl, which the version check sets, and stops early when the dialog's cancel button
 * clears mInterceptFlag.
 */
package com.lanremex.hyfit.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.brirolor.sportmodule.utils.FileWriteUtils;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.function.setting.dto.UpdatedVersionDTO;
import com.lanremex.hyfit.function.setting.param.VesionParam;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.selviro.net.dto.base.DataMessageDTO;
import com.selviro.net.response.RequestListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AutoUpdate {


    /**
     * True while the download loop should keep reading; showDownloadDialog sets it before starting
     * the thread and the cancel button sets it false, so the worker stops before its next read.
     */
    private boolean mInterceptFlag;// 用户取消下载

    private static final int DOWN_UPDATE = 1;// 下载中

    private static final int DOWN_OVER = 2;// 下载完成

    private static final int DOWN_CANCEL = 4;

    private String mDownloadUrl; // 下载链接

    private ProgressBar mProgressBar;// 进度条

    private Dialog mDownloadDialog;// 下载对话框

    private int mProgress;// 当前进度

    private Dialog mNoticeDialog;// 更新提示对话框

    /**
     * Must be a BaseActivity: both constructors cast the given Activity, so any other Activity
     * throws ClassCastException.
     */
    private BaseActivity mContext = null;

    /**
     * When true, the user is told by toast that the installed version is current; it is also
     * handed to the RequestListener.
     */
    private Boolean state = false;

    private String apkAbsPath = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 正在下载
                case DOWN_UPDATE:
                    mProgressBar.setProgress(mProgress);
                    break;
                // 下载结束
                case DOWN_OVER:
                    if (mDownloadDialog != null) {
                        mDownloadDialog.dismiss();// 关闭下载进度的对话框
                    }
                    // apkAbsPath is already set by the worker before DOWN_OVER is posted, so
                    // installApk sees the written file.
                    installApk();
                    break;
                case DOWN_CANCEL:
                    if (mDownloadDialog != null) {
                        mDownloadDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private int count = 0;

    /**
     * Starts the server version check right away; state stays false, so no toast appears when no
     * update is needed.
     */
    public AutoUpdate(Activity activity) {
        mContext = (BaseActivity) activity;

        checkVersionUpdate();
    }

    public AutoUpdate(Activity activity, Boolean state) {
        mContext = (BaseActivity) activity;
        this.state = state;

        checkVersionUpdate();
    }

    /**
     * 检查更新方法
     **/
    public void checkUpdateInfo(int version) {
        try {
            // Example: installed versionCode 12 and server version 13 marks the activity as having
            // a new version and shows the prompt; a server version of 12 or lower only shows the
            // toast, and only when state is true.
            if (mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode < version) {
                //需要更新
                mContext.setHasNewVersion(true);
                showNoticeDialog();
            } else {
                if (state) {
                    ToastTool.showNormalShort(mContext, R.string.text_current_version_new);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示更新提示对话框
     */
    private void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setInverseBackgroundForced(true);
        builder.setCancelable(false);
        builder.setTitle(R.string.text_version_update);
        builder.setPositiveButton(R.string.text_now_update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://play.google.com/store/apps/details?id=com.lanremex.hyfit");
                intent.setData(content_url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Targets the stock browser first; when it is absent the catch clears the
                // component so the system picks any app that handles the link.
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent.setComponent(null);
                    mContext.startActivity(intent);
                }
            }
        });
        builder.setNegativeButton(R.string.text_after_update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mNoticeDialog = builder.create();
        mNoticeDialog.show();
        mNoticeDialog.setCancelable(false);
    }

    /**
     * 显示下载进度对话框
     */
    private void showDownloadDialog() {
        // Inflates the progress layout, keeps its ProgressBar for DOWN_UPDATE messages, then shows
        // the dialog and starts the worker, so mDownloadUrl must already be set.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_update, null);
        mProgressBar = view.findViewById(R.id.progress_bar);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setTitle(R.string.text_version_update);
        builder.setView(view);
        builder.setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mInterceptFlag = false;
            }
        });
        mDownloadDialog = builder.create();
        mDownloadDialog.show();
        mInterceptFlag = true;
        new DownloadThread().start();
    }

    private class DownloadThread extends Thread {
        @Override
        public void run() {
            URL url;
            HttpURLConnection con;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                url = new URL(mDownloadUrl);
                con = (HttpURLConnection) url.openConnection();
                con.connect();

                int length = con.getContentLength();
                is = con.getInputStream();

                // Saves to a fixed name under a folder in external storage, so each download
                // overwrites the previous one.
                File file = new File(Environment.getExternalStorageDirectory() + "/HryFine");
                if (!file.exists()) {
                    file.mkdirs();
                }

                File apkFile = new File(file, "dowloadUpdate.apk");
                fos = new FileOutputStream(apkFile);
                // Stored in a field because installApk runs later on the handler's thread and
                // needs this path.
                apkAbsPath = apkFile.getAbsolutePath();
                LogUtils.e("下载的apk文件地址====>" + apkAbsPath);
                int count = 0;
                byte[] buf = new byte[1024];
                while (mInterceptFlag) {
                    int read = is.read(buf);
                    count += read;
                    // read() returns -1 at end of stream; that flushes the file and posts
                    // DOWN_OVER, which leads to installation.
                    if (read <= 0) {
                        fos.flush();
                        // 下载完成通知安装
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    // 更新进度条
                    mProgress = (int) (((float) count / length) * 100);
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    fos.write(buf, 0, read);
                }
            } catch (MalformedURLException e) {
                mHandler.sendEmptyMessage(DOWN_UPDATE);
                e.printStackTrace();
            } catch (IOException e) {
                mHandler.sendEmptyMessage(DOWN_UPDATE);
                e.printStackTrace();
            } finally {
                // Closes both streams whether the loop finished, was cancelled or failed.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 安装APK
     */
    private void installApk() {
        LogUtils.e("appFile====>" + apkAbsPath);
        File file = new File(apkAbsPath);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //为是否是7.0以上版本
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.lanremex.hyfit.fileprovider", file);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        mContext.startActivity(i);
    }

    /**
     * 服务器客户端版本校验
     */
    private void checkVersionUpdate() {
        VesionParam param = new VesionParam();
        // Runs asynchronously through the activity's HTTP client; results arrive in onSuccess.
        mContext.getHttp().curApp(param, new RequestListener<DataMessageDTO<UpdatedVersionDTO>>(state) {
            @Override
            public void onSuccess(DataMessageDTO<UpdatedVersionDTO> dto) {
                // instanceof is false for null data, so a missing payload is treated like having
                // no update.
                if (dto.getData() instanceof UpdatedVersionDTO) {
                    UpdatedVersionDTO versionDTO = dto.getData();
                    count = 0;
                    if (!com.ys.module.utils.StringUtils.isEmpty(versionDTO.getUrl())) {
                        mDownloadUrl = versionDTO.getUrl();
                        // The version string must be numeric, or Integer.valueOf throws
                        // NumberFormatException; an empty URL skips the comparison entirely.
                        checkUpdateInfo(Integer.valueOf(versionDTO.getVersion()));
                    } else if (state) {
                        ToastTool.showNormalShort(mContext, R.string.text_current_version_new);
                    }
                } else if (state) {
                    ToastTool.showNormalShort(mContext, R.string.text_current_version_new);
                }
            }
        });
    }

    //写入到sdcard
    private boolean createFile(HttpURLConnection con, String url, String fileName) {
        // Writes the connection's body into the file returned by FileWriteUtils.makeFilePath,
        // after creating url plus fileName if it does not exist; true means the whole stream was
        // copied, false that an I/O error occurred.
        try {
            LogUtils.e("localPath" + url);
            InputStream is = con.getInputStream();
            File file = FileWriteUtils.makeFilePath(url, fileName);
            File file1 = new File(url + fileName);
            if (!file1.exists()) {
                file1.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buf = new byte[2048];
            int i = 0;
            while ((i = is.read(buf)) != -1) {
                fos.write(buf, 0, i);
            }
            is.close();
            fos.close();
            LogUtils.e("文件下载成功");
            return true;
        } catch (FileNotFoundException e) {
            LogUtils.e("文件下载失败");
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            LogUtils.e("文件下载失败");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取app版本号
     */
    private int getVersionCode() {
        // Reads the installed versionCode from the PackageManager for this app's own package.
        PackageManager pm = mContext.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.versionCode;
    }
}
