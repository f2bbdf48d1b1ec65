/*
 * Shows a privacy consent dialog that back presses and outside touches can't close, so the user
 * has to pick accept or reject. Both buttons share closeDialog, which tells them apart by view
 * identity, logs the choice and passes true or false to the callback. The body text is built from
 * three string resources. Two clickable ranges in the middle one open the user agreement and
 * privacy policy pages.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.net.EventReporter
import com.lorsalin.video.ui.WebViewActivity
import com.yangy.lucky.video.R
import analytics.Analytics

/**
 * 隐私协议
 */
class PrivacyStep1Dialog(context: Context, callback: (ok: Boolean) -> Unit) : BaseDialog(context) {

    init {
        setContentView(R.layout.dialog_privacy_step1)

        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawable(ColorDrawable())
        }

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val rejectBtn = findViewById<View>(R.id.reject)
        val acceptBtn = findViewById<View>(R.id.accept)

        // Both buttons go through closeDialog, and acceptBtn is passed in so the clicked view can
        // be compared with it.
        rejectBtn.setOnClickListener { closeDialog(acceptBtn, callback, it) }
        acceptBtn.setOnClickListener { closeDialog(acceptBtn, callback, it) }

        val content = findViewById<TextView>(R.id.content)
        val sp = SpannableStringBuilder()
        sp.append(context.getString(R.string.splash_privacy_step1_1, context.getString(R.string.app_name)))

        // start marks where the second segment begins, so the span offsets below are relative to
        // it. If the first segment is 20 characters, the agreement link covers indices 21 to 24
        // and the policy link 28 to 31, since end indices are exclusive. The second string must be
        // at least 12 characters long when setSpan runs, or setSpan throws. Changing that string's
        // wording means moving these offsets.
        val start = sp.length
        sp.append(context.getString(R.string.splash_privacy_step1_2))

        // 两个协议链接位于第二段文字中的固定位置
        sp.setSpan(
            UserAgreementLinkSpan(context, this),
            start + 1,
            start + 5,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        sp.setSpan(
            PolicyLinkSpan(context, this),
            start + 8,
            start + 12,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp.append(context.getString(R.string.splash_privacy_step1_3))

        content.text = sp
        // Without LinkMovementMethod the TextView doesn't pass taps to the ClickableSpans, so the
        // links would not open.
        content.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Dismisses before logging and calling back, so the callback runs with the dialog already
     * closed.
     */
    private fun closeDialog(acceptBtn: View, callback: (ok: Boolean) -> Unit, v: View) {
        dismiss()
        if (v == acceptBtn) {
            Analytics.onEvent("privacy_show_confirm")
            EventReporter.report("")
            callback.invoke(true)
        } else {
            Analytics.onEvent("privacy_show_refuse")
            EventReporter.report("")
            callback.invoke(false)
        }
    }

    override fun show() {
        super.show()
        Analytics.onEvent("privacy_show")
        EventReporter.report("")
    }

    class UserAgreementLinkSpan(
        private val ctx: Context,
        private val dialog: PrivacyStep1Dialog
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            WebViewActivity.start(
                ctx, ctx.getString(R.string.user_agreement),
                ""
            )
        }

        /**
         * super applies the default link styling, such as the underline, and the color is then
         * replaced with colorPrimary.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
        }
    }

    class PolicyLinkSpan(
        private val ctx: Context,
        private val dialog: PrivacyStep1Dialog
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            WebViewActivity.start(
                ctx, ctx.getString(R.string.privacy_policy),
                ""
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
        }
    }
}
