/*
 * Derives a device identifier from network hardware addresses and the system's ANDROID_ID. format
 * is the one place where raw address bytes become text. It returns null for an absent or all-zero
 * address, so the caller falls through to the next source.
 */
package com.telbenix.tutuyoudian.utils;

import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device information.
 */
public class AppUtils {

    /**
     * The device id sent with SMS-code requests: the MAC address of wlan0 when the system gives
     * it, else the device's ANDROID_ID, else the MAC address of the first other network interface
     * that has one.
     */
    public static String getWLANMACAddress(Context context) {
        try {
            String mac = format(NetworkInterface.getByName("wlan0"));
            // Through format, an all-zero wlan0 address counts as missing too.
            if (mac == null) {
                mac = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            if (mac == null) {
                // Loopback interfaces are skipped. The assignment inside the condition keeps the
                // first non-null result and stops the loop; if every interface gives null, the
                // method returns null.
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (!ni.isLoopback() && (mac = format(ni)) != null) {
                        break;
                    }
                }
            }
            return mac;
        } catch (SocketException e) {
            e.printStackTrace();
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * "AA:BB:CC:DD:EE:FF", or null when the interface is absent or has no (or an all-zero) address.
     */
    private static String format(NetworkInterface ni) throws SocketException {
        byte[] hw = ni == null ? null : ni.getHardwareAddress();
        if (hw == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean zero = true;
        for (byte b : hw) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            // Each byte becomes two uppercase hex digits, so byte 10 gives 0A. Six bytes give 17
            // characters, colons included.
            sb.append(String.format("%02X", b));
            // Stays true only if every byte is zero.
            zero &= b == 0;
        }
        return zero ? null : sb.toString();
    }
}
