// Stand-in for WeChat OpenSDK's callback handler (com.tencent.mm.opensdk; not rebuilt): a plain
// stand-in; IWXAPI.handleIntent hands it the response found in the callback activity's intent.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    /**
     * The real handler also has onReq, for requests WeChat sends to the app; this stub has only
     * onResp.
     */
    void onResp(BaseResp resp);
}
