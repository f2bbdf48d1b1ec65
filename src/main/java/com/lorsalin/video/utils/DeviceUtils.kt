/*
 * Reads device identifiers through TelephonyManager. On Android 8 and later it uses the per-slot
 * call, and before that the single deviceId call. Null or blank values are skipped, so the list
 * holds only non-blank entries, at most one per slot.
 */
package com.lorsalin.video.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

object DeviceUtils {
    /**
     * The IMEI of each SIM slot the system hands out. Empty without READ_PHONE_STATE, and on
     * Android 10 and later, where ordinary apps may not read it.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getIMEI(context: Context): MutableList<String> {
        val imeis = mutableListOf<String>()
        // When there is no telephony service, the empty list is returned.
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return imeis
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                for (slot in 0 until tm.phoneCount) {
                    tm.getImei(slot)?.takeIf { it.isNotBlank() }?.let { imeis.add(it) }
                }
            } else {
                tm.deviceId?.takeIf { it.isNotBlank() }?.let { imeis.add(it) }
            }
        } catch (e: SecurityException) {
            // Not allowed to read it: the list stays empty.
        }
        return imeis
    }
}
