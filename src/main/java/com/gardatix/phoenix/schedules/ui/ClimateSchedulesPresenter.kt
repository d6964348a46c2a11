/*
 * Builds the thermostat's schedule list screen and sends the user to other schedule screens. When
 * it starts, it joins the thermostat's name, schedules, temperature unit and supported setpoints
 * into one view-state update, built from the first schedule's events sorted by execution time. Two
 * more subscriptions run alongside it: one closes the schedule screens once the schedules report
 * nothing, and the other closes them when the climate subsystem asks for it. The public show
 * methods pass the stored thermostatId to the router.
 */
package com.gardatix.phoenix.schedules.ui

import com.gardatix.phoenix.climatelib.model.ThermostatSchedule
import com.gardatix.phoenix.climatelib.model.ThermostatScheduleEvent
import com.gardatix.phoenix.climatelib.model.ThermostatSetpoint
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.model.ThermostatUnit
import com.gardatix.phoenix.climatelib.resources.ClimateResources
import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import com.gardatix.phoenix.climatelib.translations.formatToDayTime
import com.gardatix.phoenix.climatelib.translations.toDaysText
import com.gardatix.phoenix.climatelib.translations.toTemperatureWithDegree
import com.gardatix.phoenix.climatelib.usecase.QueryCurrentThermostatUnit
import com.gardatix.phoenix.climatelib.usecase.QuerySupportedThermostatSetpoints
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatName
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatSchedules
import com.gardatix.phoenix.climatelib.usecase.ShouldReturnToClimateSubsystemLevel
import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

import io.reactivex.Flowable
import io.reactivex.functions.Function4

internal class ClimateSchedulesPresenter(
    private val thermostatId: Int,
    private val queryThermostatName: QueryThermostatName,
    private val queryThermostatSchedules: QueryThermostatSchedules,
    private val querySupportedThermostatSetpoints: QuerySupportedThermostatSetpoints,
    private val queryCurrentThermostatUnit: QueryCurrentThermostatUnit,
    private val climateResources: ClimateResources,
    private val climateTranslations: ClimateTranslations,
    private val shouldReturnToClimateSubsystemLevel: ShouldReturnToClimateSubsystemLevel
) : BasePresenter<ClimateSchedulesContract.View, ClimateSchedulesViewState, MainRouter>(),
    ClimateSchedulesContract.Presenter {

    /**
     * Sorts events by their timeToExecute string through NaturalStringComparator, so the list
     * follows execution time rather than the order the query returns.
     */
    private val comparator = NaturalStringComparator<ThermostatScheduleEvent>(ThermostatScheduleEvent::timeToExecute)

    /**
     * The screen starts with an empty name and an empty list until the combined query first emits.
     */
    override fun initialViewState(): ClimateSchedulesViewState = ClimateSchedulesViewState("", emptyList())

    override fun onStart() {
        // combineLatest waits until all four sources have emitted at least once. After that, a new
        // value from any one of them rebuilds the whole list with the latest values of the other
        // three.
        val viewStateQuery = Flowable.combineLatest(
            queryThermostatName(thermostatId),
            queryThermostatSchedules(thermostatId),
            queryCurrentThermostatUnit(thermostatId),
            querySupportedThermostatSetpoints(thermostatId),
            Function4 { thermostatName, thermostatSchedules, thermostatUnit, supportedSetpoints ->
                toViewStateAction(thermostatName, thermostatSchedules, thermostatUnit, supportedSetpoints)
            }
        )
        // queryThermostatSchedules is called again below with its own filter, so closing the
        // screen does not depend on the combined view-state stream.
        query(viewStateQuery)

        // Close the schedule screens once the thermostat reports no schedule
        queryThermostatSchedules(thermostatId)
            .filter { it.isEmpty() || it.first() === ThermostatSchedule.EMPTY }
            .firstElement()
            .subscribeOn(getBackgroundScheduler())
            .subscribe(
                { dispatchRoutingAction { it.markForClosing("ClimateSchedulesBackStackTag") } },
                { logError(it) }
            )
            .also { addDisposable(it) }

        // Every emission is checked and only true closes the screens, so the subscription stays
        // active after a false value.
        shouldReturnToClimateSubsystemLevel()
            .subscribeOn(getBackgroundScheduler())
            .subscribe(
                {
                    if (it) {
                        // Unlike the mark-for-closing step above, this closes the schedule screens
                        // directly through the router.
                        dispatchRoutingAction(MainRouter::closeClimateScheduleScreens)
                    }
                },
                { logError(it) }
            )
            .also { addDisposable(it) }
    }

    override fun showClimateScheduleDetails(scheduleId: Int) {
        // Both IDs are passed so the edit screen can open the event within this thermostat.
        dispatchRoutingAction { it.showEditClimateSchedule(thermostatId, scheduleId) }
    }

    override fun showCreateNewScheduledEvent() {
        // Only the thermostatId is passed, because the new event has no ID until it is created.
        dispatchRoutingAction { it.showNewClimateSchedule(thermostatId) }
    }

    /**
     * Returns a state mutator rather than a new state. Only the first schedule is used, and with
     * no schedules the list becomes null instead of empty.
     */
    private fun toViewStateAction(
        thermostatName: String,
        thermostatSchedules: List<ThermostatSchedule>,
        thermostatUnit: ThermostatUnit,
        supportedSetpoints: List<ThermostatSetpoint>
    ): (ClimateSchedulesViewState) -> Unit = {
        it.thermostatName = thermostatName
        val list = thermostatSchedules.firstOrNull()?.events?.sortedWith(comparator)
        it.scheduleEventsViewModel = toScheduleEventsListViewModels(list, thermostatUnit, supportedSetpoints)
    }

    /**
     * A null input gives a null list of view models, so callers must handle null as well as empty.
     */
    private fun toScheduleEventsListViewModels(
        thermostatScheduleEvents: List<ThermostatScheduleEvent>?,
        thermostatUnit: ThermostatUnit,
        supportedSetpoints: List<ThermostatSetpoint>
    ): List<ClimateSchedulesViewModel>? = thermostatScheduleEvents?.map {
        toScheduleEventsViewModel(it, thermostatUnit, supportedSetpoints)
    }

    /**
     * Builds one row per event. Its time text has the execution time alone, or the time plus the
     * days, and it carries three optional setpoint strings.
     */
    private fun toScheduleEventsViewModel(
        thermostatScheduleEvent: ThermostatScheduleEvent,
        thermostatUnit: ThermostatUnit,
        supportedSetpoints: List<ThermostatSetpoint>
    ) = ClimateSchedulesViewModel(
        thermostatScheduleEvent.id,
        thermostatScheduleEvent.name,
        if (thermostatScheduleEvent.daysOfWeek.isEmpty()) {
            // An event with no days of week shows only the formatted time.
            climateTranslations.getScheduleTime(formatToDayTime(thermostatScheduleEvent.timeToExecute))
        } else {
            // distinct() drops repeated days, so a list such as MON, MON, TUE is formatted as two
            // days.
            climateTranslations.getScheduleTimeAndDays(
                formatToDayTime(thermostatScheduleEvent.timeToExecute),
                toDaysText(
                    thermostatScheduleEvent.daysOfWeek.distinct(),
                    climateResources
                )
            )
        },
        thermostatScheduleEvent.enabled,

        getSetpointValueIfSupported(
            thermostatScheduleEvent = thermostatScheduleEvent,
            setpointType = ThermostatSetpointType.COOL,
            supportedSetpoints = supportedSetpoints,
            thermostatUnit = thermostatUnit
        ),

        getSetpointValueIfSupported(
            thermostatScheduleEvent = thermostatScheduleEvent,
            setpointType = ThermostatSetpointType.HEAT,
            supportedSetpoints = supportedSetpoints,
            thermostatUnit = thermostatUnit
        ),

        getSetpointValueIfSupported(
            thermostatScheduleEvent = thermostatScheduleEvent,
            setpointType = ThermostatSetpointType.SINGLE_AUTO,
            supportedSetpoints = supportedSetpoints,
            thermostatUnit = thermostatUnit
        )
    )

    /**
     * Returns text only when the event has a setpoint of this type and the thermostat supports
     * that type; the first match wins. For example, an event with a COOL setpoint on a thermostat
     * that supports only HEAT gives null for COOL.
     */
    private fun getSetpointValueIfSupported(
        thermostatScheduleEvent: ThermostatScheduleEvent,
        setpointType: ThermostatSetpointType,
        supportedSetpoints: List<ThermostatSetpoint>,
        thermostatUnit: ThermostatUnit
    ): String? = thermostatScheduleEvent.setpoints
        .firstOrNull { it.type == setpointType }
        ?.takeIf { supportedSetpoints.any { tst -> tst.type == setpointType } }
        ?.run { currentSetting.toTemperatureWithDegree(thermostatUnit, climateTranslations) }
}
