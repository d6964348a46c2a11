package com.gardatix.phoenix.homeswitcher

import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.homelibskeleton.usecase.UpsertHome
import com.gardatix.phoenix.homeswitcher.ui.home.HomeViewFragment
import com.gardatix.phoenix.testing.AppHarness
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 8: the home switcher switches to another saved home, removes one from its menu, and comes
 * back to the top when asked for while it is open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class HomeSwitcherTest {

    @get:Rule
    val app = AppHarness()

    private val fragments get() = app.activity.supportFragmentManager

    /** The stand-in's home, then a second saved home (the active one now) on the same processor. */
    private fun twoHomes(): Pair<Home, Home> {
        val beach = app.addHome("Beach House")
        app.koin.get<UpsertHome>()(beach.copy(id = 0, friendlyNameOrLocation = "Lake House"))
            .subscribeOn(Schedulers.io()).blockingAwait()
        val active = app.latest(app.koin.get<QueryActiveHome>()())
        return beach to app.await { active()?.takeIf { it.friendlyNameOrLocation == "Lake House" } }
    }

    @Test
    fun aTapOnAnotherHomeSwitchesToIt() {
        val (beach, _) = twoHomes()
        app.navigate { showHomeSwitcherImmediate() }

        frontPage(beach).requireView().performClick()

        val active = app.latest(app.koin.get<QueryActiveHome>()())
        app.await { active()?.takeIf { it.id == beach.id } }
        // Connected to it: the switcher closes over its Home tab.
        app.await { (fragments.findFragmentByTag("HomeSwitcherFragment") == null).takeIf { it } }
        app.awaitText("Beach House")
    }

    @Test
    fun theActiveHomeIsDeletedAndTheFirstOneTakesItsPlace() {
        val (beach, lake) = twoHomes()
        app.navigate { showHomeSwitcherImmediate() }

        frontPage(lake).requireView().findViewById<View>(R.id.homeview_more).performClick()
        app.awaitText("Edit")
        afterThrottle()
        app.click("Delete")
        app.awaitText("Delete Lake House?")
        afterThrottle()
        // The popup's button, drawn over the menu's.
        app.click("Delete")

        val homes = app.latest(app.koin.get<QueryHomes>()())
        app.await { homes()?.takeIf { list -> list.none { it.id == lake.id } } }
        assertEquals(listOf(beach.id), homes()!!.map { it.id })
        val active = app.latest(app.koin.get<QueryActiveHome>()())
        app.await { active()?.takeIf { it.id == beach.id } }
    }

    @Test
    fun theSwitcherAskedForAgainComesBackOverWhatCoversIt() {
        twoHomes()
        app.navigate { showHomeSwitcherImmediate() }
        afterThrottle()
        app.view<View>(R.id.homeswitcher_addButton).performClick()
        app.await { fragments.findFragmentByTag("FeatureMoreFragment")?.takeIf { it.isResumed } }

        app.navigate { showHomeSwitcherImmediate() }
        assertNull(fragments.findFragmentByTag("FeatureMoreFragment"))
        assertEquals("HomeSwitcherBackStackTag", fragments.getBackStackEntryAt(fragments.backStackEntryCount - 1).name)
    }

    /**
     * The page of [home], at the front of the switcher and ready for a tap, looked up afresh on each
     * pass: the switcher makes all its pages anew when the number of homes changes (the add-home
     * flow may have opened it before the second home came), only the front page takes taps, and a
     * page takes one only once its presenter's open-home gate is open. The caller taps it at once.
     */
    private fun frontPage(home: Home): HomeViewFragment {
        afterThrottle()
        return app.await {
            val switcher = fragments.findFragmentByTag("HomeSwitcherFragment")?.takeIf { it.isResumed }
            val pager = switcher?.view?.findViewById<ViewPager>(R.id.homeswitcher_viewPager)
            val page = switcher?.childFragmentManager?.fragments?.filterIsInstance<HomeViewFragment>()
                ?.firstOrNull { it.isResumed && it.requireArguments().getInt(HomeViewFragment.KEY_HOME_ID) == home.id }
            when {
                pager == null || pager.adapter?.count != 2 || page == null -> null
                abs(page.requireView().alpha - 1f) > 0.01f -> null.also { pager.setCurrentItem((pager.currentItem + 1) % 2, false) }
                else -> page.takeIf { it.opensOnTap() }
            }
        }
    }

    /** A home's page takes a tap only once its presenter's short start delay has passed. */
    private fun HomeViewFragment.opensOnTap(): Boolean {
        val presenter = (HomeViewFragment::class.java.getDeclaredField("presenter\$delegate").apply { isAccessible = true }.get(this) as Lazy<*>).value!!
        val delay = presenter.javaClass.getDeclaredField("openHomeDelayPublisher").apply { isAccessible = true }.get(presenter)
        return (delay as BehaviorProcessor<*>).value == false
    }

    /** The router opens one screen per half second: a user takes that long to get to a button. */
    private fun afterThrottle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
}
