package com.gardatix.phoenix.phoenixnavigation.routing

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.FragmentManager
import com.gardatix.phoenix.phoenixnavigation.CloseableRouterContext
import com.gardatix.phoenix.phoenixnavigation.util.beforeAddToBackStack
import com.gardatix.phoenix.phoenixnavigation.util.peekBackStack
import java.lang.ref.WeakReference

/**
 * Router over one fragment manager that runs its work on the main thread and closes screens by
 * back stack tag: a screen marked for closing is popped as soon as its entry is on top of the
 * back stack (at once, or later when the screens above it are gone), and leaves the back stack
 * before the next screen is added over it.
 *
 * A mark names one back stack entry (its id and tag), so a screen added later under the same tag
 * is not marked with it; the pop waits for the transactions already committed, so it never takes
 * the place of a screen whose add is still pending.
 */
abstract class CloseableRouter(
    val fragmentManager: FragmentManager,
    private val closeableRouterContext: CloseableRouterContext
) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var lastThrottledActionTime = 0L
    private val beforeNextScreen: () -> Unit = ::closeMarkedEntriesOnTopBeforeNextScreen

    init {
        fragmentManager.addOnBackStackChangedListener { closeMarkedEntryOnTopAfterPendingTransactions() }
        beforeAddToBackStack[fragmentManager] = WeakReference(beforeNextScreen)
    }

    /**
     * Marks the back stack entries with this tag for closing; a tag not on the back stack is ignored.
     * The back stack is read as it stands when called (at once on the main thread), so a screen
     * requested right after under the same tag (a new alert, the lighting of another room, the
     * chimes of another zone) is not one of those marked.
     */
    fun markForClosing(backStackTag: String) {
        dispatchOnMainThread {
            val marks = backStackEntries().filter { it.name == backStackTag }.map { it.mark }
            if (marks.isNotEmpty()) {
                closeableRouterContext.markedForClosing.addAll(marks)
                closeMarkedEntryOnTopAfterPendingTransactions()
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

    /**
     * Posted, so it never runs inside a transaction the fragment manager is executing; the pending
     * transactions run first, so the entry on top is the one the user sees. Marks of entries that
     * have left the back stack otherwise (back, a pop by tag) are dropped.
     */
    private fun closeMarkedEntryOnTopAfterPendingTransactions() {
        dispatchOnMainThreadWithForcedPost {
            if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) return@dispatchOnMainThreadWithForcedPost
            fragmentManager.executePendingTransactions()
            val marks = closeableRouterContext.markedForClosing
            marks.retainAll(backStackEntries().map { it.mark }.toSet())
            val top = fragmentManager.peekBackStack() ?: return@dispatchOnMainThreadWithForcedPost
            if (marks.remove(top.mark)) {
                fragmentManager.popBackStackImmediate()
            }
        }
    }

    /**
     * The marked entries on top of the back stack are popped in a pop queued ahead of the next
     * screen's add, so the next screen takes their place.
     */
    private fun closeMarkedEntriesOnTopBeforeNextScreen() {
        if (fragmentManager.isStateSaved) return
        fragmentManager.executePendingTransactions()
        val marks = closeableRouterContext.markedForClosing
        val closing = backStackEntries().takeLastWhile { it.mark in marks }.ifEmpty { return }
        marks.removeAll(closing.map { it.mark })
        fragmentManager.popBackStack(closing.first().id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun backStackEntries() = (0 until fragmentManager.backStackEntryCount).map { fragmentManager.getBackStackEntryAt(it) }

    private val FragmentManager.BackStackEntry.mark get() = "$id $name"

    companion object {
        const val THROTTLE_INTERVAL_MS = 500L
    }
}
