package com.gardatix.phoenix.pool

import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.pool.R
import com.gardatix.phoenix.testing.AppHarness
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The pool screen, opened by taps (Rooms tab, Backyard, its Pool tile) against
 * the processor stand-in (its pool 151 in the Backyard: pump on, heater off, water 78°F, setpoint 82°F, lights
 * Blue, preset "Spa Mode").
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class PoolScreenTest {

    @get:Rule
    val app = AppHarness()

    private fun pool(part: String, key: String) = app.processor.state().poolValue(POOL, part, key)

    @Test
    fun poolScreenShowsItsStatusSwitchesTheHeaterAndRecallsThePreset() {
        openPool()
        app.awaitText("Pool 78°F")
        app.awaitText("Water")

        app.click("Heater Power")
        app.await { pool("heater", "Power").takeIf { it == "true" } }
        // The summary follows the processor's state: the heater now heats to the setpoint.
        app.awaitText("Heating to 82°F")

        app.click("Spa Mode")
        app.await { app.processor.state().snapshot("PoolStates", "PoolId", POOL).toString().takeIf { "\"IsActive\":true" in it } }
    }

    @Test
    fun poolLightsColoursAndShowsAreChosenFromThePoolScreen() {
        openPool()
        app.awaitText("Pool Lights")
        // The lights row's more button opens the colours of its power switch's child property.
        val more = app.await {
            app.activity.window.decorView.findViewsWithId(R.id.pool_more).firstOrNull { it.isShown && it.alpha == 1f }
        }
        app.tap(more)

        app.click("Green")
        app.await { pool("lights", "Color").takeIf { it == "Green" } }

        app.click("SHOWS")
        app.click("Party")
        app.await { pool("lights", "Color").takeIf { it == "Party" } }
        assertEquals("Party", pool("lights", "Color"))
    }

    private fun openPool() {
        app.addHome()
        app.click("Rooms")
        app.click("Backyard")
        app.click("Pool")
    }

    private fun View.findViewsWithId(id: Int): List<View> = when {
        this.id == id -> listOf(this)
        this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).findViewsWithId(id) }
        else -> emptyList()
    }

    private companion object {
        const val POOL = 151
    }
}
