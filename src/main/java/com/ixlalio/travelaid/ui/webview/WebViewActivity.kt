/*
 * Opens a web page (privacy policy, user agreement) in an in-app WebView under a title bar.
 */
package com.ixlalio.travelaid.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixlalio.travelaid.R

/**
 * Takes its page and title only from the intent extras set by start().
 */
class WebViewActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_URL = "extra_url"
        const val EXTRA_TITLE = "extra_title"

        /**
         * Callers pass the URL and the title text. The activity itself holds no list of pages.
         */
        fun start(context: Context, url: String, title: String) {
            context.startActivity(Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text =
            intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.webview_default_title)
        findViewById<WebView>(R.id.web_view).apply {
            // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            webViewClient = WebViewClient()
            // A missing URL extra loads about:blank, so the page opens empty instead of failing.
            loadUrl(intent.getStringExtra(EXTRA_URL) ?: "about:blank")
        }
    }
}
