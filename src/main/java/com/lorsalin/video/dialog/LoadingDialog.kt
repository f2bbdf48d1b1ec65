/*
 * A dialog with no buttons. Touches outside do not close it, and its window background is cleared
 * so only the layout shows.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.lorsalin.video.base.BaseDialog
import com.yangy.lucky.video.R

/**
 * 加载中弹窗（BaseActivity.showLoading / hideLoading）
 */
class LoadingDialog(context: Context) : BaseDialog(context) {

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_loading, null))
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(ColorDrawable())
    }
}
