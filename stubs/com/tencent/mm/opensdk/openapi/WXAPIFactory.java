// Stand-in for WeChat OpenSDK's factory (com.tencent.mm.opensdk; not rebuilt): a plain stand-in.
// WeChat is taken as installed. sendReq needs registerApp first. A sign-in request is answered as
// the WeChat app would: it starts the app's <package>.wxapi.WXEntryActivity with the response in
// the intent (ERR_OK, the request's state, and a code derived from the request:
// "code_" + state + "_" + a per-process counter); handleIntent there hands it to the handler. A
// share request with a message is accepted and needs no answer.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored here, while the real OpenSDK uses it to decide whether to verify
     * the signature of the installed WeChat app.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext());
    }

    private static final class Api implements IWXAPI {
        private static final String EXTRA_ERR_CODE = "wx_resp_err_code";
        private static final String EXTRA_CODE = "wx_resp_code";
        private static final String EXTRA_STATE = "wx_resp_state";
        private static int authCount;

        private final Context context;
        private String registeredAppId;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            registeredAppId = appId;
            return appId != null && !appId.isEmpty();
        }

        @Override
        public boolean isWXAppInstalled() {
            // This is a fixed answer, unlike the real OpenSDK, which checks whether WeChat is
            // present on the device.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (registeredAppId == null) {
                return false;
            }
            if (req instanceof SendAuth.Req) {
                String state = ((SendAuth.Req) req).state;
                String pkg = context.getPackageName();
                context.startActivity(new Intent()
                        .setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                        .putExtra(EXTRA_CODE, "code_" + state + "_" + (++authCount))
                        .putExtra(EXTRA_STATE, state));
                return true;
            }
            return req instanceof SendMessageToWX.Req && ((SendMessageToWX.Req) req).message != null;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_CODE)) {
                return false;
            }
            // This always builds a SendAuth.Resp, whereas the real handleIntent builds the
            // response type that matches the request.
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            resp.code = intent.getStringExtra(EXTRA_CODE);
            resp.state = intent.getStringExtra(EXTRA_STATE);
            handler.onResp(resp);
            return true;
        }
    }
}
