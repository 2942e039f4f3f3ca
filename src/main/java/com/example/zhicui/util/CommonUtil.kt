/*
 * Holds static helpers. One scales an Activity's density with AutoSize, using a design width taken
 * from the app's manifest meta-data. Another checks that a string contains only digits. A third
 * downloads a list of pictures and videos into a folder on external storage. That download helper
 * counts finished downloads on the UI thread and asks ImageUtils to announce the saved files once
 * every item has reported success or failure.
 */
package com.example.zhicui.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment

import com.example.function.downapk.DownloadUtils
import com.example.util.ImageUtils
import com.example.zhicui.bean.PictureBean

import java.io.File
import java.util.regex.Matcher
import java.util.regex.Pattern

import me.jessyan.autosize.AutoSize
import me.jessyan.progressmanager.body.ProgressInfo

class CommonUtil {
    companion object {
        /**
         * Reads design_width_in_dp from the application meta-data. If the key is missing,
         * Bundle.getInt returns 0, and that 0 is passed on as the width. Any exception, such as a
         * null metaData bundle, is swallowed, and the Activity then keeps its current density.
         */
        fun autoWidthActivity(activity: Activity) {
            try {
                val ai = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA)
                val width = ai.metaData.getInt("design_width_in_dp")
                AutoSize.autoConvertDensity(activity, width.toFloat(), true)
            } catch (e: java.lang.Exception) {

            }
        }

        /**
         * matches() needs the whole string to be ASCII digits, with at least one of them. So "007"
         * gives true, while "", "-1", "1.5" and "12a" give false. There is no length limit.
         */
        fun isNumeric(str: String): Boolean {
            val pattern: Pattern = Pattern.compile("^[0-9]+$")
            val isNum: Matcher = pattern.matcher(str)
            return isNum.matches()
        }

        /**
         * The lock covers only the loop that queues downloads. The completion callbacks run later,
         * after this method has returned.
         */
        @Synchronized
        fun saveImageVideoListToGallery(context: Context, list: java.util.ArrayList<PictureBean>?) {
            // Counts finished items, whether they succeeded or failed. It is changed only inside
            // runOnUiThread, so the increments do not run at the same time.
            var downloadNum = 0
            // Saves into an Image_Download folder at the root of external storage. mkdir creates
            // only that one level.
            val appDir = File(Environment.getExternalStorageDirectory(), "Image_Download")
            if (!appDir.exists()) { //文件夹不存在时才能创建
                appDir.mkdir()
            }
            // A null or empty list starts no download and triggers no media notice.
            if (list != null && list.isNotEmpty()) {
                val tzFile = ArrayList<String>()
                for (i in list.indices) {
                    if (list[i] != null) {
                        var url = ""
                        var fileName = ""
                        if (list[i]?.isVideo == true) {
                            // The name is the current time in milliseconds followed by the index.
                            // For example, time 123456 and index 3 give "1234563.mp4".
                            fileName = System.currentTimeMillis().toString() + i.toString() + ".mp4"
                            // A missing video or image URL becomes an empty string, and the
                            // download is still requested with it.
                            url = list[i]?.video ?: ""
                        } else {
                            fileName = System.currentTimeMillis().toString() + i.toString() + ".jpg"
                            url = list[i]?.image ?: ""
                        }

                        DownloadUtils.getInstance().download(url, appDir.absolutePath, fileName, object : DownloadUtils.OnDownloadListener {
                            override fun onDownloadSuccess() {
                                try {
                                    // Only successful downloads add a path, so only those files
                                    // are announced.
                                    tzFile.add(appDir.absolutePath + File.separator + fileName)
                                    (context as Activity).runOnUiThread(Runnable {
                                        downloadNum++
                                        if (downloadNum >= list.size) {
                                            ImageUtils.noticeMediaUpdate(context, tzFile)
                                        }
                                    })
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // A failure adds no path but still advances the count, so the
                            // announcement is not held back by failed items.
                            override fun onDownloadFailed() {
                                try {
                                    (context as Activity).runOnUiThread(Runnable {
                                        downloadNum++
                                        if (downloadNum >= list.size) {
                                            ImageUtils.noticeMediaUpdate(context, tzFile)
                                        }
                                    })
                                } catch (e: java.lang.Exception) {

                                }
                            }

                            override fun onDownloading(progress: ProgressInfo) {
                            }

                        })
                    }
                }

            }
        }
    }


}
