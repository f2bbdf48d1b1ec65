/*
 * A plain holder for the offered amounts; any field absent from the reply stays 0.
 */
package com.lorsalin.video.entity

/**
 * Reply of GET api/v1/task/reward: what a reward dialog offers, in the order
 * RewardDialog(taskCode, redBagAmount, onlyRedAmount, coinAmount) takes them.
 */
class MaxReward {
    /** Red bag (1/10000 yuan) for watching the ad; sent back as baseAmount. */
    var redBagAmount: Long = 0
    /** Red bag (1/10000 yuan) when only the red bag is taken, without an ad. */
    var onlyRedAmount: Long = 0
    var coinAmount: Long = 0
}
