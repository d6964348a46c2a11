package com.gardatix.phoenix.mobilelandingscreen

import com.gardatix.phoenix.app.PhoenixMobileApplication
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
        app.navigate { showLandingScreen() }
        app.click("Discover my home")
        app.await { app.activity.supportFragmentManager.findFragmentByTag("DiscoverHomeFragment")?.takeIf { it.isVisible } }
    }
}
