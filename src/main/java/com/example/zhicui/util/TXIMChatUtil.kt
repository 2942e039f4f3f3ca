/*
 * Wraps the Tencent TUI chat SDK. loginIMUser signs the current user in with the app's SDK id, the
 * user's username and a value stored under SP_USERIM. startConvastion opens the one-to-one chat
 * screen through TUICore, passing the chat details in a Bundle. getCurrentActivity uses reflection
 * on the framework's ActivityThread to find an Activity that is not paused. The three methods
 * share no state.
 */
package com.example.zhicui.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.example.MyApplication
import com.example.util.SpHelper

import java.lang.reflect.InvocationTargetException

import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo

class TXIMChatUtil {
    companion object {

        /**
         * Any exception thrown while gathering the user data or starting the login is swallowed.
         * The login result is only logged, under the tag chatIM.
         */
        fun loginIMUser() {
            try {
                val username:String = MyApplication.getInstance().userBean.username
                var USERIM= SpHelper.getString("SP_USERIM")
                val ACCOUNT = username
                // The value stored under SP_USERIM is passed to TUILogin.login as the credential
                // for this account.
                val PASSWORD = USERIM
                TUILogin.login(MyApplication.getInstance(), MyApplication.getInstance().TXIMapkid, ACCOUNT, PASSWORD, object : TUICallback() {
                    override fun onSuccess() {
                        Log.e("chatIM", "succ")
                    }

                    override fun onError(code: Int, msg: String?) {
                        // A null message is replaced by ":", so code 7 with no message logs ":7".
                        Log.e("chatIM", (msg ?: ":") + code)
                    }
                })
            }catch(e:Exception){

            }
        }

        /**
         * An empty chatid returns at once and opens nothing. chatType is always 1. goodsBean may
         * be null and is stored as is. The screen is started by its registered name
         * TUIC2CChatActivity, with request code 1.
         */
        fun startConvastion(context: Context, chatid: String = "", chatname: String = "", goodsBean:ChatInfo?=null,isSendGoodsMessage:Boolean=false){
            if (TextUtils.isEmpty(chatid)) {
                return
            }
            val bundle = Bundle()
            bundle.putString("chatId", chatid)
            bundle.putString("chatName", chatname)
            bundle.putInt("chatType", 1)
            bundle.putSerializable("goodsBean", goodsBean)
            bundle.putBoolean("isSendGoodsMessage",isSendGoodsMessage)
            TUICore.startActivity(context, "TUIC2CChatActivity", bundle, 1)



        }

        /**
         * Reads the private mActivities map of the current ActivityThread and returns the activity
         * of the first record whose paused flag is false. If several activities are unpaused, the
         * map's iteration order decides which one is returned.
         */
        fun getCurrentActivity(): Activity? {
            var activityThreadClass: Class<*>
            try {
                activityThreadClass = Class.forName("android.app.ActivityThread")
                val cm = activityThreadClass.getMethod("currentActivityThread")
                val currentActivityThread = cm.invoke(null)
                val mActivitiesField = activityThreadClass.getDeclaredField("mActivities")
                mActivitiesField.isAccessible = true
                val mActivities = mActivitiesField[currentActivityThread] as Map<*, *>
                for (activityRecord in mActivities.values) {
                    val activityRecordClass: Class<*> = activityRecord!!.javaClass
                    val pausedField = activityRecordClass.getDeclaredField("paused")
                    pausedField.isAccessible = true
                    if (!pausedField.getBoolean(activityRecord)) {
                        val activityField =
                            activityRecordClass.getDeclaredField("activity")
                        activityField.isAccessible = true
                        // The record's activity field may itself be null, and then null is
                        // returned.
                        return activityField[activityRecord] as Activity?
                    }
                }
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            // Reached when no record is unpaused, or when one of the caught reflection exceptions
            // occurs.
            return null
        }

    }
}
