/*
 * A RecyclerView adapter for a list of CashReward rounds, where a row's click action depends on
 * its status. Status 0 (claim now) and status 6 (timed out) both request the reward from the API
 * and open a RewardDialog; status 6 uses the timeout wording. Status 1 shows a toast. Status 2
 * opens CurrentCircleRewardDialog, and when it closes, locate is given the clicked position and
 * the first claimable one. A successful claim posts GotRedAndCoinSingleEvent and asks TaskManager
 * to request the cash reward task. The context is cast to both BaseActivity and LifecycleOwner, so
 * it must be an activity of both types.
 */
package com.lorsalin.video.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.base.BaseViewHolderWithBinding
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.showToastRes
import com.lorsalin.video.databinding.ItemReceiveCashBinding
import com.lorsalin.video.dialog.CurrentCircleRewardDialog
import com.lorsalin.video.dialog.RewardDialog
import com.lorsalin.video.entity.CashReward
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.flowbus.GotRedAndCoinSingleEvent
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.yangy.lucky.video.R

import kotlinx.coroutines.launch

class CashRedAdapter(
    private val context: Context,
    private val locate: (last: Int, next: Int) -> Unit
) : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemReceiveCashBinding>>() {

    /**
     * Holds the rounds in the order received; setData replaces the whole list.
     */
    private val mCashRewards = mutableListOf<CashReward>()

    override fun getItemCount(): Int = mCashRewards.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<CashReward>?) {
        mCashRewards.clear()
        mCashRewards.addAll(data.orEmpty())
        notifyDataSetChanged()
    }

    /**
     * Returns the index of the first reward with status 0, or -1 if there is none. For example,
     * statuses [2, 2, 0, 1] give 2.
     */
    private fun getTargetPosition(): Int {
        mCashRewards.forEachIndexed { index, cashReward ->
            if (cashReward.status == 0) {
                return index
            }
        }
        return -1
    }

    /**
     * position is the 0-based row index; it is sent as round position + 1, so row 0 is round 1.
     * timeout selects the timeout title, description and button text.
     */
    private fun showRewardDialog(position: Int, timeout: Boolean) {
        (context as BaseActivity).showLoading()
        (context as LifecycleOwner).lifecycleScope.launch {
            // The ad id and the price come from the last ad info. The price is truncated to an Int
            // and turned into a string, and each value falls back to an empty string when there is
            // no ad info.
            val reward = apiService().getTaskReward("DVT0001", AdManager.getLastAdInfo()?.adId.orEmpty(), AdManager.getLastAdInfo()?.price?.toInt()?.toString() ?: "").awaitResult()
            (context as BaseActivity).hideLoading()
            // When the request yields null, each value falls back to a random pick from an
            // inclusive range: red bag 4000–6000, only-red 160–210, coins 5000–10000.
            RewardDialog(context, "DVT0001",
                reward?.redBagAmount ?: (4000L..6000L).random(),
                reward?.onlyRedAmount ?: (160L..210L).random(),
                reward?.coinAmount ?: (5000L..10000L).random()) {
                // The event post and the task refresh happen only when the dialog reports success.
                if (it.isSuccess) {
                    FlowBus.post(GotRedAndCoinSingleEvent, it.getOrNull())
                    TaskManager.requestCashRewardTask()
                }
            }.withExtraParams(mapOf("round" to position + 1))
                .withPostEvent(false)
                .withTitle(if (timeout) R.string.dialog_cash_reward_timeout_title else R.string.get_reward)
                .withDescription(if (timeout) R.string.dialog_cash_reward_timeout_desc else null)
                .setReceiveNowMode(if (timeout) R.string.receive_reward_when_timeout else R.string.receive_reward_now)
                .withTrackParam(position)
                .show()
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemReceiveCashBinding>, position: Int) {
        val binding = holder.binding
        val reward = mCashRewards[position]
        binding.rewardItem.setStatus(reward.status, reward.title, reward.description, reward.progress)
        binding.root.setOnClickListener {
            // A click on a status other than 0, 1, 2 or 6 does nothing.
            when (reward.status) {
                0 -> { //立即领取
                    showRewardDialog(position, false)
                }
                1 -> {
                    showToastRes(R.string.start_soon)
                }
                2 -> {
                    // The last argument is true when no round with status 0 remains.
                    val dialog = CurrentCircleRewardDialog(context, reward.redBag, reward.coin, getTargetPosition() < 0)
                    dialog.setOnDismissListener {
                        // The next target is found again at dismiss time and may be -1 if nothing
                        // is claimable then.
                        locate.invoke(position, getTargetPosition())
                    }
                    dialog.show()
                }
                6 -> {
                    showRewardDialog(position, true)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemReceiveCashBinding> {
        val binding = ItemReceiveCashBinding.inflate(LayoutInflater.from(context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }
}
