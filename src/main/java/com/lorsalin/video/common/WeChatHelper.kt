/*
 * Wraps the WeChat open SDK for login and webpage sharing. getApi creates and registers one IWXAPI
 * on first use, and every other entry reuses it. sendAuthRequest and shareWebpage both show a
 * toast and stop when WeChat is not installed. Login results come back through onAuthResponse,
 * which pushes them into respLiveData, so a caller must set that LiveData before the response
 * arrives.
 */
package com.lorsalin.video.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.lifecycle.MutableLiveData
import com.lorsalin.video.App
import com.lorsalin.video.net.EventReporter
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yangy.lucky.video.R

object WeChatHelper {
    private var api: IWXAPI? = null
    var respLiveData: MutableLiveData<BaseResp>? = null

    private fun withWhiteBackground(bitmap: Bitmap?): Bitmap {
        // A null source yields a blank, transparent 150 by 150 bitmap, since the white fill is
        // skipped.
        val bitmapClip = Bitmap.createBitmap(bitmap?.width ?: 150, bitmap?.height ?: 150, Bitmap.Config.ARGB_8888)
        if (bitmap == null) {
            return bitmapClip
        }
        val canvas = Canvas(bitmapClip)
        canvas.drawColor(Color.WHITE)
        // Drawn over white at the origin, so transparent parts of the source become white.
        canvas.drawBitmap(bitmap, 0f, 0f, Paint())

        return bitmapClip
    }

    private fun postAuthResponse(resp: BaseResp) {
        respLiveData?.value = resp
    }

    fun sendAuthRequest(): Boolean {
        if (!isWeChatInstalled()) {
            showToastResWithGravity(R.string.please_install_wechat_first)
            return false
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_sample"
        // Returns true once the request is handed to the SDK, not once login succeeds.
        getApi().sendReq(req)
        return true
    }

    fun getApi(): IWXAPI {
        if (this.api == null) {
            val api = WXAPIFactory.createWXAPI(App.instance, "YOUR_WECHAT_APP_ID", true)
            api.registerApp("YOUR_WECHAT_APP_ID")
            this.api = api
        }
        return this.api!!
    }

    fun onAuthResponse(baseResp: BaseResp) {
        // A successful response is forwarded only when it is a SendAuth.Resp; failures are
        // forwarded whatever their type.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventReporter.report("wx_login_succ")
            (baseResp as? SendAuth.Resp)?.let(::postAuthResponse)
        } else {
            postAuthResponse(baseResp)
        }
    }

    fun isWeChatInstalled() = getApi().isWXAppInstalled

    fun shareWebpage(
        isSession: Boolean, bmp: Bitmap?, webpageUrl: String?,
        transaction: String?, description: String
    ) {
        if (!isWeChatInstalled()) {
            showToastResWithGravity(R.string.please_install_wechat_first)
            return
        }
        try {
            val webpage = WXWebpageObject()
            webpage.webpageUrl = webpageUrl
            val msg = WXMediaMessage(webpage)
            // Chat shares use the app name as title, while timeline shares use the description.
            msg.title = if (isSession) App.instance.getString(R.string.app_name) else description
            msg.description = description
            // A null bmp throws here and the catch below swallows it, so nothing is sent.
            val thumbBmp = Bitmap.createScaledBitmap(bmp!!, 150, 150, true)
            // The scaled thumbnail is recycled once encoded.
            msg.thumbData = bitmapToJpegBytes(thumbBmp, true)

            val req = SendMessageToWX.Req()
            req.transaction = transaction
            req.message = msg
            if (isSession) {
                req.scene = SendMessageToWX.Req.WXSceneSession
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline
            }
            getApi().sendReq(req)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun shareDefaultWebpage(isSession: Boolean, url: String?) {
        // The launcher icon on white becomes the thumbnail, and the current time in milliseconds
        // becomes the transaction string.
        shareWebpage(
            isSession,
            withWhiteBackground(BitmapFactory.decodeResource(App.instance.resources, R.mipmap.ic_launcher)),
            url, System.currentTimeMillis().toString(), "跟我一起赚零花钱吧，金豆红包无限畅领!"
        )
    }
}
