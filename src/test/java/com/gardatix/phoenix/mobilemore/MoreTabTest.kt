/*
 * Walks the More tab's help, privacy and licence links in a real activity, reading the URL the
 * shown WebView last loaded. For the two pages with asset copies, it fires a host-lookup error for
 * the remote URL on the WebView's client. It then waits until a different URL is loaded, which
 * must be the asset copy. Back presses between the steps return to the More list so that the next
 * row can be clicked.
 */
package com.gardatix.phoenix.mobilemore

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
 * From the More tab: help opens the help page; privacy information and (under legal terms)
 * the software licence open their pages and fall back to the copies in the app's assets when
 * the remote page cannot be loaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class MoreTabTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun helpPrivacyAndLicencePagesOpenFromTheMoreTab() {
        app.addHome()
        app.click("More")
        app.awaitText("Version 1.15.3r")

        app.click("Help")
        assertEquals("https://www.vendor.example/Products/Market-Solutions/Home/App", loaded())
        app.activity.onBackPressed()

        app.click("Privacy Information")
        assertFallsBackTo("file:///android_asset/privacy_policy.html")
        app.activity.onBackPressed()

        app.click("Legal terms")
        app.click("Software License Agreement")
        assertFallsBackTo("file:///android_asset/software_license_agreement.html")
    }

    private fun assertFallsBackTo(asset: String) {
        val remote = loaded()
        val webView = app.await { webView(app.activity.window.decorView) }
        @Suppress("DEPRECATION")
        shadowOf(webView).webViewClient.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", remote)
        assertEquals(asset, app.await { shadowOf(webView).lastLoadedUrl?.takeIf { it != remote } })
    }

    private fun loaded(): String = app.await { webView(app.activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } }

    private fun webView(view: View): WebView? = when {
        // Hidden subtrees are skipped, so a WebView left on a screen behind the current one is not
        // returned.
        !view.isShown -> null
        view is WebView -> view
        // lastOrNull keeps the last shown WebView in child order, the one drawn on top.
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { webView(view.getChildAt(it)) }.lastOrNull()
        else -> null
    }
}
