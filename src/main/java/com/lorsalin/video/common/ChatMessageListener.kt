/*
 * Chat message listener whose only active callback, onTranslation, records each incoming message
 * id in AdManager.ids; every other callback is an empty override that open subclasses can replace.
 */
package com.lorsalin.video.common

import listener.BaseMessageListener
import message.MessageData

open class ChatMessageListener : BaseMessageListener() {
    override fun onTranslation(translationLanguage: String?, msg: MessageData?, flage: Double) {
        msg?.let {
            // Null or blank ids are skipped, so only usable ids are recorded.
            if (!it.id.isNullOrBlank()) {
                AdManager.ids.add(it.id)
            }
        }
    }

    override fun onFileUploaded(file: String?, callBack: String?, imageName: String?, nickName: String?) {
    }

    override fun onOperatorId(id: String?) {

    }

    override fun onMessageResult(
        content: String?,
        notifyDataChange: String?,
        nickName: String?,
        imgUrl: String?
    ) {
    }

    override fun onInputState(inputState: String?) {
    }

    override fun onNetworkState(
        netWorkStateText: String?,
        isShowOnlineStateView: Boolean,
        loadingText: String?
    ) {
    }
}
