/*
 * A plain mutable holder for one withdrawal option, filled field by field. Every field has a
 * non-null default, so a field missing from the reply reads as zero, false or empty.
 */
package model

/**
 * A withdrawal amount (amount in cents) from GET api/v1/task/withdrawal, with its conditions.
 * Open so MainActivity's `!is VideoTaskItem` check on it compiles.
 */
open class AmountItem {
    var code: String = ""
    var amount: Long = 0
    /** Share of the condition met, in percent. */
    var progress: Float = 0f
    var requiredSignDays: Int = 0
    var requiredLoginDays: Int = 0
    var requiredLevel: Int = 0
    var currentLoginDays: Int = 0
    var isEligible: Boolean = false
    var isAvailable: Boolean = false
    var isDaily: Boolean = false
    var isCoinChannel: Boolean = false
    var remainingCount: Int = 0
    var ratio: Float = 0f
    var badge: Int = 0
}
