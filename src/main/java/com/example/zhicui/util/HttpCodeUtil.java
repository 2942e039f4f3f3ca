/*
 * Turns an error reply into display text. It parses JSON into HashMapErrorBean through GsonUtil
 * and appends each value of its errors map followed by a newline, in the map's key order. With two
 * entries holding "x" and "y" the result is "x\ny\n". Any exception is swallowed and the text
 * gathered so far is returned. dealWithErrorBean also falls back to the bean's message when
 * nothing was gathered.
 */
package com.example.zhicui.util;

import android.text.TextUtils;

import com.demo.libdataprovider.http.base.NetworkResultBean;
import com.demo.libdataprovider.zhicui.bean.HashMapErrorBean;
import com.example.util.GsonUtil;

import java.util.Iterator;

/**
 * 处理http错误的回复 获取到提示信息
 */
public class HttpCodeUtil {

    public static String dealWithErrorCode(String result){
        StringBuffer sb = new StringBuffer();
        try{
            HashMapErrorBean data = (HashMapErrorBean) GsonUtil.jsonToBean(result, HashMapErrorBean.class);
            if(data!=null && data.getErrors()!=null){
                Iterator<String> it = data.getErrors().keySet().iterator();
                while(it.hasNext()){
                    String key = it.next();
                    // A non-string value makes the cast throw; the catch then stops the loop,
                    // keeping only the values appended before it.
                    sb.append((String) data.getErrors().get(key)+"\n");
                }
            }
        }catch (Exception e){

        }
       return sb.toString();
    }

    public static String dealWithErrorBean(NetworkResultBean result){
        StringBuffer sb = new StringBuffer();
        try{
            // If getResult() is null, the resulting exception is caught, and the message fallback
            // below supplies the text.
            HashMapErrorBean data = (HashMapErrorBean) GsonUtil.jsonToBean(result.getResult().toString(), HashMapErrorBean.class);
            if(data!=null && data.getErrors()!=null){
                Iterator<String> it = data.getErrors().keySet().iterator();
                while(it.hasNext()){
                    String key = it.next();
                    sb.append((String) data.getErrors().get(key)+"\n");
                }
            }
        }catch (Exception e){

        }
        // The message is used only when no error value was appended, so a reply with field errors
        // never shows it.
        if(TextUtils.isEmpty(sb.toString())){
            sb.append(result.getMessage());
        }
       return sb.toString();
    }

}
