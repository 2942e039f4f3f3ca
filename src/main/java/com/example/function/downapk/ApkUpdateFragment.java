/*
 * Shows a borderless dialog that downloads an APK and then installs it. onCreateView inflates the
 * layout and reads the "apk_url" and "apkName" arguments. onViewCreated then starts the download
 * through DownloadUtils, and the listener callbacks update the progress bar and percent text,
 * install the file on success, or dismiss with a toast on failure. The returned Call is kept in
 * download, so onDestroyView can cancel it and each callback can drop its work once it has been
 * cancelled.
 */
package com.example.function.downapk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.libappcommonbase.R;
import com.example.util.LogUtil;
import com.example.util.ToastUtils;

import me.jessyan.progressmanager.body.ProgressInfo;
import okhttp3.Call;

/****
 * fragment版 更新apk
 **/

public class ApkUpdateFragment extends DialogFragment {

    private ProgressBar progressBar;
    private TextView tvNum;
    private TextView tvTitle;
    private TextView tvTips;

    private Context context;

    private String apk_url;
    private String apkName;
    private Call download;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title bar is removed and the window background made transparent here, before the
        // returned view is attached to the dialog, so that only the inflated layout is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.mdialog_apk_update, null);
        context = getContext();
        initView(view);
        // Arguments are required: without a Bundle the getString calls below throw.
        Bundle bundle = getArguments();
        apk_url = bundle.getString("apk_url");
        apkName = bundle.getString("apkName");

        return view;


    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTips = view.findViewById(R.id.tvTips);
        progressBar = view.findViewById(R.id.progressBar);
        tvNum = view.findViewById(R.id.tvNum);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.i("apk_url:" + apk_url);
        // A fallback file name is used when none was passed, so that the saved file and the
        // install path built from it always have a name.
        if (TextUtils.isEmpty(apkName)) {
            apkName = "aaa.apk";
        }

        updateApp(apk_url, apkName);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // The view's download ends with it; a recreated dialog starts its own.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        download.cancel();
    }


    private void updateApp(String url, final String name) {
        download = DownloadUtils.getInstance().download(url, SdUtils.getDownloadPath(), name, new DownloadUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // Callbacks are posted to the main thread and can arrive after the view is
                // destroyed and the Call cancelled, so this skips installing and dismissing a
                // fragment that is already gone.
                if (download.isCanceled()) return;

                LogUtil.i("apk下载成功，开始安装！==" + SdUtils.getDownloadPath() + name);
                ToastUtils.showNormalToast("下载成功，开始安装！");
                // Same directory and name as passed to download, so this points at the file that
                // was just written.
                String filePath = SdUtils.getDownloadPath() + name;
                ApkUtils.installApk(context, filePath);
                dismiss();

            }

            @Override
            public void onDownloading(ProgressInfo progressInfo) {
                if (download.isCanceled()) return;
                // With the bar's default maximum of 100, a percent of 25 fills a quarter of the
                // bar and shows "25%".
                progressBar.setProgress(progressInfo.getPercent());

                tvNum.setText(progressInfo.getPercent() + "%");
                LogUtil.i("apk下载进度：" + progressInfo.getPercent());
                if (progressInfo.isFinish()) {
                    LogUtil.i("apk下载完成");
                }

            }

            @Override
            public void onDownloadFailed() {
                // Cancellation itself reaches onFailure in OkHttp, so without this check closing
                // the dialog would also show a failure toast.
                if (download.isCanceled()) return;
                dismiss();
                LogUtil.i("apk下载失败!");
                ToastUtils.showNormalToast("apk下载失败！");
            }
        });

    }
}
