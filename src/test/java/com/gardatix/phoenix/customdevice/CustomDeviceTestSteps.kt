package com.gardatix.phoenix.customdevice

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardatix.phoenix.phoenixnavigation.routing.CloseableRouter
import com.gardatix.phoenix.testing.AppHarness
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The router opens one screen per half second: a user takes that long to get to a button. */
internal fun afterThrottle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CloseableRouter.THROTTLE_INTERVAL_MS + 100))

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
