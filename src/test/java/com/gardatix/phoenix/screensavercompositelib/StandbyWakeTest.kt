package com.gardatix.phoenix.screensavercompositelib

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.gardatix.phoenix.touchpanelsettingslib.model.TimeoutSelectionValue
import com.gardatix.phoenix.touchpanelsettingslib.usecase.SetDisplayTimeout
import com.gardatix.phoenix.touchpanelsettingslib.usecase.SetScreensaver
import com.gardatix.phoenix.touchpanelphoenixrouting.routing.TouchPanelRouterImpl.Companion.BLANK_SCREEN_ID
import com.gardatix.stubs.panel.PanelTest
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Standby and screensaver of a TSW panel and their wake-ups, through the panel start: when the
 * timeout has run, the screensaver robot puts the panel into standby with the screensaver off (the
 * backlight goes off and the blank screen covers the app), or shows the screensaver with it on (the
 * blank screen covers the app, the backlight stays on); a touch on it, or a hard-key press, wakes
 * the panel.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
class StandbyWakeTest : PanelTest() {

    @Test
    fun standbyWakesOnTouchAndOnHardKey() = coverWakesOnTouchAndOnHardKey(screensaver = false)

    @Test
    fun screensaverWakesOnTouchAndOnHardKey() = coverWakesOnTouchAndOnHardKey(screensaver = true)

    private fun coverWakesOnTouchAndOnHardKey(screensaver: Boolean) {
        useClock()
        // The panel's firmware keeps the same settings as the app, so the move of the firmware's
        // settings into the app (15 s after the start) changes nothing.
        service.setDigital(join("DISPLAY_SCREENSAVER"), screensaver)
        service.setAnalog(join("DISPLAY_TIMEOUT"), 1)
        service.setDigital(join("DISPLAY_HARDKEY_WAKES_LCD"), true)
        startApp()
        val activity = startActivity()
        // Screensaver or standby after 1 minute; set before the clock moves.
        koin.get<SetScreensaver>()(screensaver).blockingAwait()
        koin.get<SetDisplayTimeout>()(TimeoutSelectionValue.ONE_MINUTE).blockingAwait()
        val blankScreen = { activity.window.decorView.findViewById<View>(BLANK_SCREEN_ID) }
        val backlightOff = { service.digital(join("SYSTEM_BACKLIGHT_OFF")) == true }
        val covered = { blankScreen() != null && backlightOff() != screensaver }

        // The timeout runs on the test's clock: standby comes once it is over.
        await {
            clock.advanceTimeBy(1, TimeUnit.MINUTES)
            covered()
        }
        val now = SystemClock.uptimeMillis()
        blankScreen()!!.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        await { !backlightOff() && blankScreen() == null }

        await {
            clock.advanceTimeBy(1, TimeUnit.MINUTES)
            covered()
        }
        service.pressHardkey(join("HARDKEY_HOME"), 1)
        await { !backlightOff() && blankScreen() == null }
    }
}
