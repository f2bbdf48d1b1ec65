// Stand-in for WeChat OpenSDK's sign-in messages (com.tencent.mm.opensdk; not rebuilt): a plain
// stand-in. The response carries the login code the app sends to its server.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
