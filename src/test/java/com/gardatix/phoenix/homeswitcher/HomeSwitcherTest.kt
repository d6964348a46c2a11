package com.gardatix.phoenix.homeswitcher

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.homelibskeleton.usecase.UpsertHome
import com.gardatix.phoenix.homeswitcher.ui.home.HomeViewFragment
import com.gardatix.phoenix.homeswitcher.ui.viewpager.HomeSwitcherViewPagerAdapter
import com.gardatix.phoenix.testing.AppHarness
import com.gardatix.phoenix.testing.CloudStandIns
import com.gardatix.phoenix.testing.opensOnTap
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The home switcher (left open by the add-home flow, then opened from the Home tab's header)
 * switches to another saved home, removes one from its menu, and comes back to the top when asked
 * for while it is open (the cloud's outage page, over it, connects locally).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class HomeSwitcherTest {

    // A short read timeout, so that a cloud that does not answer is an outage within the test.
    @get:Rule(order = 0)
    val cloud = CloudStandIns(readTimeoutSeconds = 2)

    @get:Rule(order = 1)
    val app = AppHarness()

    private val fragments get() = app.activity.supportFragmentManager

    /** The stand-in's home, then a second saved home (the active one now) on the same processor. */
    private fun twoHomes(): Pair<Home, Home> {
        val beach = app.addHome("Beach House", leaveSwitcherOpen = true)
        app.koin.get<UpsertHome>()(beach.copy(id = 0, friendlyNameOrLocation = "Lake House"))
            .subscribeOn(Schedulers.io()).blockingAwait()
        val active = app.latest(app.koin.get<QueryActiveHome>()())
        return beach to app.await { active()?.takeIf { it.friendlyNameOrLocation == "Lake House" } }
    }

    @Test
    fun theActiveHomeFirstInTheListIsDeletedAndTheNextOneTakesItsPlace() {
        val (beach, lake) = twoHomes()

        // A tap on Beach House, the first home, makes it the active one: the switcher closes over
        // its Home tab.
        app.tap(frontPage(beach).requireView())
        homeTab("Beach House")

        // The Home tab's header opens the switcher; Beach House is deleted from its card's menu.
        afterThrottle()
        app.tap(app.view<TextView>(R.id.home_name))
        app.tap(frontPage(beach).requireView().findViewById<View>(R.id.homeview_more))
        app.awaitText("Edit")
        afterThrottle()
        app.click("Delete")
        app.awaitText("Delete Beach House?")
        afterThrottle()
        // The popup's button, drawn over the menu's.
        app.click("Delete")

        val homes = app.latest(app.koin.get<QueryHomes>()())
        app.await { homes()?.takeIf { list -> list.map { it.id } == listOf(lake.id) } }
        val active = app.latest(app.koin.get<QueryActiveHome>()())
        app.await { active()?.takeIf { it.id == lake.id } }
        app.tap(frontPage(lake, pages = 1).requireView())
        homeTab("Lake House")
    }

    @Test
    fun theSwitcherAskedForAgainComesBackOverWhatCoversIt() {
        // The stand-in's home, claimed in the cloud by its owner, who signs in from the More tab's
        // Users row and connects to the home the cloud has ready.
        val home = app.addHome()
        cloud.server.addAccount(OWNER, "Home Owner")
        cloud.server.claimHome("device-1", "Stand-in Home", home.serialNumber, home.macAddress, "127.0.0.1:5002", OWNER)
        app.click("More")
        app.click("Users")
        app.click("Sign in or create account")
        val homes = app.latest(app.koin.get<QueryHomes>()())
        app.await { homes()?.firstOrNull { it.id == home.id && it.cloudRemoteId == "127.0.0.1" } }
        app.click("Connect")

        // From the Home tab's header, the switcher; the home is deleted from its card's menu while
        // the cloud does not answer: the cloud's outage page opens over the switcher.
        app.click("Home")
        afterThrottle()
        app.tap(app.view<TextView>(R.id.home_name))
        app.tap(frontPage(home, pages = 1).requireView().findViewById<View>(R.id.homeview_more))
        app.awaitText("Edit")
        afterThrottle()
        app.click("Delete")
        app.awaitText("Delete Stand-in Home?")
        cloud.server.stall(true)
        afterThrottle()
        app.click("Delete")
        app.await(60) { fragments.findFragmentByTag("CloudRelayCloudOutageFragment")?.takeIf { it.isResumed } }
        cloud.server.stall(false)

        // "Connect locally" asks for the switcher, which comes back over the outage page.
        app.click("Connect locally")
        app.await { true.takeIf { fragments.findFragmentByTag("CloudRelayCloudOutageFragment") == null } }
        assertEquals("HomeSwitcherBackStackTag", fragments.getBackStackEntryAt(fragments.backStackEntryCount - 1).name)
    }

    /**
     * The page of [home], the one the user sees at the front of the switcher and ready for a tap,
     * looked up afresh on each pass: the switcher makes all its pages anew when the number of homes
     * changes (the add-home flow may have opened it before the second home came), the user swipes to
     * the home's page, only the front, opaque page takes taps, and a page takes one only once its
     * presenter's open-home gate is open. The caller taps it at once. A lone page that the new pages
     * left faded (the transformer ran before their layout) is dragged a little and let go, as a user
     * does, which fades it in.
     */
    private fun frontPage(home: Home, pages: Int = 2): HomeViewFragment {
        afterThrottle()
        return app.await {
            val switcher = fragments.findFragmentByTag("HomeSwitcherFragment")?.takeIf { it.isResumed }
            val pager = switcher?.view?.findViewById<ViewPager>(R.id.homeswitcher_viewPager)
            val page = switcher?.childFragmentManager?.fragments?.filterIsInstance<HomeViewFragment>()
                ?.firstOrNull { it.isResumed && it.requireArguments().getInt(HomeViewFragment.KEY_HOME_ID) == home.id }
            val position = (pager?.adapter as? HomeSwitcherViewPagerAdapter)?.homeIds()?.indexOfFirst { it.homeId == home.id } ?: -1
            when {
                pager == null || pager.adapter?.count != pages || page == null || position < 0 -> null
                pager.currentItem != position -> null.also { pager.setCurrentItem(position, false) }
                abs(page.requireView().alpha - 1f) > 0.01f -> null.also {
                    if (pager.beginFakeDrag()) pager.apply { fakeDragBy(-1f); fakeDragBy(1f); endFakeDrag() }
                }
                else -> page.takeIf { it.opensOnTap() }
            }
        }
    }

    /** The Home tab shows [name], with the switcher closed over it. */
    private fun homeTab(name: String) {
        app.await { (fragments.findFragmentByTag("HomeSwitcherFragment") == null).takeIf { it } }
        app.await { app.view<TextView>(R.id.home_name).text.toString().takeIf { it == name } }
    }

    /** The router opens one screen per half second: a user takes that long to get to a button. */
    private fun afterThrottle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    private companion object {
        const val OWNER = "owner@home.example"
    }
}
