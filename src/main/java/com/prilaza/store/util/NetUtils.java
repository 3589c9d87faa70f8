/*
 * Walks the network interfaces in the order the system gives them and returns the first IPv4
 * address that is not loopback, as dotted text.
 */
package com.prilaza.store.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's own address.
 */
public class NetUtils {

    /**
     * 获取本机IPv4地址，没有时返回null
     */
    public static String GetHostIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the method goes on to return null.
            e.printStackTrace();
        }
        return null;
    }
}
