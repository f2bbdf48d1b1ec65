// Stand-in for WeChat OpenSDK's request base (com.tencent.mm.opensdk; not rebuilt): a plain
// stand-in, the type IWXAPI.sendReq takes.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
