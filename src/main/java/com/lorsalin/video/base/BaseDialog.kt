/*
 * Spreads Dialog's single dismiss callback out to any number of listeners, and cancels coroutines
 * started through launchJob when the dialog is dismissed. show and dismiss swallow the window
 * errors raised when the host activity is gone. getDialogWidth gives 80% of the screen width.
 */
package com.lorsalin.video.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.yangy.lucky.video.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class BaseDialog(context: Context) : Dialog(context) {

    /** The context the dialog was built with; Dialog's own context wraps it in a theme. */
    private val owner = context

    private val dismissListeners: MutableSet<DialogInterface.OnDismissListener> = mutableSetOf()
    private val jobs:MutableSet<Job> = mutableSetOf()
    /**
     * Computed once at construction; on a 1080px-wide screen it is 864.
     */
    private val dialogWidth =
        (context.resources.displayMetrics.widthPixels * 0.8f).toInt()
    init {
        // This is the only listener registered with Dialog. The overridden setOnDismissListener
        // below adds to the set instead, so callers can't replace it.
        super.setOnDismissListener {
            notifyDismissed(this,it)
        }
    }
    companion object{
        private fun notifyDismissed(baseDialog: BaseDialog, di: DialogInterface?) {
            baseDialog.dismissListeners.forEach {
                it.onDismiss(di)
            }
            baseDialog.jobs.forEach {
                it.cancel()
            }
        }
    }

    fun addOnDismissListener(listener: DialogInterface.OnDismissListener): BaseDialog {
        dismissListeners.add(listener)
        return this
    }

    fun getDialogWidth():Int{
        return dialogWidth
    }

    override fun dismiss() {
        try {
            super.dismiss()
        }catch (ignore:Exception){}
    }

    fun getScope(): CoroutineScope {
        // A FragmentActivity context gives its lifecycleScope. Any other context gets a new
        // MainScope on each call, and jobs launched there are cancelled only when the dialog is
        // dismissed.
        return when (val c = context) {
            is FragmentActivity -> c.lifecycleScope
            else -> MainScope()
        }
    }

    fun launchJob(block: suspend CoroutineScope.() -> Unit){
        jobs.add(getScope().launch(block = block))
    }

    fun showAndReturn(): BaseDialog {
        show()
        return this
    }

    /**
     * Only this View overload applies the 0.7 dim and the animation; setContentView with a layout
     * id keeps the defaults.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        window?.setDimAmount(0.7f)
        window?.setWindowAnimations(R.style.CommonDialogAnimation)
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        listener?.let { dismissListeners.add(listener) }
    }

    override fun show() {
        // 屏蔽 BadTokenException。
        if (owner is Activity) {
         // Skipping show on a finishing or destroyed activity avoids adding a window with a dead
         // token.
         if (owner.isFinishing || owner.isDestroyed) {
             return
         }
        }
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
        }
    }
}
