/*
 * Shared stateless callback that accepts any ViewBinding and does nothing.
 */
package com.lorsalin.video.base

import androidx.viewbinding.ViewBinding

// Default no-op binding callback
internal object ViewBindingCallback : (ViewBinding) -> Unit {
    override fun invoke(binding: ViewBinding) {

    }
}
