package com.lorsalin.video

import android.app.Activity
import android.view.LayoutInflater
import com.lorsalin.video.databinding.ActivityMainBinding

class MainBindingInflater(
    private val activity: Activity
) : () -> ActivityMainBinding {
    override fun invoke(): ActivityMainBinding {
        // Calls the binding's static inflate(LayoutInflater) by reflection; getMethod throws
        // NoSuchMethodException if it is absent.
        return ActivityMainBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as ActivityMainBinding
    }
}
