/*
 * A plain holder. With all defaults, a record reads as a WeChat, red-bag, processing withdrawal of
 * zero.
 */
package model

/**
 * One withdrawal (GET api/v1/task/withdrawal/record): amount in cents, channel 0 WeChat /
 * 1 Alipay, coin or red-bag balance, status 0 processing / 1 paid, time in ms.
 */
class WithdrawalRecord {
    var amount: Long = 0
    var channel: Int = 0
    var isCoinChannel: Boolean = false
    var status: Int = 0
    var time: Long = 0
}
