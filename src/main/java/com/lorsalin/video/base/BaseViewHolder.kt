/*
 * Caches findViewById results by id in a SparseArray, so each view that exists is looked up only
 * once.
 */
package com.lorsalin.video.base

import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

@Suppress("UNCHECKED_CAST")
open class BaseViewHolder(itemView: View, onInit: (() -> Unit)? = null) :
    RecyclerView.ViewHolder(itemView) {

    init {
        // Runs before viewList is assigned, since initializers run in declaration order, so onInit
        // must not call getView.
        onInit?.invoke()
    }

    private val viewList = SparseArray<View>()

    fun <T : View> getView(@IdRes id: Int): T? {
        var view: View? = viewList[id]
        if (view == null) {
            view = itemView.findViewById(id)
            view?.let {
                viewList.put(id, it)
            }
        }
        return view as? T
    }
}
