package com.gardatix.phoenix.touchpanelphoenixrouting.routing

import android.app.Activity
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryInStandbyOrScreensaver
import com.gardatix.phoenix.screensavercompositelib.usecase.ReportTouchEvent

import io.reactivex.disposables.Disposable

import timber.log.Timber

/**
 * The wall panel's router: the phone's routes (mobileRouter) plus the panel's own. The panel's
 * activity is the phone's, so one router serves both the phone's and the panel's routing actions.
 * Of the panel's screens only the blank standby screen is in the tree: while the panel is in
 * standby or shows its screensaver it covers the activity, reports each touch (a touch wakes the
 * panel) and goes away once the panel has left standby or the screensaver (by touch, hard key or
 * occupancy). The screensaver is that cover with the backlight left on.
 */
class TouchPanelRouterImpl(
    mobileRouter: MobileRouter,
    private val activity: Activity,
    private val reportTouchEvent: ReportTouchEvent,
    private val queryInStandbyOrScreensaver: QueryInStandbyOrScreensaver
) : TouchPanelRouter, MobileRouter by mobileRouter {

    private var blankScreen: View? = null
    private var blankScreenClosing: Disposable? = null

    override fun showBlankScreenOnStandBy() {
        activity.runOnUiThread {
            if (blankScreen != null || activity.isFinishing) return@runOnUiThread
            val screen = View(activity).apply {
                id = BLANK_SCREEN_ID
                setBackgroundColor(Color.BLACK)
                setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        reportTouchEvent().subscribe({}, { Timber.e(it) })
                    }
                    true
                }
            }
            (activity.window.decorView as ViewGroup).addView(
                screen,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            blankScreen = screen
            blankScreenClosing = queryInStandbyOrScreensaver()
                .filter { !it }
                .firstElement()
                .subscribe({ activity.runOnUiThread { closeBlankScreen() } }, { Timber.e(it) })
        }
    }

    private fun closeBlankScreen() {
        blankScreenClosing?.dispose()
        blankScreenClosing = null
        blankScreen?.let { (it.parent as? ViewGroup)?.removeView(it) }
        blankScreen = null
    }

    override fun showScreensaver() = showBlankScreenOnStandBy()

    override fun showWifiSourceSelection() = notInTheBuild("showWifiSourceSelection")

    override fun showWifiPasswordEntry(sourceName: String, sourceEncryption: String) =
        notInTheBuild("showWifiPasswordEntry")

    override fun showNoConnectionLandingScreen() = notInTheBuild("showNoConnectionLandingScreen")

    override fun showDefaultRoom() = notInTheBuild("showDefaultRoom")

    override fun closeSettingsDisplayTimeout() = notInTheBuild("closeSettingsDisplayTimeout")

    override fun closeSettingsDefaultRoom() = notInTheBuild("closeSettingsDefaultRoom")

    override fun closeWifiSourceSelection() = notInTheBuild("closeWifiSourceSelection")

    override fun closeDefaultRoom() = notInTheBuild("closeDefaultRoom")

    override fun closeWifiPasswordEntry() = notInTheBuild("closeWifiPasswordEntry")

    override fun closeAllWifiSelectionScreens() = notInTheBuild("closeAllWifiSelectionScreens")

    private fun notInTheBuild(route: String) {
        Timber.w("$route: screen not in the build")
    }

    companion object {
        /** The view id of the blank standby screen. */
        val BLANK_SCREEN_ID = View.generateViewId()
    }
}
