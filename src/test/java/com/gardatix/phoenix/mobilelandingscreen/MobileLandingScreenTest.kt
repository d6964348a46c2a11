package com.gardatix.phoenix.mobilelandingscreen

import android.widget.CheckBox
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The landing screen (no home yet) leads to discovering a home on the network; the start test
 * (app/StartAppTest) goes from it to adding one by hand.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class MobileLandingScreenTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun landingScreenOpensHomeDiscovery() {
        // A fresh start: the terms, accepted, give way to the landing screen.
        app.tap(app.view<CheckBox>(R.id.termsofuse_checkbox))
        app.click("Agree and continue")
        app.click("Discover my home")
        app.await { app.activity.supportFragmentManager.findFragmentByTag("DiscoverHomeFragment")?.takeIf { it.isVisible } }
    }
}
