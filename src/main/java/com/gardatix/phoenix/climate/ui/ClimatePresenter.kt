/*
 * Drives the climate screen for one thermostat and turns user actions into thermostat commands. In
 * onStart, the thermostat state stream is combined with the interaction tracker's ids into
 * view-state reducers. Each reducer call, toClimateViewState, also refreshes mutable fields:
 * hasScheduleEvents, currentMode, currentTemperature and the humidity and floor-heating setpoints.
 * The tweak methods, label publishing and the schedule modal read those fields later, so they only
 * hold real values after the first state has arrived. A setpoint drag opens an interaction with
 * scheduleSetpoint, and flushScheduledSetpoints closes it and runs the pending commands. While the
 * interaction is open, setpoint lists are withheld from the view.
 */
package com.gardatix.phoenix.climate.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName
import com.gardatix.phoenix.climatelib.interaction.Tweak
import com.gardatix.phoenix.climatelib.model.ClimateScale
import com.gardatix.phoenix.climatelib.model.ClimateSetpoint
import com.gardatix.phoenix.climatelib.model.FloorHeatingSetpoint
import com.gardatix.phoenix.climatelib.model.HumiditySetpoint
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControl
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlCapability
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlMode
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlState
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlType
import com.gardatix.phoenix.climatelib.model.ThermostatFanSetting
import com.gardatix.phoenix.climatelib.model.ThermostatMode
import com.gardatix.phoenix.climatelib.model.ThermostatOperationalState
import com.gardatix.phoenix.climatelib.model.ThermostatSchedule
import com.gardatix.phoenix.climatelib.model.ThermostatScheduleEvent
import com.gardatix.phoenix.climatelib.model.ThermostatSchedulerState
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointMetadata
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.model.ThermostatUnit
import com.gardatix.phoenix.climatelib.model.ThermostatWithState
import com.gardatix.phoenix.climatelib.resources.ClimateResources
import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import com.gardatix.phoenix.climatelib.translations.formatToDayTime
import com.gardatix.phoenix.climatelib.translations.toCurrentFanSettingText
import com.gardatix.phoenix.climatelib.translations.toCurrentModeText
import com.gardatix.phoenix.climatelib.translations.toCurrentScheduleLabelText
import com.gardatix.phoenix.climatelib.translations.toCurrentScheduleText
import com.gardatix.phoenix.climatelib.translations.toTemperatureWithUnit
import com.gardatix.phoenix.climatelib.usecase.ExecutePendingScheduledSetpointCommands
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatWithState
import com.gardatix.phoenix.climatelib.usecase.ScheduleSetSetpoint
import com.gardatix.phoenix.climatelib.usecase.SetExtraControlMode
import com.gardatix.phoenix.climatelib.usecase.SetExtraControlSetpoint
import com.gardatix.phoenix.climatelib.usecase.SetThermostatFanSpeed
import com.gardatix.phoenix.climatelib.usecase.SetThermostatMode
import com.gardatix.phoenix.climatelib.usecase.SetThermostatScheduleState
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.usecase.QueryIsAdvancedUserPasswordRequired
import com.gardatix.phoenix.interactiontracker.InteractionTracker
import com.gardatix.phoenix.phoenixnavigation.model.ClimateModalAction
import com.gardatix.phoenix.phoenixnavigation.model.ClimateModalCategory
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreAction
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreCategory
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.translations.CommonTranslations

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.processors.BehaviorProcessor

import java.util.Locale
import java.util.concurrent.TimeUnit
private const val CLIMATE_GAUGE_INTERACTION = 100
private const val MDASH = "—"


// Interaction id under which setpoint changes are tracked
private const val CLIMATE_INTERACTION_ID = 100
// Delay before pending scheduled setpoints are executed
private const val FLUSH_SETPOINTS_DELAY_MILLIS = 150L

class ClimatePresenter(
        internal var thermostatId: Int,
        private val setThermostatMode: SetThermostatMode,
        private val setThermostatFanSpeed: SetThermostatFanSpeed,
        private val setThermostatScheduleState: SetThermostatScheduleState,
        private val setExtraControlMode: SetExtraControlMode,

        private val queryIsAdvancedUserPasswordRequired: QueryIsAdvancedUserPasswordRequired,
        private val commonTranslations: CommonTranslations,
        internal val climateResources: ClimateResources,
        private val setExtraControlSetpoint: SetExtraControlSetpoint,
        private val climateTranslations: ClimateTranslations,
        private val scheduleSetSetpoint: ScheduleSetSetpoint,
        private val executePendingScheduledSetpointCommands: ExecutePendingScheduledSetpointCommands,
        private val interactionTracker: InteractionTracker,
        queryThermostatWithState: QueryThermostatWithState
) : BasePresenter<ClimateContract.View, ClimateViewState, MainRouter>(),
        ClimateContract.Presenter {

    /**
     * Set from the first schedule's event list in toClimateViewState. It is left unchanged when
     * the thermostat has no schedule at all. It decides whether the schedule modal opens and which
     * schedule label text is shown.
     */
    private var hasScheduleEvents = false
    /**
     * Starts out already disposed, so the first dispose in routeToClimateAdvancePassword does
     * nothing. Each later call cancels the request still in flight.
     */
    private var openAdvancedPasswordDisposable: Disposable = Disposables.disposed()

    /**
     * The view-state query, the close-screens watcher and logEvent all subscribe to this one
     * property. distinctUntilChanged keeps equal consecutive states from rebuilding the view.
     */
    internal val queryThermostatWithStateShared = queryThermostatWithState(thermostatId)
            .distinctUntilChanged()
            .shareReplayLatest()

    /**
     * Holds EMPTY metadata until a supported HUMIDITY control supplies some. Its setpointValue is
     * overwritten from every humidity state, so tweakHumidity steps from the last reported value.
     */
    private var humiditySetpoint = HumiditySetpoint(ThermostatSetpointMetadata.EMPTY)
    private var floorHeatingSetpoint = FloorHeatingSetpoint (ThermostatSetpointMetadata.EMPTY)

    /**
     * An extra control gets a toggle when it has any one of these. The floor-heating on/off text
     * needs both of the reading capabilities below.
     */
    private val toggleCapabilities = listOf(ThermostatExtraControlCapability.OFF,
            ThermostatExtraControlCapability.ON, ThermostatExtraControlCapability.AUTO)
    private val readingCapabilities = listOf(ThermostatExtraControlCapability.OFF, ThermostatExtraControlCapability.ON)

    /**
     * The last mode used to build setpoints, and null before the first state. A change clears the
     * setpoint interaction; it also decides which heat/cool labels are suppressed.
     */
    private var currentMode: ThermostatMode? = null
    /**
     * A BehaviorProcessor re-emits the last label to each new subscriber, so a late view still
     * sees the most recent heat/cool label.
     */
    private var heatCoolPublisher: BehaviorProcessor<HeatCoolLabel> = BehaviorProcessor.create()
    /**
     * The latest reading, kept so that a SINGLE_AUTO setpoint can be labelled heat-to or cool-to
     * by comparing against it.
     */
    private var currentTemperature = 0

    override fun initialViewState(): ClimateViewState =
            ClimateViewState("", null, "",
                    ClimateViewModel.EMPTY, null, null, mapOf())

    override fun onStart() {
        // combineLatest emits whenever either the state or the interaction map changes. The
        // reducer passes isUnderInteraction = map not empty. For example, during a drag the map
        // holds an entry for id 100, so toClimateViewModel returns null setpoints.
        val statesStream = Flowable.combineLatest(
                queryThermostatWithStateShared,
                interactionTracker.interactionIds(),
                object :
                        BiFunction<ThermostatWithState, Map<Int, Int>, (ClimateViewState) -> Unit> {
                    override fun apply(
                            thermostatWithState: ThermostatWithState,
                            interactionIds: Map<Int, Int>
                    ): (ClimateViewState) -> Unit = { viewState ->
                        toClimateViewState(viewState, thermostatWithState, interactionIds.isNotEmpty())
                    }

                }
        )
        // The reducer stream goes to the base presenter's query.
        query(statesStream)
        // An EMPTY thermostat state closes every climate screen; errors are only logged.
        val disposable = queryThermostatWithStateShared
                .filter { it == ThermostatWithState.EMPTY }
                .subscribeOn(backgroundScheduler)
                .subscribe(
                        { dispatchRoutingAction { it.closeAllClimateScreens() } },
                        { logError(it) })
        addDisposable(disposable)
    }

    override fun openScheduleModalIfAvailable() {
        // The modal opens only once a state has reported a non-empty event list for the first
        // schedule; otherwise the no-events route is shown.
        if (hasScheduleEvents) openScheduleModal() else showNoScheduledEvents()
    }

    override fun showScheduleMenu() = dispatchRoutingAction(ScheduleMenuRoute(this))

    override fun heatCoolPublisher(): Flowable<HeatCoolLabel> = heatCoolPublisher

    /**
     * true maps to ON and false to OFF (see toExtraControlMode).
     */
    override fun switchFloorHeating(isOn: Boolean) = runCommand(setExtraControlMode(
            SetExtraControlMode.Request(thermostatId, ThermostatExtraControlType.FLOOR_WARMING, isOn.toExtraControlMode())))

    override fun switchHumidity(isOn: Boolean) = runCommand(setExtraControlMode(
            SetExtraControlMode.Request(thermostatId, ThermostatExtraControlType.HUMIDITY, isOn.toExtraControlMode())))

    /**
     * Moves one stepSize from the last reported setpoint and clamps to the metadata range. With
     * value 30, step 1 and max 30, INCREMENT gives 31, which is coerced to 30; a command is still
     * sent, carrying the unchanged value.
     */
    override fun tweakFloorHeating(tweakDirection: Tweak) {
        val newSetpointValue = when (tweakDirection) {
            Tweak.INCREMENT -> (floorHeatingSetpoint.setpointValue + floorHeatingSetpoint.setpointMetadata.stepSize)
                    .coerceAtMost(floorHeatingSetpoint.setpointMetadata.maxValue)
            Tweak.DECREMENT -> (floorHeatingSetpoint.setpointValue - floorHeatingSetpoint.setpointMetadata.stepSize)
                    .coerceAtLeast(floorHeatingSetpoint.setpointMetadata.minValue)
        }
        runCommand(setExtraControlSetpoint(SetExtraControlSetpoint.Request(thermostatId,
                ThermostatExtraControlType.FLOOR_WARMING, newSetpointValue)))
    }

    /**
     * Same stepping and clamping as tweakFloorHeating, applied to the humidity setpoint and its
     * metadata.
     */
    override fun tweakHumidity(tweakDirection: Tweak) {
        val newSetpointValue = when (tweakDirection) {
            Tweak.INCREMENT -> (humiditySetpoint.setpointValue + humiditySetpoint.setpointMetadata.stepSize)
                    .coerceAtMost(humiditySetpoint.setpointMetadata.maxValue)
            Tweak.DECREMENT -> (humiditySetpoint.setpointValue - humiditySetpoint.setpointMetadata.stepSize)
                    .coerceAtLeast(humiditySetpoint.setpointMetadata.minValue)
        }
        runCommand(setExtraControlSetpoint(
                SetExtraControlSetpoint.Request(thermostatId, ThermostatExtraControlType.HUMIDITY, newSetpointValue)))
    }

    override fun scheduleSetpoint(setpointType: ThermostatSetpointType, setpointValue: Int,
                                  setpointUnit: ThermostatUnit, heatCoolLabelTextColor: Int) {
        // The interaction starts before the command, so state emissions arriving during the drag
        // keep setpoints out of the view. The command is handed to scheduleSetSetpoint here, and
        // executePendingScheduledSetpointCommands runs it in flushScheduledSetpoints.
        interactionTracker.interactionStart(CLIMATE_INTERACTION_ID)
        runCommand(scheduleSetSetpoint(
                ScheduleSetSetpoint.Request(thermostatId, setpointType, setpointValue)))
        publishHeatCoolLabel(setpointType, setpointValue, setpointUnit, heatCoolLabelTextColor)
    }

    /**
     * In HEAT or AUX_HEAT mode, cool labels are suppressed. When currentMode is null, nothing is
     * suppressed.
     */
    private fun shouldHideCoolingLabel(): Boolean =
            currentMode == ThermostatMode.HEAT || currentMode == ThermostatMode.AUX_HEAT

    private fun shouldHideHeatingLabel(): Boolean = currentMode == ThermostatMode.COOL

    /**
     * For example, in mode COOL a HEAT setpoint publishes nothing, while a COOL setpoint still
     * does.
     */
    private fun shouldIgnorePublishingLabel(thermostatSetpointType: ThermostatSetpointType): Boolean =
            thermostatSetpointType == ThermostatSetpointType.COOL && shouldHideCoolingLabel()
                    || thermostatSetpointType == ThermostatSetpointType.HEAT && shouldHideHeatingLabel()

    private fun publishHeatCoolLabel(thermostatSetpointType: ThermostatSetpointType,
                                     thermostatSetpointValue: Int,
                                     unit: ThermostatUnit,
                                     heatCoolLabelTextColor: Int) {
        if (shouldIgnorePublishingLabel(thermostatSetpointType)) return
        // SINGLE_AUTO compares against the last reading. Setpoint 220 with current 210 gives a
        // heat-to label, while 210 or below gives cool-to. Types other than COOL, HEAT and
        // SINGLE_AUTO get the single-auto label.
        heatCoolPublisher.onNext(when (thermostatSetpointType) {
            ThermostatSetpointType.COOL -> HeatCoolLabel(climateTranslations.getCoolToLabel(thermostatSetpointValue.toTemperatureWithUnit(unit, climateTranslations)),
                    heatCoolLabelTextColor)
            ThermostatSetpointType.HEAT -> HeatCoolLabel(climateTranslations.getHeatToLabel(thermostatSetpointValue.toTemperatureWithUnit(unit, climateTranslations)),
                    heatCoolLabelTextColor)
            ThermostatSetpointType.SINGLE_AUTO -> if (thermostatSetpointValue > currentTemperature) {
                HeatCoolLabel(climateTranslations.getHeatToLabel(thermostatSetpointValue.toTemperatureWithUnit(unit, climateTranslations)),
                        heatCoolLabelTextColor)
            } else HeatCoolLabel(climateTranslations.getCoolToLabel(thermostatSetpointValue.toTemperatureWithUnit(unit, climateTranslations)),
                    heatCoolLabelTextColor)
            else -> HeatCoolLabel(climateTranslations.getSingleAutoLabel(thermostatSetpointValue.toTemperatureWithUnit(unit, climateTranslations)),
                    heatCoolLabelTextColor)
        })
    }

    override fun flushScheduledSetpoints() {
        // Ending the interaction first means that later states can carry setpoints again once the
        // tracker reports no ids.
        interactionTracker.interactionEnd(CLIMATE_INTERACTION_ID)
        // A 150 ms timer on the background scheduler fires once. Only then are the queued setpoint
        // commands executed for this thermostat.
        val completable = Flowable.timer(FLUSH_SETPOINTS_DELAY_MILLIS, TimeUnit.MILLISECONDS, backgroundScheduler)
                .firstElement()
                .flatMapCompletable { _ -> executePendingScheduledSetpointCommands(thermostatId) }
        runCommand(completable)
    }

    /**
     * Shows one scenes category with two left-side actions: new scene and edit scenes.
     */
    override fun showScenesDialog() = dispatchRoutingAction { router ->
        router.showFeatureMore(
                arrayOf(FeatureMoreCategory(
                        commonTranslations.scenes(),
                        listOf(FeatureMoreAction.LeftFeatureMoreAction(commonTranslations.newScene(), NewSceneClickAction),
                                FeatureMoreAction.LeftFeatureMoreAction(commonTranslations.editScenes(), EditScenesClickAction)))))
    }

    override fun openModeModal() = dispatchRoutingAction { router: MainRouter ->
        router.showClimateModal(getModeClimateModalCategory())
    }

    override fun openFanModal() = dispatchRoutingAction { router: MainRouter ->
        router.showClimateModal(getFanClimateModalCategory())
    }

    private fun openScheduleModal() = dispatchRoutingAction { router: MainRouter ->
        router.showClimateModal(getScheduleClimateModalCategory())
    }

    /**
     * Reads the current state once and logs a mode parameter ("dual" for DUAL_AUTO, "single"
     * otherwise), the setpoint type and the press. Locale.US keeps the lower-cased type name the
     * same on every device locale.
     */
    override fun logEvent(eventName: EventName, setpointType: ThermostatSetpointType, press: String) {
        val disposable = queryThermostatWithStateShared
                .firstOrError()
                .subscribeOn(backgroundScheduler)
                .subscribe (
                        {

                            it.also { thermostatWithState ->
                                Analytics.logEvent(eventName,
                                        EventParameter(EventParameterName.MODE, thermostatWithState.thermostatState.currentMode.getCurrentMode()),
                                        EventParameter(EventParameterName.SETPOINT, setpointType.name.toLowerCase(Locale.US)),
                                        EventParameter(EventParameterName.PRESS, press))
                            }
                        },
                        { logError(it) }
                )
        addDisposable(disposable)
    }

    private fun ThermostatMode.getCurrentMode(): String =
            if (this == ThermostatMode.DUAL_AUTO) "dual" else "single"

    /**
     * With no supported setpoints, the scale is the default for the current temperature's unit.
     * Otherwise it spans the smallest minValue to the largest maxValue. For example, HEAT 40..320
     * and COOL 50..370 give a scale of 40..370.
     */
    private fun ThermostatWithState.toClimateScale(): ClimateScale = when {
        thermostat.supportedSetpoints.isEmpty() -> thermostatState.currentTemperature.unit
                .defaultClimateScaleForUnit()
        else -> ClimateScale(
                thermostat.supportedSetpoints.minBy { it.metadata.minValue }?.metadata?.minValue?.toFloat() ?: 0f,
                thermostat.supportedSetpoints.maxBy { it.metadata.maxValue }?.metadata?.maxValue?.toFloat() ?: Float.MAX_VALUE
        )
    }

    private fun ThermostatUnit.defaultClimateScaleForUnit() = when (this) {
        ThermostatUnit.DECI_FAHRENHEIT -> ClimateScale.DEFAULT_FAHRENHEIT
        ThermostatUnit.DECI_CELSIUS -> ClimateScale.DEFAULT_CELSIUS
        // Units that are not temperatures get the EMPTY scale.
        ThermostatUnit.PERCENTAGE, ThermostatUnit.UNKNOWN -> ClimateScale.EMPTY
    }

    private fun getModeClimateModalCategory() = ClimateModalCategory(climateResources.mode(), ModeModalCategoryAction(this))

    private fun getFanClimateModalCategory() = ClimateModalCategory(climateResources.fan(), FanModalCategoryAction(this))

    private fun getScheduleClimateModalCategory() = ClimateModalCategory(climateResources.schedule(), ScheduleModalCategoryAction(this))

    /**
     * Picking a mode clears the setpoint interaction, so the setpoints of the new mode reach the
     * view even if a drag was open.
     */
    internal fun toClimateMode(isSelected: Boolean, mode: ThermostatMode) = ClimateModalAction.ClimateModeAction(isSelected,
            mode.toCurrentModeText(climateResources), mode, { clickedMode: ThermostatMode ->
        interactionTracker.clear(CLIMATE_INTERACTION_ID)
        runCommand(setThermostatMode(SetThermostatMode.Request(thermostatId, clickedMode)))
    })

    internal fun toFanSetting(isSelected: Boolean, fanSetting: ThermostatFanSetting) = ClimateModalAction.ClimateFanAction(isSelected,
            fanSetting.toCurrentFanSettingText(climateResources), fanSetting, { clickedFanSetting: ThermostatFanSetting ->
        runCommand(setThermostatFanSpeed(SetThermostatFanSpeed.Request(thermostatId, clickedFanSetting)))
    })

    /**
     * Any selected state other than ACTIVE sends false, disabling the schedule with this
     * scheduleId.
     */
    internal fun toSchedule(isSelected: Boolean, scheduleId: Int, schedulerState: ThermostatSchedulerState) = ClimateModalAction.ClimateScheduleAction(
            isSelected,
            schedulerState.toCurrentScheduleText(climateResources),
            schedulerState,
            { clickedSchedulerState: ThermostatSchedulerState ->
                runCommand(setThermostatScheduleState(
                        SetThermostatScheduleState.Request(thermostatId, scheduleId,
                                clickedSchedulerState == ThermostatSchedulerState.ACTIVE)))
            })

    private fun ThermostatWithState.toClimateViewModel(isUserChangingState: Boolean): ClimateViewModel {
        // Null means the view keeps its own setpoints while the user drags in an unchanged mode.
        // An empty list means the thermostat supports no modes. A mode change during a drag fails
        // the first branch and falls through to the last branch, which records the new mode and
        // clears the interaction. The NONE_SUPPORTED branch leaves currentMode as it was.
        val setpointList: List<ClimateSetpoint>? = when {
            isUserChangingState && currentMode == thermostatState.currentMode -> null
            thermostatState.currentMode == ThermostatMode.NONE_SUPPORTED -> listOf()
            else -> {
                if (currentMode != thermostatState.currentMode) {
                    currentMode = thermostatState.currentMode
                    interactionTracker.clear(CLIMATE_INTERACTION_ID)
                }
                // Each current setpoint state is paired with the supported setpoint of the same
                // type to get its metadata. States without a matching type are dropped.
                thermostatState.currentSetPointStates.mapNotNull { state ->
                    thermostat.supportedSetpoints.firstOrNull { state.type == it.type }
                            ?.let { ClimateSetpoint(it.metadata, it.type, state.currentSetting) }
                }
            }
        }
        // Stored here for publishHeatCoolLabel's SINGLE_AUTO comparison.
        currentTemperature = thermostatState.currentTemperature.value

        return ClimateViewModel(
                currentTemperature,
                thermostatState.currentTemperature.value.toTemperatureWithUnit(
                        thermostatState.currentTemperature.unit, climateTranslations),
                thermostatState.currentMode.takeIf { it != ThermostatMode.NONE_SUPPORTED },
                thermostatState.currentFanSetting.takeIf { it != ThermostatFanSetting.NONE_SUPPORTED },
                when {
                    // toClimateViewState sets hasScheduleEvents before calling this, so the label
                    // reflects the same state.
                    hasScheduleEvents -> thermostatState.currentSchedulerState.toCurrentScheduleLabelText(climateResources)
                    else -> climateResources.noEvents()
                },
                this.toClimateScale(),
                setpointList,
                this.getCurrentScheduledEvent(),
                this.getNextScheduledEvent(),
                thermostat.heatCoolDeadband,
                thermostat.supportedSetpoints.isNotEmpty()
                )
    }

    /**
     * The setpoint value is stored even when the result is null for lack of a reading. The reading
     * and the setpoint are both formatted with the reading's unit, and the icon is shown only
     * while the control is operationally active.
     */
    private fun toHumidityViewModel(thermostatExtraControlState: ThermostatExtraControlState): ClimateHumidityViewModel? {
        humiditySetpoint.setpointValue = thermostatExtraControlState.currentSetpoint
        return thermostatExtraControlState.currentReading?.let { currentReading ->
            ClimateHumidityViewModel(
                    currentReading.value.toTemperatureWithUnit(
                            currentReading.unit, climateTranslations),
                    thermostatExtraControlState.isOn,
                    humiditySetpoint.setpointValue.toTemperatureWithUnit(
                            currentReading.unit, climateTranslations),
                    if (thermostatExtraControlState.operationalStateActive) {
                        climateResources.humidifyingIcon()
                    } else {
                        null
                    }
            )
        }
    }

    /**
     * Stores the setpoint value, then builds nothing when there is no current reading. The on/off
     * text needs both OFF and ON among the capabilities; for example, [ON, CURRENT_READING] shows
     * "—".
     */
    private fun toFloorHeatingViewModel(thermostatExtraControlState: ThermostatExtraControlState,
                                        extraControlCapabilities: List<ThermostatExtraControlCapability>)
            : ClimateFloorHeatingViewModel? {
        floorHeatingSetpoint.setpointValue = thermostatExtraControlState.currentSetpoint
        return thermostatExtraControlState.currentReading?.let { currentReading ->

            ClimateFloorHeatingViewModel(
                    currentReading.value.toTemperatureWithUnit(
                            currentReading.unit, climateTranslations
                    ),
                    if (extraControlCapabilities.containsAll(readingCapabilities))
                        (if (thermostatExtraControlState.isOn) commonTranslations.on() else  commonTranslations.off()) else "—",
                    thermostatExtraControlState.isOn,
                    thermostatExtraControlState.currentReading?.let {
                        floorHeatingSetpoint.setpointValue.toTemperatureWithUnit(
                                currentReading.unit, climateTranslations)
                    },
                    if (thermostatExtraControlState.operationalStateActive) {
                        climateResources.floorHeatingIcon()
                    } else {
                        null
                    }
            )
        }
    }

    private fun Boolean.toExtraControlMode(): ThermostatExtraControlMode =
            if (this) ThermostatExtraControlMode.ON else ThermostatExtraControlMode.OFF

    /**
     * Order matters here. The schedule flag and the extra-control metadata are updated before the
     * view models that read them are built.
     */
    internal fun toClimateViewState(
            viewState: ClimateViewState,
            thermostatWithState: ThermostatWithState,
            isUnderInteraction: Boolean
    ) {
        thermostatWithState.thermostat.schedule.firstOrNull()?.events?.let { hasScheduleEvents = it.isNotEmpty() }
        viewState.apply {
            climateTitle = climateResources.climateTitle(thermostatWithState.thermostat.name)
            // Takes the first operational state that maps to a heating or cooling icon and skips
            // the others. The result is null when none maps.
            activeIndicatorRes = thermostatWithState.thermostatState.currentOperationalStates.asSequence()
                    .map { operationalState ->
                        when (operationalState) {
                            ThermostatOperationalState.HEAT_ACTIVE, ThermostatOperationalState.AUX_HEAT_ACTIVE -> climateResources.heatingIcon()
                            ThermostatOperationalState.COOL_ACTIVE -> climateResources.coolingIcon()
                            else -> null
                        }
                    }
                    .filterNotNull()
                    .firstOrNull()
            // copy replaces only the metadata, so the last reported setpointValue survives until
            // the next extra-control state overwrites it.
            thermostatWithState.thermostat.supportedExtraControls.forEach { extraControl ->
                when (extraControl.type) {
                    ThermostatExtraControlType.HUMIDITY -> extraControl.setpointMetadata?.let {
                        humiditySetpoint = humiditySetpoint.copy(setpointMetadata = it)
                    }
                    ThermostatExtraControlType.FLOOR_WARMING -> extraControl.setpointMetadata?.let {
                        floorHeatingSetpoint = floorHeatingSetpoint.copy(setpointMetadata = it)
                    }
                    else -> {}
                }
            }
            // For each control type, derives which widgets to show: a temperature display when
            // CURRENT_READING is present, a toggle for any of OFF, ON or AUTO, and a setpoint when
            // metadata exists. If a type appears twice, toMap keeps the later entry.
            capabilitiesPerExtraControl = thermostatWithState.thermostat.supportedExtraControls.asSequence().map { extraControl: ThermostatExtraControl ->
                val isExtraControlSetpointVisible = extraControl.setpointMetadata != null
                val isExtraControlToggleVisible = extraControl.capabilities.any { it in toggleCapabilities }
                val isExtraControlTempDisplayVisible = ThermostatExtraControlCapability.CURRENT_READING in extraControl.capabilities
                extraControl.type to ExtraControlClimateCapability(
                        isExtraControlTempDisplayVisible,
                        isExtraControlToggleVisible,
                        isExtraControlSetpointVisible
                )
            }.toMap()
            climateViewModel = thermostatWithState.toClimateViewModel(isUnderInteraction)
            // Because the sequence is lazy, only the first FLOOR_WARMING state is mapped. Its
            // capabilities come from the first matching supported control, or from an empty list,
            // which yields the "—" text.
            climateFloorHeatingViewModel = thermostatWithState.thermostatState.currentExtraControlStates
                    .asSequence()
                    .filter { thermostatExtraControlState ->
                        thermostatExtraControlState.type == ThermostatExtraControlType.FLOOR_WARMING
                    }
                    .map { toFloorHeatingViewModel(it,
                            thermostatWithState.thermostat.supportedExtraControls
                                    .firstOrNull { it.type == ThermostatExtraControlType.FLOOR_WARMING }
                                    ?.capabilities ?: listOf()) }
                    .firstOrNull()
            // Only the first HUMIDITY state is mapped, and it also updates humiditySetpoint's
            // value.
            climateHumidityViewModel = thermostatWithState.thermostatState.currentExtraControlStates
                    .asSequence()
                    .filter { thermostatExtraControlState ->
                        thermostatExtraControlState.type == ThermostatExtraControlType.HUMIDITY
                    }
                    .map { toHumidityViewModel(it) }
                    .firstOrNull()
        }
    }

    private fun ThermostatWithState.getCurrentScheduledEvent(): String? {
        val firstSchedule = thermostat.schedule.getFirstSchedule()
        // No current-event text is shown when the first schedule is missing (the EMPTY instance),
        // has no events, or has no enabled event.
        return if (firstSchedule === ThermostatSchedule.EMPTY || firstSchedule.events.isEmpty() ||
                firstSchedule.events.none { event -> event.enabled }) {
            null
        } else {
            // ACTIVE shows the current event's name, or "-" when its id is not in the list.
            // TEMPORARY_OVERRIDE shows "-", and INACTIVE shows the holding text.
            when (thermostatState.currentSchedulerState) {
                ThermostatSchedulerState.ACTIVE -> {
                    val event = thermostat.schedule.getFirstSchedule().events
                            .searchScheduleEvent(thermostatState.currentScheduleEventId)
                    event?.name ?: "-"
                }
                ThermostatSchedulerState.TEMPORARY_OVERRIDE -> "-"
                ThermostatSchedulerState.INACTIVE -> climateResources.holding()
            }
        }
    }

    private fun ThermostatWithState.getNextScheduledEvent(): String? {
        val firstSchedule = thermostat.schedule.getFirstSchedule()
        return if (firstSchedule === ThermostatSchedule.EMPTY || firstSchedule.events.isEmpty() ||
                firstSchedule.events.none { event -> event.enabled }) {
            null
        } else {
            when (thermostatState.currentSchedulerState) {
                ThermostatSchedulerState.ACTIVE, ThermostatSchedulerState.TEMPORARY_OVERRIDE -> {
                    val nextEvent = thermostat.schedule.getFirstSchedule().events
                            .searchScheduleEvent(thermostatState.nextScheduleEventId)
                    val currentEvent = thermostat.schedule.getFirstSchedule().events
                            .searchScheduleEvent(thermostatState.currentScheduleEventId)
                    // The first branch compares the next event with the current one, so when both
                    // ids are missing, null equals null and the result is "-". When only the next
                    // event is missing, the result is null. Otherwise the text gives the next
                    // event's day/time and name.
                    when (nextEvent) {
                        currentEvent -> "-"
                        null -> null
                        else -> {
                            val timeToExecute = nextEvent.timeToExecute
                            climateResources.nextEvent(timeToExecute.formatToDayTime(), nextEvent.name)
                        }
                    }
                }
                // With the scheduler inactive there is no next event to show, so "-" is used.
                ThermostatSchedulerState.INACTIVE -> "-"
            }
        }
    }

    private fun List<ThermostatScheduleEvent>.searchScheduleEvent(scheduleEventId: Int) =
            firstOrNull { thermostatScheduleEvent -> thermostatScheduleEvent.id == scheduleEventId }


    /**
     * A thermostat without schedules yields ThermostatSchedule.EMPTY, which the callers above
     * check by identity.
     */
    private fun List<ThermostatSchedule>.getFirstSchedule() = firstOrNull() ?: ThermostatSchedule.EMPTY

    private fun showNoScheduledEvents() = dispatchRoutingAction(NoScheduledEventsRoute(this))

    internal fun routeToClimateAdvancePassword(
            callback: (Int) -> Unit,
            showSchedule: Boolean
    ) {
        // Disposing first means only the most recent request reaches PasswordRequiredConsumer.
        openAdvancedPasswordDisposable.dispose()

        // Takes only the first value of the password-required query, computed on the background
        // scheduler; errors are logged.
        openAdvancedPasswordDisposable = queryIsAdvancedUserPasswordRequired()
                .firstOrError()
                .subscribeOn(backgroundScheduler)
                .subscribe(PasswordRequiredConsumer(this, showSchedule, callback), Consumer { logError(it) })
    }
}
