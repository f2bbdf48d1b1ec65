/*
 * Shows the about screen, whose welcome text is followed by two tappable, primary-coloured links
 * that open WebViewActivity with a title and an empty second argument. Both link ranges are fixed
 * character offsets into the appended splash_privacy_step1_2 text, so they depend on that string's
 * length.
 */
package com.lorsalin.video.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.databinding.ActivityAboutBinding
import com.yangy.lucky.video.R

//关于我们
class AboutActivity : BaseActivity() {
    private val mBinding by lazy { ActivityAboutBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.appVersion.text = ""
        val builder = SpannableStringBuilder(getString(R.string.app_welcome, getString(R.string.app_name), getString(R.string.app_name)))
        // Taken before the append, so the offsets below count from the first appended character.
        val linkStart = builder.length
        builder.append(getString(R.string.splash_privacy_step1_2))
        val spanAgree = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.start(this@AboutActivity, getString(R.string.user_agreement), "")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@AboutActivity, R.color.colorPrimary)

            }
        }
        // Covers the first six appended characters; with a welcome text of 40 characters this is
        // 40 to 46.
        builder.setSpan(spanAgree, linkStart, linkStart + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val spanPrivacy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.start(this@AboutActivity, getString(R.string.privacy_policy), "")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@AboutActivity, R.color.colorPrimary)
            }
        }
        // Skips one character after the first link and covers the next six, e.g. 47 to 53 for
        // linkStart 40; setSpan throws if the appended text is shorter than 13 characters.
        builder.setSpan(spanPrivacy, linkStart + 7, linkStart + 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mBinding.appWelcome.text = builder
        // Without this movement method, taps never reach the spans' onClick.
        mBinding.appWelcome.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, AboutActivity::class.java)
            context.startActivity(intent)
        }

    }
}
