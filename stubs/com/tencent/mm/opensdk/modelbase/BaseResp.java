// Stand-in for WeChat OpenSDK's response base (com.tencent.mm.opensdk; not rebuilt): a plain
// stand-in with the result code and the codes the app compares it with.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
