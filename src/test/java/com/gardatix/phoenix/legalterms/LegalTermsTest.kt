/*
 * Walks the app's menus to the terms of use and waits until a shown WebView has loaded the remote
 * page. It then reports a host lookup failure to that view's WebViewClient through the Robolectric
 * shadow, and expects the bundled asset page to load next. The webView helper searches the
 * window's view tree for the WebView.
 */
package com.gardatix.phoenix.legalterms

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * More → Legal terms → terms of use opens the terms page; when the remote page fails to load,
 * the copy kept in the app's assets is shown instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class LegalTermsTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun termsOfUseFallBackToTheLocalCopyWhenTheRemotePageFails() {
        app.addHome()
        app.click("More")
        app.click("Legal terms")
        app.click("Mobile Apps Terms of Use")

        val remoteUrl = "https://www.vendor.example/mobileapptou-txt"
        val webView = app.await { webView(app.activity.window.decorView)?.takeIf { shadowOf(it).lastLoadedUrl == remoteUrl } }

        // The four-argument onReceivedError overload is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        shadowOf(webView).webViewClient.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", remoteUrl)
        assertEquals("file:///android_asset/terms_of_use.html", app.await { shadowOf(webView).lastLoadedUrl?.takeIf { it != remoteUrl } })
    }

    private fun webView(view: View): WebView? = when {
        !view.isShown -> null
        view is WebView -> view
        // Among sibling subtrees, the last one holding a shown WebView wins, so a view added
        // later, over another, is preferred.
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { webView(view.getChildAt(it)) }.lastOrNull()
        else -> null
    }
}
