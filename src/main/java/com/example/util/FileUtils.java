/*
 * Small UTF-8 file helpers: append text to a log file under the public Download folder, read a
 * whole file into a string, and delete a file. Failures are logged through LogUtil and reported as
 * false or an empty string rather than thrown.
 */
package com.example.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写（日志文件位于公共 Download 目录下）
 */
public class FileUtils {

    /**
     * 在 Download/folderName/fileName 末尾追加 text（目录和文件不存在时创建）
     *
     * @return 是否写入成功
     */
    public static boolean createFileAndWrite(String folderName, String fileName, String text) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folderName);
        // exists() is checked first because mkdirs() returns false for a folder that is already
        // there.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.i("FileUtils: cannot create " + dir);
            return false;
        }
        File file = new File(dir, fileName);
        OutputStream out = null;
        try {
            // true opens in append mode, so each call adds to the end and earlier entries are
            // kept.
            out = new FileOutputStream(file, true);
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtil.i("FileUtils: write " + file + " failed: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 读取整个文件（UTF-8）；文件不存在或读取失败返回 ""
     */
    public static String readFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File file = new File(path);
        // isFile() is false for a missing path and for a directory, so both give an empty result.
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Bytes are gathered first and decoded once, so a multi-byte character split across
            // two buffers stays intact.
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.i("FileUtils: read " + path + " failed: " + e.getMessage());
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 删除文件
     *
     * @return 文件存在并已删除时为 true
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // delete() runs only when the path is a regular file, so a directory is never removed
        // here.
        return file.isFile() && file.delete();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
