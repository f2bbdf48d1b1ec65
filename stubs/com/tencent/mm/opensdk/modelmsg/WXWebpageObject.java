// Stand-in for WeChat OpenSDK's web page share object (com.tencent.mm.opensdk; not rebuilt): a
// plain stand-in.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
