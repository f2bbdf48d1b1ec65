/*
 * Renders MainActivity's coin guide from the selected withdrawal item. With an item, the guide is
 * shown and carries the item's amount, formatted by formatCents, inside the coin_withdrawal_guide
 * string.
 */
package com.lorsalin.video

import android.view.View
import com.lorsalin.video.common.formatCents
import com.yangy.lucky.video.R
import kotlinx.coroutines.flow.FlowCollector
import model.AmountItem

class CoinGuideCollector(
    private val activity: MainActivity
) : FlowCollector<AmountItem?> {
    override suspend fun emit(value: AmountItem?) {
        activity.mBinding.coinGuide.apply {
            // A null item hides the guide; the text is still rebuilt with a null argument.
            visibility = if (value != null) View.VISIBLE else View.GONE
            text = activity.getString(
                R.string.coin_withdrawal_guide,
                value?.amount?.formatCents()
            )
        }
    }
}
