/*
 * Fetches the withdrawal records once in onCreate and turns each one into a single formatted
 * string for a plain ArrayAdapter list. Channel 1 reads as Alipay and any other channel as WeChat.
 * Status 1 reads as paid and any other status as processing. The time is shown in the device's
 * locale and time zone.
 */
package com.lorsalin.video.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.lifecycleScope
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.common.formatCents
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResult
import com.yangy.lucky.video.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * 提现记录（GET api/v1/task/withdrawal/record）, one line per withdrawal.
 */
class WithdrawalRecordActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, WithdrawalRecordActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdrawal_record)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        val list = findViewById<ListView>(R.id.list)
        // One formatter is made per screen and reused for every row.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        lifecycleScope.launch {
            // A failed request gives null, which becomes an empty list. The adapter is still set,
            // so the empty view can show.
            val records = apiService().getWithdrawalRecords().awaitResult().orEmpty()
            list.adapter = ArrayAdapter(
                this@WithdrawalRecordActivity,
                android.R.layout.simple_list_item_1,
                records.map {
                    getString(
                        R.string.withdrawal_record_item,
                        it.amount.formatCents(),
                        getString(if (it.channel == 1) R.string.alipay else R.string.wechat),
                        getString(if (it.status == 1) R.string.withdrawal_record_paid else R.string.withdrawal_record_processing),
                        format.format(Date(it.time))
                    )
                }
            )
            // Set after the load, so "no records" does not show while loading.
            list.emptyView = findViewById(R.id.empty)
        }
    }
}
