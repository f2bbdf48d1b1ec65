// Stand-in for the customer-service chat SDK's starter (com.m7.imkfsdk.KfStartHelper; not rebuilt): a
// plain stand-in. initSdkChat records the session in IMChatManager and logs it; it opens no chat
// screen and calls no host.
package com.m7.imkfsdk

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.moor.imkf.IMChatManager
import com.moor.imkf.requesturl.RequestUrl

class KfStartHelper(private val activity: FragmentActivity) {

    fun initSdkChat(accessId: String, userName: String, userId: String) {
        IMChatManager.getInstance().session = IMChatManager.Session(accessId, userName, userId)
        Log.i("KfStartHelper", "chat session $accessId for $userName ($userId), server ${RequestUrl.requestBasic}, from ${activity.localClassName}")
    }
}
