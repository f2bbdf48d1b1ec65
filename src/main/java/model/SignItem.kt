/*
 * A plain holder; a field the reply leaves out stays at zero, false or null.
 */
package model

/**
 * One day of the check-in cycle. signDay: days checked in so far; isCompleted: this day is
 * reached, so its reward (rewardText) can be claimed with POST api/v1/task/clockin {day}.
 */
class SignItem {
    var day: Int = 0
    var signDay: Int = 0
    var isCompleted: Boolean = false
    var rewardText: String? = null
}
