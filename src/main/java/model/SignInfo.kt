/*
 * hasRedDot is true only while today is not yet signed and the ads are done. With total 0, today
 * counts as completed at once, because 0 >= 0.
 */
package model

/**
 * Check-in state. Today's check-in needs `total` rewarded ads; `progress` counts those watched.
 * items are the days of the check-in cycle.
 */
class SignInfo {
    var isSigned: Boolean = false
    var progress: Int = 0
    var total: Int = 0
    var items: List<SignItem>? = null

    /** Today's check-in can be done. */
    val isCompleted: Boolean
        get() = progress >= total

    fun hasRedDot(): Boolean = !isSigned && isCompleted
}
