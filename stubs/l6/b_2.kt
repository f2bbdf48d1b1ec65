// Stand-in for an ad SDK helper (obfuscated name kept; not rebuilt, a plain stand-in): `e` tells
// whether the ecpm of the last shown ad (set by adsdk.AdProvider) reaches a threshold.
package l6

object b_2 {
    /** Ecpm of the last ad shown through adsdk.AdProvider; 0 before any show. */
    internal var lastEcpm = 0.0

    /** A null threshold counts as 0. */
    @JvmStatic
    fun e(threshold: Number?): Boolean = lastEcpm >= (threshold?.toDouble() ?: 0.0)
}
