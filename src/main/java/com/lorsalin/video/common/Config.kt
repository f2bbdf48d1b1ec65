/*
 * Stateless helpers that turn stored settings into numbers.
 */
package com.lorsalin.video.common

import com.lorsalin.video.base.AppSettings

/**
 * For parseFloatArray, an empty string gives an empty array, since its one blank piece is filtered
 * out; "1, x,2" gives [1.0, 0.0, 2.0].
 */
object Config {
    /**
     * "0.5,1,2" gives [0.5, 1.0, 2.0]. Blank pieces are skipped; a piece that is not a number
     * counts as 0.
     */
    fun parseFloatArray(points: String): FloatArray =
        points.split(",").filter { it.isNotBlank() }.map { it.trim().toFloatOrNull() ?: 0f }.toFloatArray()

    /**
     * The stored ecpm threshold for an ad type (AppSettings "<adType>_nc"); 0 when none is stored.
     */
    fun getEcpmThreshold(adType: String): Double = AppSettings.getNcValue(adType)
}
