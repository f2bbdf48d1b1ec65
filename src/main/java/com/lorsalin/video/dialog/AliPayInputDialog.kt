/*
 * Collects or shows an Alipay account and a real name in one centred dialog. It switches between
 * input mode and read-only confirm mode by enabling the two fields and toggling the edit button.
 * The caller fills the fields with setAccount and setName, reads them back through the account and
 * name properties, and wires the edit and confirm buttons; the dialog dismisses itself only on
 * close.
 */
package com.lorsalin.video.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import com.lorsalin.video.base.BaseDialog
import com.yangy.lucky.video.R

/**
 * 支付宝账号弹窗。editable = true: both fields can be typed in (input step); false: the values are
 * shown read-only with an edit button (confirm step).
 */
class AliPayInputDialog(activity: Activity, editable: Boolean) : BaseDialog(activity) {

    private val accountEdit: EditText
    private val nameEdit: EditText
    private val editButton: View

    /**
     * Read on each access, so both text set through setAccount and text typed later are seen; a
     * blank field gives an empty string.
     */
    val account: String get() = accountEdit.text.toString().trim()
    val name: String get() = nameEdit.text.toString().trim()

    init {
        setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_ali_pay_input, null))
        accountEdit = findViewById(R.id.account)
        nameEdit = findViewById(R.id.name)
        editButton = findViewById(R.id.edit)
        // Disabled fields still show text set through setAccount and setName; they only stop
        // editing.
        accountEdit.isEnabled = editable
        nameEdit.isEnabled = editable
        editButton.isVisible = !editable
        findViewById<View>(R.id.close).setOnClickListener { dismiss() }
        window?.also {
            // An empty ColorDrawable is transparent, so only the layout's own background shows;
            // the width comes from getDialogWidth.
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
            it.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.title).text = title
    }

    fun setAccount(account: String) {
        accountEdit.setText(account)
    }

    fun setName(name: String) {
        nameEdit.setText(name)
    }

    /**
     * Neither the edit handler nor the confirm handler dismisses the dialog; the listener receives
     * this instance and must dismiss it if needed.
     */
    fun setOnEditClick(listener: (AliPayInputDialog) -> Unit) {
        editButton.setOnClickListener { listener(this) }
    }

    fun setOnConfirmClick(listener: (Dialog) -> Unit) {
        findViewById<View>(R.id.confirm).setOnClickListener { listener(this) }
    }
}
