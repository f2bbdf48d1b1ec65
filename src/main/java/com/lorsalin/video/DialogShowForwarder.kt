/*
 * Wraps a dialog-building lambda in a named function object whose type matches the builder
 * GlobalDialogDelegate.create takes.
 */
package com.lorsalin.video

import android.app.Activity
import com.lorsalin.video.base.BaseDialog

/**
 * Forwards the activity unchanged to the wrapped block and returns its dialog.
 */
internal class DialogShowForwarder(
    private val block: (Activity) -> BaseDialog
) : (Activity) -> BaseDialog {
    override fun invoke(activity: Activity): BaseDialog {
        return block(activity)
    }
}
