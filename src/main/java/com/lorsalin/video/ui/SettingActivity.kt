/*
 * Settings screen that sends taps on its rows to web pages, the about screen, or one of two
 * confirmation dialogs that end the session. It also keeps the header's id, name and avatar in
 * step with the current user. All wiring is set up once in onCreate. Every tap except about logs
 * an analytics event before acting, and the UserManager observer repaints the header on each
 * change.
 */
package com.lorsalin.video.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.common.loadAvatar
import com.lorsalin.video.databinding.ActivitySettingBinding
import com.lorsalin.video.dialog.TipDialog
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.flowbus.SwitchTabEvent
import com.lorsalin.video.ui.viewmodel.UserManager
import com.yangy.lucky.video.R
import analytics.Analytics

class SettingActivity : BaseActivity() {
    companion object {
        /**
         * Starts the screen with a plain intent and no extras. From a non-Activity context Android
         * requires FLAG_ACTIVITY_NEW_TASK, which is not added here.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    /**
     * Lazy, so it inflates on first use, which is the setContentView call in onCreate.
     */
    private val mBinding by lazy {
        ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.userAgreement.setOnClickListener {
            Analytics.onEvent("setting_user_click")
            WebViewActivity.start(
                this,
                getString(R.string.user_agreement),
                ""
            )
        }
        mBinding.privacy.setOnClickListener {
            Analytics.onEvent("setting_privacy_click")
            WebViewActivity.start(
                this,
                getString(R.string.privacy_policy),
                ""
            )
        }
        mBinding.about.setOnClickListener {
            AboutActivity.start(this)
        }
        mBinding.accountUnregister.setOnClickListener {
            Analytics.onEvent("setting_unre_pro_click")
            // The unregister dialog puts the logout-and-close action on its left button; the right
            // button is given only a label and no action.
            val dialog = TipDialog(this)
            dialog.setTitle(getString(R.string.account_unregister))
            dialog.setContent(getString(R.string.account_unregister_explain), Gravity.START, 16f)
            dialog.setLeftButton(getString(R.string.continue_unregister)) {
                UserManager.logout()
                finish()
            }
            dialog.setRightButton(getString(R.string.not_unregister))
            dialog.show()
        }
        mBinding.helpCenter.setOnClickListener {
            Analytics.onEvent("setting_help_click")
            WebViewActivity.start(
                this,
                getString(R.string.help_center),
                getString(R.string.help_center_url),
                true
            )
        }
        mBinding.logout.setOnClickListener {
            Analytics.onEvent("setting_logout_click")
            val dialog = TipDialog(this)
            dialog.setContent(getString(R.string.logout_tip))
            // Unlike the unregister path, confirming here also posts SwitchTabEvent through
            // FlowBus before this screen finishes.
            dialog.setRightButton(getString(R.string.ok)) {
                UserManager.logout()
                FlowBus.post(SwitchTabEvent)
                finish()
            }
            dialog.show()
        }

        // The observer is tied to this activity's lifecycle, so updates stop once it is destroyed.
        // A null user clears both texts and falls back to the default avatar drawable.
        UserManager.userInfoLiveData.observe(this) {
            if (it != null) {
                mBinding.id.text = it.id
                mBinding.name.text = it.nickname
                // A null avatarUrl is still passed to loadAvatar, as an empty string, rather than
                // skipped.
                mBinding.avatar.loadAvatar(it.avatarUrl ?: "")
            } else {
                mBinding.id.text = ""
                mBinding.name.text = ""
                mBinding.avatar.setImageResource(R.drawable.ic_avatar_default)
            }
        }
    }
}
