package com.gardatix.phoenix.customdevice

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.homeswitcher.ui.home.HomeViewFragment
import com.gardatix.phoenix.phoenixnavigation.routing.CloseableRouter
import com.gardatix.phoenix.testing.AppHarness
import io.reactivex.processors.BehaviorProcessor
import java.time.Duration
import kotlin.math.abs
import org.robolectric.Shadows.shadowOf

/** The router opens one screen per half second: a user takes that long to get to a button. */
internal fun afterThrottle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CloseableRouter.THROTTLE_INTERVAL_MS + 100))

/**
 * From the app's start to the Home tab as a new user goes: the harness accepts the terms of use,
 * adds the stand-in's home and taps its card in the home switcher, which closes over the tabs.
 */
internal fun AppHarness.openHomeTab() {
    addHome()
    afterThrottle()
}

/**
 * Taps the lone home's card in the home switcher once it takes taps, and waits for the switcher to
 * close. A card that the switcher left faded (its transformer ran before the layout) is dragged a
 * little and let go, as a user does, which fades it in.
 */
internal fun AppHarness.tapHomeCard() {
    val fragments = activity.supportFragmentManager
    tap(await {
        val switcher = fragments.findFragmentByTag("HomeSwitcherFragment")?.takeIf { it.isResumed }
        val page = switcher?.childFragmentManager?.fragments?.filterIsInstance<HomeViewFragment>()?.firstOrNull { it.isResumed }
        when {
            page == null -> null
            abs(page.requireView().alpha - 1f) > 0.01f -> null.also {
                switcher?.view?.findViewById<ViewPager>(R.id.homeswitcher_viewPager)?.takeIf { it.beginFakeDrag() }
                    ?.apply { fakeDragBy(-1f); fakeDragBy(1f); endFakeDrag() }
            }
            else -> page.takeIf { it.opensOnTap() }
        }
    }.requireView())
    await { (fragments.findFragmentByTag("HomeSwitcherFragment") == null).takeIf { it } }
}

/** A home's card takes a tap once its presenter's short start delay has passed. */
private fun HomeViewFragment.opensOnTap(): Boolean {
    val presenter = (HomeViewFragment::class.java.getDeclaredField("presenter\$delegate").apply { isAccessible = true }.get(this) as Lazy<*>).value!!
    val delay = presenter.javaClass.getDeclaredField("openHomeDelayPublisher").apply { isAccessible = true }.get(presenter)
    return (delay as BehaviorProcessor<*>).value == false
}

/** The first shown view that [predicate] accepts. */
internal fun AppHarness.shown(predicate: (View) -> Boolean): View? = shown(activity.window.decorView, predicate)

private fun shown(view: View, predicate: (View) -> Boolean): View? = when {
    !view.isShown -> null
    predicate(view) -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), predicate) }
    else -> null
}

/** The texts of the view and its children. */
internal fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
