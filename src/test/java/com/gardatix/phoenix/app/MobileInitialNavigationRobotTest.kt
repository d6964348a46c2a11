package com.gardatix.phoenix.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.NonSwipeableViewPager
import com.gardatix.phoenix.app.host.MainActivity
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.UpsertHome
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsCloudDeepLinkInvoked
import com.gardatix.phoenix.termsofuselib.usecase.SetAgreementAccepted
import com.gardatix.phoenix.termsofuselib.usecase.SetCloudRelayAccepted
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The first screen of the started app (after the cold start's splash, which routes by the same
 * rules), as MobileInitialNavigationRobot chooses it from what the app has stored: terms of use, cloud onboarding, landing screen or the Home tab, and the screen an
 * invitation link leads to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class MobileInitialNavigationRobotTest {

    private var controller: ActivityController<MainActivity>? = null
    private val koin get() = GlobalContext.get().koin

    @Before
    fun deviceName() {
        Settings.Global.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.DEVICE_NAME, "Test phone")
    }

    @After
    fun tearDown() {
        try {
            controller?.pause()?.stop()?.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            stopKoin()
        }
    }

    @Test
    fun newInstallShowsTheTermsOfUse() {
        assertEquals("TermsOfUseFragment", firstScreen())
    }

    @Test
    fun acceptedTermsWithTheCloudTurnedDownShowCloudOnboarding() {
        koin.get<SetAgreementAccepted>()(true).blockingAwait()
        koin.get<SetCloudRelayAccepted>()(false).blockingAwait()
        assertEquals("CloudRelayOnboardingFragment", firstScreen())
    }

    @Test
    fun noHomeYetShowsTheLandingScreen() {
        koin.get<SetAgreementAccepted>()(true).blockingAwait()
        koin.get<SetCloudRelayAccepted>()(true).blockingAwait()
        assertEquals("LandingScreenFragment", firstScreen())
    }

    @Test
    fun aSavedHomeShowsTheHomeTab() {
        savedHome()
        // The cold start's splash routes on as the robot does: it shows the tabs and closes; no
        // onboarding screen covers them, and the Home tab is the current one.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val fragments = controller!!.get().supportFragmentManager
        var splashSeen = false
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val splash = fragments.findFragmentByTag("CloudRelaySplashFragment") != null
            if (splashSeen && !splash) break
            splashSeen = splashSeen || splash
            Thread.sleep(20)
        }
        assertTrue(splashSeen)
        assertNull(fragments.findFragmentByTag("CloudRelaySplashFragment"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), screens())
        assertEquals(0, controller!!.get().findViewById<NonSwipeableViewPager>(R.id.main_viewPager).currentItem)
    }

    @Test
    fun anInvitationLinkAsksForTheCloudAccountFirst() {
        savedHome()
        // Opened from an invitation link, with no cloud account signed in: cloud onboarding, not the Home tab.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://invite.example/join/ABC123"))
        assertEquals("CloudRelayOnboardingFragment", firstScreen(intent = link))
        // The link is handled once.
        assertFalse(koin.get<QueryIsCloudDeepLinkInvoked>()().blockingFirst())
    }

    /**
     * The terms and the cloud accepted, and a home saved. No processor answers on its port: the
     * home screens show all the same.
     */
    private fun savedHome() {
        koin.get<SetAgreementAccepted>()(true).blockingAwait()
        koin.get<SetCloudRelayAccepted>()(true).blockingAwait()
        koin.get<UpsertHome>()(Home.EMPTY.copy(friendlyNameOrLocation = "Saved Home", localIpAddressOrHostname = "127.0.0.1", localPort = 9))
            .subscribeOn(Schedulers.io()).blockingAwait()
    }

    /** Starts MainActivity and gives the tag of the first onboarding screen the app adds. */
    private fun firstScreen(seconds: Long = 20, intent: Intent? = null): String? {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val screens = screens()
            if (screens.isNotEmpty()) return screens.first()
            Thread.sleep(20)
        }
        return null
    }

    /** The tags of the onboarding screens added. */
    private fun screens(): List<String> {
        val fragments = controller!!.get().supportFragmentManager
        return (fragments.fragments + fragments.fragments.flatMap { it.childFragmentManager.fragments })
            .filter(Fragment::isAdded).mapNotNull(Fragment::getTag)
            .filter { it in SCREENS }
    }

    private companion object {
        val SCREENS = listOf("TermsOfUseFragment", "CloudRelayOnboardingFragment", "LandingScreenFragment")
    }
}
