/*
 * Changes how insets are dispatched: each child gets its own copy of the window insets. A new
 * child triggers another insets request, because a child attached after the last dispatch would
 * otherwise wait for the next one.
 */
package com.lorsalin.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout

/**
 * A FrameLayout that hands the window insets to every child, not only to the first that consumes
 * them, so each fragment in the container can fit the system bars; a child added later asks for
 * them again.
 */
class WindowInsetsFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    init {
        setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                requestApplyInsets()
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
            }
        })
    }

    override fun dispatchApplyWindowInsets(insets: WindowInsets): WindowInsets {
        for (i in 0 until childCount) {
            // Each child gets a fresh copy, so what one child does with its insets cannot change
            // what the next child receives.
            getChildAt(i).dispatchApplyWindowInsets(WindowInsets(insets))
        }
        // The parent gets back the original insets.
        return insets
    }
}
