/*
 * Plain holder of eight string fields such as prepayId, nonceStr, sign and timeStamp, none of them
 * with serialized-name mappings.
 */
package com.prilaza.store.model;

public class Order {
    public String appId;
    public String nonceStr;
    public String partnerId;
    public String prepayId;
    public String sign;
    public String timeStamp;
    public String packageValue;
    public String extData;
}
