/*
 * Holds the server base addresses and a cache directory as mutable static strings.
 */
package com.prilaza.store.http;

public class Constants {
    public static String realUrl = "https://www.shop.example:9002";
    public static String testUrl = "https://www.shop.example:9002";
    public static String CACHEDIR = "";
}
