/*
 * Opens through start, which packs the title, the url and the JavaScript flag into the intent.
 * onCreate reads them back to set the title, configure the WebView and load the page.
 */
package com.lorsalin.video.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.lorsalin.video.base.BaseActivity
import com.yangy.lucky.video.R

/**
 * A titled page showing one url; links open inside the page.
 */
class WebViewActivity : BaseActivity() {

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_URL = "url"
        private const val KEY_JAVASCRIPT = "javascript"

        fun start(context: Context, title: String, url: String, javaScriptEnabled: Boolean = false) {
            Intent(context, WebViewActivity::class.java).run {
                putExtra(KEY_TITLE, title)
                putExtra(KEY_URL, url)
                putExtra(KEY_JAVASCRIPT, javaScriptEnabled)
                // Starting an activity from a context that is not an Activity, such as the
                // application, requires FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<TextView>(R.id.title).text = intent.getStringExtra(KEY_TITLE)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.web_view)
        // Defaults to false when the extra is absent, which matches start's default, so JavaScript
        // stays off unless a caller asks for it.
        webView.settings.javaScriptEnabled = intent.getBooleanExtra(KEY_JAVASCRIPT, false)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra(KEY_URL).orEmpty())
    }
}
