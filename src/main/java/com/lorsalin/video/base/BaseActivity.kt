/*
 * Registers the activity with ActivityStack for its lifetime and styles the status bar from two
 * overridable hooks during onCreate. It also owns a lazily created loading dialog that showLoading
 * and hideLoading control.
 */
package com.lorsalin.video.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lorsalin.video.dialog.LoadingDialog
import com.yangy.lucky.video.R

open class BaseActivity : AppCompatActivity() {
    /**
     * Keeping the Lazy itself lets onDestroy ask isInitialized, so it skips creating a dialog only
     * to dismiss it.
     */
    private val mLoadingDialogLazy = lazy { LoadingDialog(this) }
    private val mLoadingDialog: LoadingDialog by mLoadingDialogLazy

    open fun isLightMode(): Boolean {
        return false
    }

    open fun showInStatusBar(): Boolean {
        return false
    }

    fun hideLoading() {
        mLoadingDialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.add(this)
        if (showInStatusBar()) {
            setShowInStatusBar()
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        }
        // This runs after the branch above because setShowInStatusBar overwrites all
        // systemUiVisibility flags, while setLightMode only sets or clears its one bit on top of
        // them.
        setLightMode(isLightMode())
    }

    override fun onDestroy() {
        // A loading dialog still showing would leak the window.
        if (mLoadingDialogLazy.isInitialized()) hideLoading()
        ActivityStack.remove(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Drops the saved fragment state stored under that key, so fragments aren't restored from
        // the bundle when the activity is recreated.
        outState.remove(FRAGMENTS_TAG)
    }

    /**
     * 状态栏浅色模式（深色文字）
     */
    protected fun setLightMode(isLightMode: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            if (isLightMode) {
                    decorView.systemUiVisibility =
                        decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    protected fun setShowInStatusBar() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }

    fun showLoading() {
        // Dismissing first means repeated calls leave a single dialog showing; hideLoading also
        // creates the dialog on first use.
        hideLoading()
        mLoadingDialog.show()
    }

    companion object {
        private const val FRAGMENTS_TAG = "android:support:fragments"
    }
}
