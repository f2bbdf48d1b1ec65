/*
 * getIpAddress walks the interfaces in the order the system lists them and returns the first
 * address of the requested family, so the result depends on that order. isNetworkAvailable asks
 * ConnectivityManager about its active network.
 */
package com.lorsalin.video.utils

import android.content.Context
import android.net.ConnectivityManager
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface
import java.net.SocketException

object NetworkUtils {
    /**
     * The first non-loopback address of an interface that is up (IPv4 or IPv6 as asked; IPv6
     * without its "%scope" suffix), or null when there is none.
     */
    fun getIpAddress(useIPv4: Boolean): String? {
        try {
            // A null enumeration ends the search with null.
            for (nif in NetworkInterface.getNetworkInterfaces() ?: return null) {
                if (!nif.isUp || nif.isLoopback) continue
                for (address in nif.inetAddresses) {
                    if (address.isLoopbackAddress) continue
                    if (useIPv4 && address is Inet4Address) {
                        return address.hostAddress
                    }
                    if (!useIPv4 && address is Inet6Address) {
                        // For example, "fe80::1%wlan0" becomes "fe80::1".
                        return address.hostAddress?.substringBefore('%')
                    }
                }
            }
        } catch (e: SocketException) {
            // No interfaces could be read.
        }
        return null
    }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // A missing active network counts as unavailable.
        return cm.activeNetworkInfo?.isConnected == true
    }
}
