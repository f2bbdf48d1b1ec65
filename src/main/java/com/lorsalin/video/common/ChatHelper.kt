/*
 * Starts a customer-service chat for the current user. The request base is set first. The nickname
 * and id come from UserManager's current value, with literal fallbacks when it is null. Inside the
 * storage-permission callback, any running SDK session is quit before initSdkChat runs.
 */
package com.lorsalin.video.common

import android.Manifest
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.lorsalin.video.ui.viewmodel.UserManager
import com.m7.imkfsdk.KfStartHelper
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.moor.imkf.IMChatManager
import com.moor.imkf.requesturl.RequestUrl
import com.yangy.lucky.video.R

/**
 * Posts work to the main (UI) thread's looper.
 */
val mainHandler = Handler(Looper.getMainLooper())

fun startKfChat(activity: FragmentActivity) {
    val helper = KfStartHelper(activity)

    RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST)

    val userInfo = UserManager.userInfoLiveData.value

    val userName = userInfo?.nickname ?: "未知"
    val userId = userInfo?.id ?: "2021"

    PermissionXUtil.checkPermission(activity, {
        IMChatManager.getInstance().quitSDk()
        helper.initSdkChat(
            activity.getString(R.string.chat_id),
            userName,
            userId
        )
    }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
}
