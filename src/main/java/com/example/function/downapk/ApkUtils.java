/*
 * Downloads an APK through the shared DownloadUtils instance into the SdUtils download directory,
 * and on success starts the system installer for the saved file. Progress and failure only log and
 * show toasts. installApk can also be called alone with any file path, and it picks a content URI
 * or a plain file URI by API level.
 */
package com.example.function.downapk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.example.util.LogUtil;
import com.example.util.ToastUtils;

import java.io.File;

import me.jessyan.progressmanager.body.ProgressInfo;

/****
 *
 * apk下载，安装并设置权限
 *
 *
 */

public class ApkUtils {


    public static void downloadApk(final Context context, String url, final String name) {

        DownloadUtils.getInstance().download(url, SdUtils.getDownloadPath(), name, new DownloadUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {

                LogUtil.i("下载成功，开始安装！==" + SdUtils.getDownloadPath() + name);
                ToastUtils.showNormalToast("下载成功，开始安装！");
                // The path is rebuilt by plain concatenation, the same way as the directory and
                // name passed to download, so the two must stay in step.
                String filePath = SdUtils.getDownloadPath() + name;
                ApkUtils.installApk(context, filePath);

            }

            @Override
            public void onDownloading(ProgressInfo progressInfo) {
                LogUtil.i("下载进度：" + progressInfo.getPercent());
                if (progressInfo.isFinish()) {

                    LogUtil.i("下载完成：");
                }

            }

            @Override
            public void onDownloadFailed() {
                LogUtil.i("下载失败!");
                ToastUtils.showNormalToast("下载失败！");
            }
        });

    }

    public static void installApk(Context context, String file) { //Apk 安装


        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file1 = new File(file);
        LogUtil.i("安装路径==" + file);


        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setFlags above replaces all flags, so the read grant has to be added after it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file1), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);

    }


}
