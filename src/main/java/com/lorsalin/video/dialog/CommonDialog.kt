/*
 * A centred dialog with a content text, a primary button and a close button, all wired in init
 * from the constructor callbacks. The primary callback receives the dialog, so it can dismiss it
 * or keep it open. setPrimaryButton relabels the button afterwards, and showWithEvent logs an
 * Analytics event just before showing.
 */
package com.lorsalin.video.dialog

import analytics.Analytics
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorsalin.video.base.BaseDialog
import com.yangy.lucky.video.R

/**
 * 通用弹窗：一段内容、一个主按钮和关闭按钮。The primary button leaves dismissing to its callback;
 * close dismisses, then calls onClickFinish.
 */
class CommonDialog(
    context: Context,
    content: String,
    onClickPrimaryButton: (CommonDialog) -> Unit,
    onClickFinish: () -> Unit
) : BaseDialog(context) {

    private val primaryButton: TextView

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_common, null))
        findViewById<TextView>(R.id.content).text = content
        primaryButton = findViewById(R.id.btn)
        primaryButton.setOnClickListener { onClickPrimaryButton(this) }
        // dismiss runs before onClickFinish, so the dialog is already closing when the callback
        // runs.
        findViewById<View>(R.id.close).setOnClickListener {
            dismiss()
            onClickFinish()
        }
        window?.also {
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
            it.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * icon 0 shows the text alone.
     */
    fun setPrimaryButton(@StringRes text: Int, @DrawableRes icon: Int) {
        primaryButton.setText(text)
        // The icon is set as the relative start drawable, so it sits left of the text in
        // left-to-right layouts and right of it in right-to-left layouts; resource id 0 clears it.
        primaryButton.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
    }

    fun showWithEvent(event: String) {
        Analytics.onEvent(event)
        show()
    }
}
