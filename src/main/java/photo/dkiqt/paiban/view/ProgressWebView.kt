/*
 * The bar is added as a child at the top, and JavaScript is switched on. Both WebView clients are
 * installed in the constructor: the chrome client moves the bar and the view client forwards page
 * completion. Assigning another client from outside replaces these and stops the bar or the
 * listener.
 */
package photo.dkiqt.paiban.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/**
 * WebView with a loading bar along its top; tells its listener when a page has finished loading.
 */
@SuppressLint("SetJavaScriptEnabled")
class ProgressWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    /**
     * A no-op by default, so page completion before a listener is set does nothing.
     */
    private var onPageFinished: () -> Unit = {}

    init {
        // WebView's LayoutParams take width, height, x and y: full width, 6 px tall, at the
        // top-left corner.
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0))
        settings.javaScriptEnabled = true
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                // At 100 the bar hides; the next load's lower progress shows it again.
                progressBar.visibility = if (newProgress == 100) GONE else VISIBLE
            }
        }
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) = onPageFinished()
        }
    }

    fun setOnPageFinishedListener(listener: () -> Unit) {
        onPageFinished = listener
    }
}
