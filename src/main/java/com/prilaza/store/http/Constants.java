package com.prilaza.store.http;

public class Constants {
    public static String realUrl = "http://www.shop.example:9002";
    public static String testUrl = "http://www.shop.example:9002";
    public static String CACHEDIR = "";
}
