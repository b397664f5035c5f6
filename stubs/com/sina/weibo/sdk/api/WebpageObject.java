// Stand-in for the Weibo SDK (a service, not rebuilt): a web page card in a Weibo post.
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    public byte[] thumbData;
}
