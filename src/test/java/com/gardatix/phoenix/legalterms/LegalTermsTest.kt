package com.gardatix.phoenix.legalterms

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.app.host.MainActivity
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 2: Legal → terms of use opens the terms page; when the remote page fails to load, the copy
 * kept in the app's assets is shown instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class LegalTermsTest {

    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun tearDown() {
        // Leaves no activity (and no AppCompat delegate) behind for the next test.
        try {
            if (::controller.isInitialized) controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            stopKoin()
        }
    }

    @Test
    fun termsOfUseFallBackToTheLocalCopyWhenTheRemotePageFails() {
        Settings.Global.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.DEVICE_NAME, "Robolectric phone")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        GlobalContext.get().koin.get<RoutingActionsDispatcher<MobileRouter>>(named("Mobile router dispatcher"))
            .dispatch { showLegalTerms() }
        waitFor { findText(activity.window.decorView, "Mobile Apps Terms of Use") != null }
        findText(activity.window.decorView, "Mobile Apps Terms of Use")!!.performClick()

        val remoteUrl = "https://www.vendor.example/mobileapptou-txt"
        waitFor { webView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } == remoteUrl }
        val webView = webView(activity.window.decorView)!!
        assertEquals(remoteUrl, shadowOf(webView).lastLoadedUrl)

        @Suppress("DEPRECATION")
        shadowOf(webView).webViewClient.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", remoteUrl)
        waitFor { shadowOf(webView).lastLoadedUrl != remoteUrl }
        assertEquals("file:///android_asset/terms_of_use.html", shadowOf(webView).lastLoadedUrl)
    }

    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { webView(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    private fun findText(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.isShown && it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Background work posts its results to the main looper: run it (and its clock) until [done] or 30 s. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}
