package com.gardatix.phoenix.doors

import android.os.Looper
import android.view.View
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.usecase.LockAllGates
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.ShouldShowDoorsSubsystem
import com.gardatix.phoenix.testing.AppHarness
import java.time.Duration
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs 21 and 22 from the doors screen, opened through the app's router against the processor
 * stand-in: Front Door (lock 131, room 1), Garage Door (231, room 2), Driveway Gate (431, room 4),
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

    private fun pastTheRouteThrottle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    @Before
    fun addHome() {
        // The doors presenter takes this query from P17's module (hidesubsystemscompositelib).
        if (runCatching { app.koin.get<ShouldShowDoorsSubsystem>() }.isFailure) {
            loadKoinModules(module { single { ShouldShowDoorsSubsystem(get(), get(), get()) } })
        }
        app.addHome()
        pastTheRouteThrottle()
    }

    @Test
    fun lockAllLocksAndCloseAllGaragesAndGates() {
        app.navigate { showDoorsForRoom(DoorType.LOCK, 1) }
        app.awaitText("Front Door")
        app.view<View>(R.id.doors_lockAll).performClick()
        awaitDoor(131, "Closed")

        app.navigate { goBackWithoutThrottle() }
        pastTheRouteThrottle()
        app.navigate { showDoorsForRoom(DoorType.GARAGE_DOOR, 2) }
        app.awaitText("Garage Door")
        // The locks screen stays below this one, so its unlabelled lock-all button is found first.
        app.click("Close All")
        awaitDoor(231, "Closed")

        // The home tile's "close all gates" runs this use case.
        app.koin.get<LockAllGates>()().subscribe()
        awaitDoor(431, "Closed")
    }

    @Test
    fun lockAndUnlockOneDoorAndOpenAndCloseOneGate() {
        app.navigate { showDoorsForRoom(DoorType.LOCK, 1) }
        app.click("Front Door")
        awaitDoor(131, "Closed")
        awaitRow("Front Door", "Locked")
        app.click("Front Door")
        awaitDoor(131, "Open")

        app.navigate { goBackWithoutThrottle() }
        pastTheRouteThrottle()
        app.navigate { showDoorsForRoom(DoorType.GATE, 4) }
        app.click("Driveway Gate")
        awaitDoor(431, "Closed")
        awaitRow("Driveway Gate", "Closed")
        app.click("Driveway Gate")
        awaitDoor(431, "Open")
    }
}
