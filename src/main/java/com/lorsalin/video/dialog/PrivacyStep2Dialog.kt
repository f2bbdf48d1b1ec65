/*
 * Shows a second privacy permission dialog that can't be cancelled, 75% of the screen wide. Its
 * accept and reject buttons share one listener that dismisses it and passes true for accept or
 * false for reject to the callback.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.lorsalin.video.base.BaseDialog
import com.yangy.lucky.video.R

/**
 * 隐私权限
 */
class PrivacyStep2Dialog(context: Context, callback: (ok: Boolean) -> Unit) : BaseDialog(context) {

    init {
        setContentView(R.layout.dialog_privacy_step2)

        window?.let {
            // On a 1080-pixel-wide screen this gives 810 pixels, and the height follows the
            // content.
            val width = (context.resources.displayMetrics.widthPixels * 0.75).toInt()
            it.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawable(ColorDrawable())
        }

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val rejectBtn = findViewById<View>(R.id.reject)
        val acceptBtn = findViewById<View>(R.id.accept)
        val listener = View.OnClickListener { closeDialog(acceptBtn, callback, it) }
        rejectBtn.setOnClickListener(listener)
        acceptBtn.setOnClickListener(listener)
    }

    private fun closeDialog(acceptBtn: View, callback: (ok: Boolean) -> Unit, v: View) {
        dismiss()
        // The clicked view is compared with acceptBtn by identity, and any other view counts as a
        // rejection.
        if (v == acceptBtn) {
            callback.invoke(true)
        } else {
            callback.invoke(false)
        }
    }
}
