/*
 * Function object that inflates the main layout's binding with the activity's LayoutInflater, with
 * no parent attached.
 */
package com.lorsalin.video

import android.app.Activity
import com.lorsalin.video.databinding.ActivityMainBinding

class MainBindingInflater(
    private val activity: Activity
) : () -> ActivityMainBinding {
    override fun invoke(): ActivityMainBinding {
        return ActivityMainBinding.inflate(activity.layoutInflater)
    }
}
