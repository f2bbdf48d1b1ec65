/*
 * Builds a general prompt dialog whose text, title and buttons are filled in by setters after
 * construction. Until a button setter is called, the close icon and both side buttons only
 * dismiss. Each button setter swaps in a handler that runs the caller's listener and then
 * dismisses. setLeftButton and setRightButton hide the single button, while setOneButton hides
 * both side buttons.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.databinding.DialogTipBinding

// 自定义提示弹窗
class TipDialog(context: Context) : BaseDialog(context) {

    private val mBinding = DialogTipBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(mBinding.root)
        mBinding.ivClose.setOnClickListener { dismiss() }
        mBinding.tvDialogBtnLeft.setOnClickListener { dismiss() }
        mBinding.tvDialogBtnRight.setOnClickListener { dismiss() }
        window?.also {
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
            // Takes 80% of the screen width, e.g. 864 pixels on a 1080-pixel screen.
            it.setLayout((context.resources.displayMetrics.widthPixels * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setCloseVisible(visible: Boolean) {
        mBinding.ivClose.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setContent(content: String, gravity: Int = Gravity.CENTER, textSize: Float = 0f) {
        mBinding.tvContent.gravity = gravity
        // Newlines are removed before HTML parsing, so "a\nb" renders as "ab". Line breaks must be
        // written as HTML tags such as <br>.
        mBinding.tvContent.text = Html.fromHtml(content.replace("\n", ""))
        // A textSize of 0 or less keeps the layout's size, and positive values are in dp.
        if (textSize > 0f) {
            mBinding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        }
    }

    fun setSecondaryContent(content: String) {
        // Once shown, the secondary text stays visible, because nothing in this class hides it
        // again.
        mBinding.tvContent2.visibility = View.VISIBLE
        mBinding.tvContent2.text = content
    }

    fun setLeftButton(buttonText: String, listener: View.OnClickListener?) {
        mBinding.tvDialogBtnLeft.visibility = View.VISIBLE
        // Showing a side button hides the single button. The other side button keeps whatever
        // visibility it already has.
        mBinding.tvDialogBtnOne.visibility = View.GONE
        mBinding.tvDialogBtnLeft.text = buttonText
        mBinding.tvDialogBtnLeft.setOnClickListener { onLeftButtonClick(listener, it) }
    }

    private fun onLeftButtonClick(listener: View.OnClickListener?, v: View) {
        listener?.onClick(v)
        dismiss()
    }

    fun setRightButton(buttonText: String, listener: View.OnClickListener? = null) {
        mBinding.tvDialogBtnRight.visibility = View.VISIBLE
        mBinding.tvDialogBtnOne.visibility = View.GONE
        mBinding.tvDialogBtnRight.text = buttonText
        mBinding.tvDialogBtnRight.setOnClickListener { onRightButtonClick(listener, it) }
    }

    private fun onRightButtonClick(listener: View.OnClickListener?, v: View) {
        listener?.onClick(v)
        dismiss()
    }

    fun setOneButton(buttonText: String, listener: View.OnClickListener?) {
        mBinding.tvDialogBtnLeft.visibility = View.GONE
        mBinding.tvDialogBtnRight.visibility = View.GONE
        mBinding.tvDialogBtnOne.visibility = View.VISIBLE
        mBinding.tvDialogBtnOne.text = buttonText
        mBinding.tvDialogBtnOne.setOnClickListener { onOneButtonClick(listener, it) }
    }

    private fun onOneButtonClick(listener: View.OnClickListener?, v: View) {
        listener?.onClick(v)
        dismiss()
    }

    fun setCloseListener(listener: View.OnClickListener?) {
        mBinding.ivClose.setOnClickListener { onCloseWithListener(listener, it) }
    }

    private fun onCloseWithListener(listener: View.OnClickListener?, v: View) {
        // Unlike the button handlers, the close handler dismisses before calling the listener.
        dismiss()
        listener?.onClick(v)
    }

    fun setTitle(title: String) {
        mBinding.tvTitle.text = title
    }
}
