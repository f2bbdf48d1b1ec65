/*
 * Holds the count-down layout binding as the dialog content. The binding is public so the caller
 * can drive its views, and it is declared before init so it exists when setContentView runs.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.view.LayoutInflater
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.databinding.LayoutDialogCountDownBinding

/**
 * Only what CircleRewardCountDownLoop.kt needs: a dialog showing the count-down layout.
 * Nothing opens it.
 */
class CircleRewardFinishDialog(context: Context) : BaseDialog(context) {

    val countDownBinding = LayoutDialogCountDownBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(countDownBinding.root)
    }
}
