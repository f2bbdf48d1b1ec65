/*
 * Holds strong references to the live activities in a plain list. remove drops only the first
 * match, so an activity added twice needs two removals.
 */
package com.lorsalin.video.base

import android.app.Activity

/**
 * The app's live activities in creation order: BaseActivity adds itself in onCreate and removes
 * itself in onDestroy.
 */
object ActivityStack {
    private val activities = mutableListOf<Activity>()

    fun add(activity: Activity) {
        activities.add(activity)
    }

    fun remove(activity: Activity) {
        activities.remove(activity)
    }
}
