/*
 * Drives the climate use cases, taken from the Koin graph that the ConnectedLibs rule builds, and
 * checks the fan-setting mapper directly. thermostats() narrows each emitted thermostat list to
 * thermostat 121. waitFor blocks until that thermostat's state meets a condition or 30 seconds
 * pass, so each step reads the state after the use cases have changed it rather than an old
 * snapshot. The schedule test depends on order: it reads the existing event, then adds to and
 * deletes from that same schedule, waiting after each change for it to appear.
 */
package com.gardatix.phoenix.climatelib

import com.gardatix.phoenix.climatelib.di.climateLibModule
import com.gardatix.phoenix.climatelib.exception.DuplicateScheduleNameException
import com.gardatix.phoenix.climatelib.mapper.toThermostatFanSettings
import com.gardatix.phoenix.climatelib.model.ScheduleDayOfWeek
import com.gardatix.phoenix.climatelib.model.ThermostatFanSetting
import com.gardatix.phoenix.climatelib.model.ThermostatWithState
import com.gardatix.phoenix.climatelib.usecase.AddOrUpdateSchedule
import com.gardatix.phoenix.climatelib.usecase.DeleteSchedule
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatsWithState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatFanSetting
import com.gardatix.phoenix.testing.ConnectedLibs
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The schedule-event name rule of the climate schedules through the climate lib as climateLibModule wires it,
 * against the processor stand-in on 127.0.0.1 (its thermostat 121 has schedule 1 with the event
 * "Wake"); the same tasks run from their screens in climate/ClimateScreensTest.
 */
@RunWith(RobolectricTestRunner::class)
class ClimateJobsTest {

    /**
     * Gives each test a Koin instance wired with climateLibModule; koin below is a getter, so it
     * reads the rule's instance each time it is used.
     */
    @get:Rule
    val libs = ConnectedLibs(climateLibModule)
    private val koin get() = libs.koin

    /**
     * Drops emissions whose list lacks thermostat 121, then takes its one entry; single throws if
     * the id appears twice, which errors the stream.
     */
    private fun thermostats(): Flowable<ThermostatWithState> =
        koin.get<QueryThermostatsWithState>()().filter { list -> list.any { it.thermostat.id == 121 } }
            .map { list -> list.single { it.thermostat.id == 121 } }

    /**
     * If no state meets the condition within 30 seconds, timeout errors the stream and
     * blockingFirst rethrows, failing the test.
     */
    private fun waitFor(condition: (ThermostatWithState) -> Boolean): ThermostatWithState =
        thermostats().filter(condition).timeout(30, TimeUnit.SECONDS).blockingFirst()

    @Test
    fun scheduleEventsAreAddedCopiedUnderANewNameOnlyAndDeleted() {
        // Waits for the schedule to arrive before reading it; single() requires exactly one
        // schedule and exactly one event named Wake.
        val wake = waitFor { it.thermostat.schedule.isNotEmpty() }.thermostat.schedule.single().events.single { it.name == "Wake" }
        val add = koin.get<AddOrUpdateSchedule>()

        // Copying an event as it is into the schedule that holds it clashes with its name.
        val copy = wake.copy(id = 0)
        // id = 0 keeps the copy from pointing at the existing event. On a Completable, blockingGet
        // returns the error, or null on completion, so an add that succeeds fails the assertion.
        val clash = add(AddOrUpdateSchedule.Request(121, 1, copy)).blockingGet(30, TimeUnit.SECONDS)
        assertTrue(clash is DuplicateScheduleNameException)

        // The new name avoids the clash, and the days narrow to Saturday, so the check below also
        // shows that daysOfWeek is carried through.
        add(AddOrUpdateSchedule.Request(121, 1, copy.copy(name = "Weekend", daysOfWeek = listOf(ScheduleDayOfWeek.SATURDAY))))
            .blockingAwait(30, TimeUnit.SECONDS)
        // The added event's id is read from the refreshed state, since the copy was sent with id
        // 0.
        val added = waitFor { t -> t.thermostat.schedule.single().events.any { it.name == "Weekend" } }
            .thermostat.schedule.single().events.single { it.name == "Weekend" }
        assertEquals(listOf(ScheduleDayOfWeek.SATURDAY), added.daysOfWeek)

        // Deletes by that id, then waits until no Weekend event is left, so the test fails unless
        // the deletion shows within 30 seconds.
        koin.get<DeleteSchedule>()(DeleteSchedule.Request(121, 1, added.id)).blockingAwait(30, TimeUnit.SECONDS)
        waitFor { t -> t.thermostat.schedule.single().events.none { it.name == "Weekend" } }
    }

    @Test
    fun theCirculateLowAndMediumFanSettingsAreLeftOut() {
        // Four reported settings map to two: both circulate values are dropped, and AUTO and ON
        // keep their order.
        val reported = listOf(RpcThermostatFanSetting.AUTO, RpcThermostatFanSetting.CIRCULATE_LOW,
            RpcThermostatFanSetting.ON, RpcThermostatFanSetting.CIRCULATE_MEDIUM)
        assertEquals(listOf(ThermostatFanSetting.AUTO, ThermostatFanSetting.ON), reported.toThermostatFanSettings())
    }
}
