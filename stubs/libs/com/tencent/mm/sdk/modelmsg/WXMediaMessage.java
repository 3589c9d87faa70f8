// Stand-in for the old WeChat SDK's WXMediaMessage (not served by any registry).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String description;
}
