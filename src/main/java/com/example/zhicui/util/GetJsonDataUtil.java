/*
 * Reads a file from assets line by line and joins the lines into one string with the line breaks
 * removed. On any IOException, including a missing file, it prints the stack trace and returns
 * whatever was read so far, which is empty if opening failed. It is an instance method, although
 * it uses no fields.
 */
package com.example.zhicui.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
    /**
     * 从assets文件夹下读取json文件
     * @param context
     * @param fileName
     * @return 文件内容，读取失败时返回已读到的部分
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf;
            // Without a charset argument, InputStreamReader uses the platform default, which is
            // UTF-8 on Android.
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


}
