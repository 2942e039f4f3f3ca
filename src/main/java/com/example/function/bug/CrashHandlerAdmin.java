/*
 * Uncaught-exception handler that writes to the admin crash log through BugCollectUtilAdmin. The
 * first getInstance call installs it as the process default and keeps the handler it displaced. On
 * a crash, the MConfig flags decide two things: whether a JSON record of device, version, account
 * and stack traces is saved, and whether the process is relaunched with ProcessPhoenix. If it is
 * not relaunched, the exception goes to the earlier handler. Installation happens only when
 * getInstance is called.
 */
package com.example.function.bug;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.example.DataInterface;
import com.example.MConfig;
import com.example.util.DateUtils;
import com.example.util.GsonUtil;
import com.example.util.LogUtil;
import com.example.util.SpHelper;
import com.example.util.SystemUtils;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

public class CrashHandlerAdmin implements Thread.UncaughtExceptionHandler {

    private static CrashHandlerAdmin instance;
    /**
     * Earlier default handler; it receives every crash that is not followed by a restart.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Application application;

    private CrashHandlerAdmin(Context context) {
        this.application = (Application) context.getApplicationContext();
        this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Installing in the constructor ties installation to creating the instance. Saving the
        // earlier default first keeps the handler from forwarding to itself.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static CrashHandlerAdmin getInstance(Context context) {
        // The second check under the lock stops concurrent first calls from creating two instances
        // and installing the handler twice.
        if (instance == null) {
            synchronized (CrashHandlerAdmin.class) {
                if (instance == null) {
                    instance = new CrashHandlerAdmin(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // True only when MConfig.isRestart is set; the process is relaunched and the earlier
        // handler is skipped.
        if (handleException(ex)) {
            // 需要重启时重新拉起进程
            ProcessPhoenix.triggerRebirth(DataInterface.context);
        } else {
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
            }
        }
    }

    private boolean handleException(Throwable ex) {
        // A null throwable is neither logged nor restarted; it goes to the earlier handler.
        if (ex == null) {
            return false;
        }
        if (MConfig.isBugCollect) {
            boolean result = saveCrashInfo2File(ex);
            LogUtil.i("错误日志保存状态:" + result);
        }
        // The restart decision ignores whether saving succeeded.
        return MConfig.isRestart;
    }

    private boolean saveCrashInfo2File(Throwable ex) {
        BugCollectBean bugSaveBean = new BugCollectBean();
        // A failure reading device fields leaves the rest of them unset; the stack trace and app
        // data are still saved.
        try {
            String brand = "";
            // On API 21 and later every supported ABI is joined; for example two ABIs become
            // "[arm64-v8a, armeabi-v7a]". Older devices give only CPU_ABI.
            if (Build.VERSION.SDK_INT >= 21) {
                brand = Arrays.toString(Build.SUPPORTED_ABIS);
            } else {
                brand = Build.CPU_ABI;
            }
            String sdkVersion = Build.VERSION.SDK_INT + "";
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String cpu = brand;

            bugSaveBean.setSdkVersion(sdkVersion);
            bugSaveBean.setVendor(manufacturer);
            bugSaveBean.setModel(model);
            bugSaveBean.setCpu(cpu);

        } catch (Exception ignored) {
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        // Each cause is written again in full, after the Caused by sections that printStackTrace
        // already includes.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();

        String time = DateUtils.formatDataTimeSecond(System.currentTimeMillis());
        String account = SpHelper.getString("SP_LOGINPHONE");
        String versionName = SystemUtils.getAppVersionName(application.getApplicationContext());
        int versionCode = SystemUtils.getAppVersionCode(application.getApplicationContext());
        String bugResion = sw.toString();

        bugSaveBean.setTime(time);
        bugSaveBean.setAccount(account);
        bugSaveBean.setVersionName(versionName);
        bugSaveBean.setVersionCode(versionCode + "");
        bugSaveBean.setBugResion(bugResion);
        // The JSON goes to the admin log file, where BugCollectUtilAdmin adds the closing
        // semicolon; the result is only logged by handleException.
        boolean result = BugCollectUtilAdmin.savebugToFile(GsonUtil.objectToJson(bugSaveBean));
        return result;
    }
}
