package com.gardatix.phoenix.phoenixnavigation.routing

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.FragmentManager
import com.gardatix.phoenix.phoenixnavigation.CloseableRouterContext
import com.gardatix.phoenix.phoenixnavigation.util.peekBackStack

/**
 * Router over one fragment manager that runs its work on the main thread and closes screens by
 * back stack tag: a screen marked for closing is popped as soon as its entry is on top of the
 * back stack (at once, or later when the screens above it are gone).
 */
abstract class CloseableRouter(
    val fragmentManager: FragmentManager,
    private val closeableRouterContext: CloseableRouterContext
) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var lastThrottledActionTime = 0L

    init {
        fragmentManager.addOnBackStackChangedListener { closeMarkedEntryOnTop() }
    }

    /**
     * Marks the back stack entry with this tag for closing; a tag not on the back stack is ignored.
     * The back stack is read as it stands when called (at once on the main thread), so a screen
     * requested right after under the same tag (a new alert, the lighting of another room) is not
     * the one marked.
     */
    fun markForClosing(backStackTag: String) {
        dispatchOnMainThread {
            val isOnBackStack = (0 until fragmentManager.backStackEntryCount)
                .any { fragmentManager.getBackStackEntryAt(it).name == backStackTag }
            if (isOnBackStack) {
                closeableRouterContext.markedForClosing.add(backStackTag)
                closeMarkedEntryOnTop()
            }
        }
    }

    /**
     * Forgets every mark, e.g. once the marked screens are gone.
     */
    protected fun removeAllMarkedForClosingEntries() {
        closeableRouterContext.markedForClosing.clear()
    }

    /**
     * Runs the action now when on the main thread, else posts it there.
     */
    protected fun dispatchOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }

    /**
     * Always posts the action to the main thread, so it runs after the work already queued there.
     */
    protected fun dispatchOnMainThreadWithForcedPost(action: () -> Unit) {
        mainHandler.post(action)
    }

    /**
     * Like [dispatchOnMainThread], but drops an action that comes within [THROTTLE_INTERVAL_MS] of
     * the previous throttled one (e.g. a double tap opening a screen twice).
     */
    protected fun dispatchOnMainThreadWithThrottle(action: () -> Unit) {
        dispatchOnMainThread {
            val now = SystemClock.elapsedRealtime()
            if (lastThrottledActionTime == 0L || now - lastThrottledActionTime >= THROTTLE_INTERVAL_MS) {
                lastThrottledActionTime = now
                action()
            }
        }
    }

    private fun closeMarkedEntryOnTop() {
        if (fragmentManager.isStateSaved) return
        val topTag = fragmentManager.peekBackStack()?.name ?: return
        if (closeableRouterContext.markedForClosing.remove(topTag)) {
            fragmentManager.popBackStack()
        }
    }

    companion object {
        const val THROTTLE_INTERVAL_MS = 500L
    }
}
