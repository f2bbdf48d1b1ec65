/*
 * A plain holder filled by JSON parsing. Fields the reply leaves out keep these defaults, so a
 * missing status reads as 0.
 */
package com.lorsalin.video.entity

/**
 * One hourly slot of the cash task (DVT0001). status: 0 ready, 1 not yet, 2 claimed, 6 timed out.
 * redBag and coin are what a claimed slot gave.
 */
class CashReward {
    var status: Int = 0
    var title: String? = null
    var description: String? = null
    var progress: Int = 0
    var redBag: Long = 0
    var coin: Long = 0
}
