/*
 * Base class whose onShow hook does nothing unless a page overrides it.
 */
package com.lorsalin.video.base

import androidx.fragment.app.Fragment

/**
 * Tab page of MainActivity. onShow is called each time MainActivity shows the page.
 */
open class BaseFragment : Fragment() {
    open fun onShow() {
    }
}
