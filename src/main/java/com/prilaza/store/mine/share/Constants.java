/*
 * Static application ID strings for the two sharing platforms, WeChat and QQ.
 */
package com.prilaza.store.mine.share;

public class Constants {
    // APP_ID 替换为你的应用从微信开放平台申请到的APP_ID
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
}
