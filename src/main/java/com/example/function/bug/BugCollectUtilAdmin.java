/*
 * Static helpers for a second crash log, bug_collect_admin.txt, in the same BugCollect folder that
 * BugCollectUtil uses. Read, path and delete resolve it under the public Downloads directory. The
 * save hands only folder and file names to FileUtils, which decides the final location.
 */
package com.example.function.bug;

import android.os.Environment;
import android.text.TextUtils;

import com.example.util.FileUtils;

public class BugCollectUtilAdmin {
    public static final String FOLDERNAME = "BugCollect";
    public static final String BUGCOLLECTNAME = "bug_collect_admin.txt";
    public static boolean savebugToFile(String result) {
        // A semicolon ends each record; for example {"a":1} is saved as {"a":1};.
        String result2 = result + ";";
        return FileUtils.createFileAndWrite(FOLDERNAME,BUGCOLLECTNAME, result2);
    }
    /***
     * 读取错误日志文件
     * @return 文件内容，为空时返回空串
     */
    public static String readBugFileTxt() {
        String json  = FileUtils.readFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/"+FOLDERNAME+"/"+BUGCOLLECTNAME);
        // Null and empty content are both turned into "", so the method never returns null.
        if(TextUtils.isEmpty(json)){
            json="";
        }
        return json;
    }
    /***
     * 获取错误日志文件路径
     * @return 文件路径
     */
    public static String getBugFileName() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/"+FOLDERNAME+"/"+BUGCOLLECTNAME;
    }
    /***
     * 删除错误日志文件
     * @return 是否删除成功
     */
    public static boolean deleteBugFileTxt() {
        String fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/"+FOLDERNAME+"/"+BUGCOLLECTNAME;
        return FileUtils.deleteFile(fileName);
    }
}
