/*
 * Hands binding.root to BaseViewHolder and runs the optional listener with the binding during
 * construction.
 */
package com.lorsalin.video.base

import androidx.viewbinding.ViewBinding

open class BaseViewHolderWithBinding<VB : ViewBinding>(
    val binding: VB,
    listener: ((VB) -> Unit)? = null
) : BaseViewHolder(binding.root, { listener?.invoke(binding) })
