// Stand-in for WeChat OpenSDK's shared message (com.tencent.mm.opensdk; not rebuilt): a plain
// stand-in holding what the app fills in.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    /**
     * This is typed as WXWebpageObject here, while the real field accepts any IMediaObject, such
     * as text or image objects.
     */
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
