// Stand-in for the Weibo SDK (a service, not rebuilt): one post to share, made of its parts.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
