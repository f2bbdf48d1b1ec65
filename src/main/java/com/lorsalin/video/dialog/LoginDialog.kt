/*
 * Shows a login dialog whose button first requires the agreement checkbox, then runs
 * UserManager.login in the host activity's lifecycleScope. On success it dismisses, calls the
 * callback set through setLoginCallback and, when AppSettings.isNuop() and FeatureFlags.INVITE
 * both hold, opens InviteCodeDialog and posts the entered code to bindInviteCode. The agreement
 * text is split into two clickable spans that open WebViewActivity. The window is centered at 80%
 * of the screen width, and the callback must be set before the user taps login to take effect.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import com.lorsalin.video.FeatureFlags
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.common.showToastRes
import com.lorsalin.video.databinding.DialogLoginBinding
import com.lorsalin.video.net.apiService
import com.lorsalin.video.net.awaitResponse
import com.lorsalin.video.net.buildRequestBody
import com.lorsalin.video.ui.WebViewActivity
import com.lorsalin.video.ui.viewmodel.UserManager
import com.yangy.lucky.video.BuildConfig
import com.yangy.lucky.video.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LoginDialog(context: Context) : BaseDialog(context) {

    /**
     * Inflated and set as content view during property initialization, so the views exist before
     * the init block below wires them up.
     */
    private val binding = run {
        val inflate = DialogLoginBinding.inflate(LayoutInflater.from(context))
        setContentView(inflate.root)
        inflate
    }

    /**
     * In the promotion flavor the checkbox starts unchecked, so the user must tick it before
     * logging in.
     */
    private val isPromotion = TextUtils.equals(BuildConfig.FLAVOR, "promotion")

    private var callback: ((Boolean) -> Unit)? = null

    init {
        binding.checkbox.isChecked = !isPromotion
        binding.login.setOnClickListener {
            Analytics.onEvent("login_click")
            if (!binding.checkbox.isChecked) {
                showToastRes(R.string.login_agree_first)
                return@setOnClickListener
            }
            // Requires the dialog's context to be a FragmentActivity; any other context makes this
            // cast throw.
            UserManager.login((context as FragmentActivity).lifecycleScope) { result ->
                if (!result.isSuccess) {
                    Analytics.onEvent("login_fail")
                    showToastRes(R.string.failed_to_login)
                    return@login
                }
                Analytics.onEvent("login_success")
                // The dialog is dismissed before the callback runs; a failed login returns earlier
                // and never invokes the callback.
                dismiss()
                callback?.invoke(true)
                if (AppSettings.isNuop()) {
                    if (FeatureFlags.INVITE) {
                        // The lambda receives the entered invite code as it and wraps it in a
                        // request body under the key invitationCode.
                        InviteCodeDialog(context) {
                            (context as BaseActivity).lifecycleScope.launch {
                                MainScope().launch {
                                    val body = buildRequestBody(mapOf("invitationCode" to it))
                                    val response = apiService().bindInviteCode(body).awaitResponse()
                                    showToastRes(if (response?.isSuccess == true) R.string.binding_success_tips else R.string.binding_fail_tips)
                                }
                            }
                        }.showWithEvent("bind_code_dia_show_b")
                    }
                }
                // Runs after every successful login, whether or not the invite dialog was shown.
                AppSettings.resetNuop()
            }
        }

        // The first part of the text links to the user agreement, the rest to the privacy policy
        val spannableStringBuilder = SpannableStringBuilder(context.getString(R.string.agree_and_login))
        // setSpan's end is exclusive, so characters 0 to 5 link to the user agreement, index 6
        // stays plain and 7 to the end links to the privacy policy; the string must be at least 7
        // characters long.
        spannableStringBuilder.setSpan(UserAgreementSpan(context, this), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableStringBuilder.setSpan(PrivacyPolicySpan(context, this), 7, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.agreeTip.text = spannableStringBuilder
        // Without LinkMovementMethod the ClickableSpans would render but not receive taps.
        binding.agreeTip.movementMethod = LinkMovementMethod.getInstance()

        window?.apply {
            // A ColorDrawable with no color is transparent, so only the layout's own background
            // shows.
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
            // For example, a 1080 px wide screen gives a dialog 864 px wide.
            setLayout(
                (context.resources.displayMetrics.widthPixels * 0.8f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Passing null clears any earlier callback.
     */
    fun setLoginCallback(callback: ((Boolean) -> Unit)?) {
        this.callback = callback
    }

    override fun show() {
        super.show()
        Analytics.onEvent("login_dialog_show")
    }

    class UserAgreementSpan(
        private val context: Context,
        private val dialog: LoginDialog
    ) : ClickableSpan() {

        /**
         * Passes the localized user agreement string and an empty string to WebViewActivity.
         */
        override fun onClick(widget: View) {
            WebViewActivity.start(context, context.getString(R.string.user_agreement), "")
        }

        /**
         * Keeps the default link styling from super and replaces only the text color with
         * colorPrimary.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
        }

    }

    class PrivacyPolicySpan(
        private val context: Context,
        private val dialog: LoginDialog
    ) : ClickableSpan() {

        /**
         * Passes the localized privacy policy string and an empty string to WebViewActivity.
         */
        override fun onClick(widget: View) {
            WebViewActivity.start(context, context.getString(R.string.privacy_policy), "")
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
        }

    }

}
