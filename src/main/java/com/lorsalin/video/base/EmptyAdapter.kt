/*
 * Supplies one placeholder item whose EmptyView shows a no-network or no-data icon and tip, chosen
 * by connectivity when the item is bound. The retry button appears only when onRetry is given, and
 * it always carries the no-network button text.
 */
package com.lorsalin.video.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lorsalin.video.App
import com.lorsalin.video.utils.NetworkUtils
import com.lorsalin.video.view.EmptyView
import com.yangy.lucky.video.R

/**
 * Always shows one full-size placeholder item; onRetry, when given, runs on retry.
 */
class EmptyAdapter(val onRetry: (() -> Unit)? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderView = holder.itemView as EmptyView
        // Connectivity is read at bind time, so the item changes only when it is rebound, for
        // example after notifyDataSetChanged.
        if (!NetworkUtils.isNetworkAvailable(App.instance)) {
            holderView.setIcon(R.drawable.ic_no_net)
            holderView.setTips(App.instance.getString(R.string.empty_no_net_tips))
        } else {
            holderView.setIcon(R.drawable.ic_empty_holder)
            holderView.setTips(App.instance.getString(R.string.empty_no_data_tips))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = EmptyView(parent.context)
        return object : RecyclerView.ViewHolder(view) {
            init {
                // MATCH_PARENT in both directions makes the placeholder fill the RecyclerView.
                itemView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                view.setButtonText(
                    parent.context.resources.getString(R.string.empty_no_net_button),
                )
                view.setOnRetryListener { onRetry?.invoke() }
                // A null onRetry hides the button, so the click listener above has nothing to
                // call.
                view.setButtonVisible(onRetry != null)
            }
        }
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Other layout managers leave the params untouched.
        val lp = holder.itemView.layoutParams
        // 瀑布流布局下空视图占满整行
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }
}
