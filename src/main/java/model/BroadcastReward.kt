/*
 * A mutable holder; nickname may be null and amount defaults to zero.
 */
package model

/**
 * A line of the winners carousel: who (nickname) got how much (amount, 1/10000 yuan).
 */
class BroadcastReward {
    var nickname: String? = null
    var amount: Long = 0
}
