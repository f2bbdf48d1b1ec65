/*
 * A plain holder for a credited reward. id defaults to an empty string and the amounts default to
 * 0.
 */
package com.lorsalin.video.entity

import java.io.Serializable

/**
 * What POST api/v1/task/reward credited: red bag in 1/10000 yuan and coins. Passed between
 * screens as an intent extra, hence Serializable.
 */
class Reward : Serializable {
    var id: String = ""
    var redBag: Long = 0
    var coin: Long = 0
}
