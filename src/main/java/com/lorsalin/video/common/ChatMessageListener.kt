package com.lorsalin.video.common

import listener.BaseMessageListener
import message.MessageData

open class ChatMessageListener : BaseMessageListener() {
    @Override
    override fun onTranslation(translationLanguage: String?, msg: MessageData?, flage: Double) {
        // Records the id of each translated message in AdManager.ids; null messages and null or
        // blank ids are skipped.
        msg?.let {
            if (!it.id.isNullOrBlank()) {
                AdManager.ids.add(it.id)
            }
        }
    }

    /**
     * The remaining callbacks do nothing here; since the class is open, subclasses can override
     * them.
     */
    @Override
    override fun onFileUploaded(file: String?, callBack: String?, imageName: String?, nickName: String?) {
    }

    @Override
    override fun onOperatorId(id: String?) {

    }

    @Override
    override fun onMessageResult(
        content: String?,
        notifyDataChange: String?,
        nickName: String?,
        imgUrl: String?
    ) {
    }

    @Override
    override fun onInputState(inputState: String?) {
    }

    @Override
    override fun onNetworkState(
        netWorkStateText: String?,
        isShowOnlineStateView: Boolean,
        loadingText: String?
    ) {
    }
}
