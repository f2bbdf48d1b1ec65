/*
 * Compares the year and the day of the year. Two times a few seconds apart across midnight count
 * as different days, and the same date in different years never matches.
 */
package com.lorsalin.video.utils

import java.util.Calendar

object TimeUtils {
    /** Whether both times fall on the same calendar day in the device's time zone. */
    fun isSameDay(t1: Long, t2: Long): Boolean {
        val c1 = Calendar.getInstance().apply { timeInMillis = t1 }
        val c2 = Calendar.getInstance().apply { timeInMillis = t2 }
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
            c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
    }
}
