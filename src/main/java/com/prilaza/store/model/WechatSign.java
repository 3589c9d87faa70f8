/*
 * Gson target whose annotations map lowercase JSON keys such as appid, partnerid, prepayid and
 * package onto fields. The key package needs renaming because it is a Java keyword.
 */
package com.prilaza.store.model;

import com.google.gson.annotations.SerializedName;

public class WechatSign {
    @SerializedName("appid")
    public String appId;
    public String noncestr;
    @SerializedName("package")
    public String packageInfo;
    @SerializedName("partnerid")
    public String partnerId;
    @SerializedName("prepayid")
    public String prepayId;
    public String sign;
    public String timestamp;
}
