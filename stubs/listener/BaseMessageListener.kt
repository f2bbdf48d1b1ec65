// Stand-in for the customer-service chat SDK's message listener (listener.BaseMessageListener; not
// rebuilt): a plain stand-in with empty chat callbacks. It extends adsdk.AdShowCallback because the
// app also passes its subclass (ChatMessageListener) as an ad show callback.
package listener

import adsdk.AdShowCallback
import message.MessageData

open class BaseMessageListener : AdShowCallback() {
    open fun onTranslation(translationLanguage: String?, msg: MessageData?, flage: Double) {}

    open fun onFileUploaded(file: String?, callBack: String?, imageName: String?, nickName: String?) {}

    open fun onOperatorId(id: String?) {}

    open fun onMessageResult(content: String?, notifyDataChange: String?, nickName: String?, imgUrl: String?) {}

    open fun onInputState(inputState: String?) {}

    open fun onNetworkState(netWorkStateText: String?, isShowOnlineStateView: Boolean, loadingText: String?) {}
}
