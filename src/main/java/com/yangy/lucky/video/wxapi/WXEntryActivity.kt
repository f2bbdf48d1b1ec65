/*
 * handleIntent parses the intent WeChat launched this screen with and reports any response through
 * onResp. The activity then finishes in the same onCreate.
 */
package com.yangy.lucky.video.wxapi

import android.app.Activity
import android.os.Bundle
import com.lorsalin.video.common.WeChatHelper
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat's callback screen, started by WeChat with its answer: it has no UI, hands the response
 * to WeChatHelper and finishes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatHelper.getApi().handleIntent(intent, this)
        finish()
    }

    override fun onResp(resp: BaseResp) {
        WeChatHelper.onAuthResponse(resp)
    }
}
