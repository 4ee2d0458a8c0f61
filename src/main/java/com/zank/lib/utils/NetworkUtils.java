/*
 * Finds a local IP address by walking every network interface and each of its addresses through
 * java.net. If the interfaces can't be listed, it logs the failure and returns an empty string.
 */
package com.zank.lib.utils;

import com.zank.lib.util.Logger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkUtils {

    /**
     * The first address of this device that is not a loopback one, IPv4 or IPv6 as asked (an IPv6
     * address without its zone suffix); "" when there is none.
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // The instanceof test equals useIPv4 only for the wanted family, so an IPv6
                    // address is skipped when IPv4 is asked for, and the other way round.
                    if (address.isLoopbackAddress() || (address instanceof Inet4Address) != useIPv4) {
                        continue;
                    }
                    String host = address.getHostAddress();
                    int zone = host.indexOf('%');
                    // A scoped IPv6 text such as fe80::1%wlan0 loses everything from the "%" on,
                    // leaving fe80::1.
                    return zone < 0 ? host : host.substring(0, zone);
                }
            }
        } catch (SocketException e) {
            Logger.e("getIpAddress: " + e);
        }
        return "";
    }
}
