package com.gardatix.phoenix.doors

import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.ShouldShowDoorsSubsystem
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Locks, garage doors and gates by taps from the Home tab (the House Access tile's lock-all and close-all
 * actions, and its Home Access screen) against the processor stand-in: Front Door (lock 131, room 1), Garage Door (231, room 2), Driveway Gate (431, room 4),
 * all open at the start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class DoorsScreenTest {

    @get:Rule
    val app = AppHarness()

    private val state get() = app.processor.state()

    private fun awaitDoor(id: Int, operationalState: String) = app.await { state.doorState(id).takeIf { it == operationalState } }

    /** The door's row shows this state (the Home tab under the screen shows door states too). */
    private fun awaitRow(name: String, state: String) = app.await { app.texts().zipWithNext().lastOrNull { it == name to state } }

    @Before
    fun addHome() {
        // The doors presenter takes this query from the module of hidesubsystemscompositelib.
        if (runCatching { app.koin.get<ShouldShowDoorsSubsystem>() }.isFailure) {
            loadKoinModules(module { single { ShouldShowDoorsSubsystem(get(), get(), get()) } })
        }
        app.addHome()
    }

    @Test
    fun lockAllLocksAndCloseAllGaragesAndGates() {
        app.click("Lock All Doors")
        awaitDoor(131, "Closed")
        app.awaitText("All Doors Are Locked")
        app.click("Close All Garages")
        awaitDoor(231, "Closed")
        app.click("Close All Gates")
        awaitDoor(431, "Closed")
    }

    @Test
    fun lockAndUnlockOneDoorAndOpenAndCloseOneGate() {
        app.click("House Access")
        app.click("Front Door")
        awaitDoor(131, "Closed")
        awaitRow("Front Door", "Locked")
        app.click("Front Door")
        awaitDoor(131, "Open")

        app.click("Gates")
        app.click("Driveway Gate")
        awaitDoor(431, "Closed")
        awaitRow("Driveway Gate", "Closed")
        // The Home tab's summary of the home's doors reads as a sentence.
        app.awaitText("All Gates are closed")
        app.click("Driveway Gate")
        awaitDoor(431, "Open")
    }
}
