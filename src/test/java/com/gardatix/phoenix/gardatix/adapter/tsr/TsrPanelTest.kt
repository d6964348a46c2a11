package com.gardatix.phoenix.gardatix.adapter.tsr

import android.content.Intent
import com.gardatix.aurora.timelib.usecase.QueryFormattedTimeForDefaultLocale
import com.gardatix.phoenix.gardatix.adapter.common.GardatixPlatformAdapterFactory
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryShouldRunScreensaverTimer
import com.gardatix.stubs.panel.PanelTest
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.experimental.LazyApplication

/**
 * A TSR panel started from PhoenixTouchpanelApplication: it has no USB port and no occupancy
 * sensor, so its screensaver timer runs; its clock shows the panel's 12-hour time with AM/PM and is
 * formatted again when the time changes.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
class TsrPanelTest : PanelTest("tsr") {

    @Test
    fun screensaverTimerRunsWithoutUsbOrOccupancyAndTheClockFollowsTheTimeFormat() {
        // The app's timers (screensaver, the move of the firmware's settings) wait on the test's
        // clock, which stays put.
        useClock()
        val app = startApp()
        assertTrue(koin.get<GardatixPlatformAdapterFactory>() is TsrGardatixPlatformAdapterFactory)
        val timerRuns = latest(koin.get<QueryShouldRunScreensaverTimer>()())
        await { timerRuns() == true }

        val formatted = AtomicInteger()
        val time = latest(koin.get<QueryFormattedTimeForDefaultLocale>()().doOnNext { formatted.incrementAndGet() })
        await { time()?.matches(Regex("\\d{1,2}:\\d{2}\\W(AM|PM)")) == true }
        val before = formatted.get()
        app.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED))
        await { formatted.get() > before }
    }
}
