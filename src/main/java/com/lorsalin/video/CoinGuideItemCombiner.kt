/*
 * Gates the coin guide's item with an enabled flag. A false flag yields null, which makes
 * CoinGuideCollector hide the guide even while an item is selected.
 */
package com.lorsalin.video

import model.AmountItem

/**
 * Passes item through only when enabled; otherwise yields null, whatever item is.
 */
internal class CoinGuideItemCombiner : suspend (Boolean, AmountItem?) -> AmountItem? {
    override suspend fun invoke(enabled: Boolean, item: AmountItem?): AmountItem? {
        return if (!enabled) {
            null
        } else {
            item
        }
    }
}
