/*
 * Drives the screen that creates or edits one scheduled event on one thermostat. Construction
 * builds a shared stream that takes the thermostat's first schedule, stores it in currentSchedule
 * and picks out the event whose id equals scheduleEventId. onStart combines that event once with
 * the supported setpoints to fill the view state, either from the stored event or from default
 * values, and closes the screen if an edited event disappears. Later view input arrives as a
 * ScheduleEventModel, which buildThermostatScheduleEventModel turns into a ThermostatScheduleEvent
 * for the unsaved-change check against currentThermostatScheduleEvent and for saving. Two
 * BehaviorProcessors hold the enabled flag and the last tweaked setpoint for the view.
 */
package com.gardatix.phoenix.climateschedule.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.climatelib.exception.DuplicateScheduleNameException
import com.gardatix.phoenix.climatelib.exception.InvalidScheduleNameException
import com.gardatix.phoenix.climatelib.interaction.Tweak
import com.gardatix.phoenix.climatelib.model.ClimateSetpoint
import com.gardatix.phoenix.climatelib.model.ScheduleDayOfWeek
import com.gardatix.phoenix.climatelib.model.ThermostatSchedule
import com.gardatix.phoenix.climatelib.model.ThermostatScheduleEvent
import com.gardatix.phoenix.climatelib.model.ThermostatSetpoint
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.model.ThermostatUnit
import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import com.gardatix.phoenix.climatelib.translations.formatToDayTime
import com.gardatix.phoenix.climatelib.usecase.AddOrUpdateSchedule
import com.gardatix.phoenix.climatelib.usecase.DeleteSchedule
import com.gardatix.phoenix.climatelib.usecase.QueryIsMoreThanOneThermostatAvailable
import com.gardatix.phoenix.climatelib.usecase.QuerySupportedThermostatSetpoints
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatSchedules
import com.gardatix.phoenix.climateschedule.translations.ClimateScheduleTranslations
import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreAction
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreCategory
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.phoenixnavigation.model.ScheduleEventModel
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import kotlin.math.max
import kotlin.math.min

/**
 * scheduleEventId is compared with NEW_SCHEDULE_ID to choose between the new-schedule form and the
 * edit form.
 */
class ClimateSchedulePresenter(
    private val thermostatId: Int,
    private val scheduleEventId: Int,
    private val climateScheduleTranslations: ClimateScheduleTranslations,
    private val climateTranslations: ClimateTranslations,
    private val querySupportedThermostatSetpoints: QuerySupportedThermostatSetpoints,
    queryThermostatSchedules: QueryThermostatSchedules,
    private val queryIsMoreThanOneThermostatAvailable: QueryIsMoreThanOneThermostatAvailable,
    private val addOrUpdateSchedule: AddOrUpdateSchedule,
    private val deleteSchedule: DeleteSchedule
) : BasePresenter<ClimateScheduleContract.View, ClimateScheduleViewState, MainRouter>(),
    ClimateScheduleContract.Presenter {

    /**
     * Emits the edited event for each distinct schedule list, or ThermostatScheduleEvent.EMPTY
     * when the first schedule has no event with scheduleEventId.
     */
    private val queryThermostatScheduleEvent: Flowable<ThermostatScheduleEvent>
    /**
     * Baseline for change detection: the loaded event with its setpoints filtered to supported
     * types and sorted by type ordinal, the same shape buildThermostatScheduleEventModel produces.
     * It stays EMPTY on the new-schedule path.
     */
    private var currentThermostatScheduleEvent: ThermostatScheduleEvent = ThermostatScheduleEvent.EMPTY
    /**
     * Set as a side effect of the query stream, so its id is only meaningful once that stream has
     * emitted; add, update and delete requests all read it.
     */
    private var currentSchedule: ThermostatSchedule = ThermostatSchedule.EMPTY

    /**
     * Has no initial value; onStart seeds it from the loaded event, so toggleIsEnabled must not
     * run before that first emission.
     */
    private val isScheduleEnabledPublisher = BehaviorProcessor.create<Boolean>()

    /**
     * Starts at ClimateSetpoint.EMPTY so that value!! in tweakSetpointWithDirection always finds a
     * value.
     */
    private val climatePublisher = BehaviorProcessor.createDefault(ClimateSetpoint.EMPTY)

    /**
     * Starts disposed, so the first dispose() in showEditMenu does nothing.
     */
    private var showCopyToAnotherThermostatDisposable: Disposable = Disposables.disposed()

    /**
     * Setpoints shown on the form; written by whichever view-state action onStart chose.
     */
    private var scheduleSetpoints: List<ClimateSetpoint> = emptyList()

    /**
     * Values are in tenths of a degree, so HEAT gives 200 = 20.0 °C or 680 = 68.0 °F. A type or
     * unit missing here falls back to 0 in toNewScheduleViewStateAction.
     */
    private val defaultSetpointValues = mapOf(
        ThermostatSetpointType.HEAT to mapOf(
            ThermostatUnit.DECI_CELSIUS to 200,
            ThermostatUnit.DECI_FAHRENHEIT to 680
        ),
        ThermostatSetpointType.COOL to mapOf(
            ThermostatUnit.DECI_CELSIUS to 240,
            ThermostatUnit.DECI_FAHRENHEIT to 750
        ),
        ThermostatSetpointType.SINGLE_AUTO to mapOf(
            ThermostatUnit.DECI_CELSIUS to 220,
            ThermostatUnit.DECI_FAHRENHEIT to 720
        )
    )

    init {
        // distinctUntilChanged drops repeated identical lists before any mapping; an empty list
        // maps to ThermostatSchedule.EMPTY.
        val queryThermostatSchedule = queryThermostatSchedules(thermostatId)
            .distinctUntilChanged()
            .map(::getFirstSchedule)
            .doOnNext { currentSchedule = it }

        // Passed through shareReplayLatest because onStart subscribes to it twice.
        queryThermostatScheduleEvent = queryThermostatSchedule.map(::getThermostatScheduleEvent)
            .shareReplayLatest()
    }

    /**
     * Blank state shown until the one-shot query action in onStart fills it.
     */
    override fun initialViewState(): ClimateScheduleViewState = ClimateScheduleViewState(
        title = "",
        scheduleName = "",
        scheduleActiveDays = emptyList(),
        climateSetpoints = emptyList(),
        timeToExecute = Selection.EMPTY,
        isScheduleEnabled = false,
        scheduleNameError = Box.empty(),
        scheduleSaveError = Box.empty(),
        isInEditMode = false
    )

    override fun onStart() {
        // Pushes the enabled flag only while the combined query below is subscribed; after its
        // first combined value firstOrError cancels upstream, so later remote changes no longer
        // overwrite the user's toggle.
        val queryEvent = queryThermostatScheduleEvent.doOnNext { isScheduleEnabledPublisher.onNext(it.enabled) }
        val querySupportedSetpoints = querySupportedThermostatSetpoints(thermostatId)

        // firstOrError makes the form fill exactly once; later schedule updates do not re-render
        // it, and an upstream that completes without a combined value becomes an error.
        val queryAction = Flowable.combineLatest(queryEvent, querySupportedSetpoints, BiFunction(::toThermostatScheduleEventAction))
            .firstOrError()
            .toFlowable()
        query(queryAction)

        // The edited event no longer exists, so the screen is closed
        val thermostatListClosingDisposable = queryThermostatScheduleEvent
            .filter { it === ThermostatScheduleEvent.EMPTY && scheduleEventId != NEW_SCHEDULE_ID }
            .subscribeOn(backgroundScheduler)
            .subscribe({
                // Fires for an edit screen whose event is no longer found, for example after a
                // successful delete, closing any popup and then the screen.
                dispatchRoutingAction { router ->
                    router.closePopup()
                    // The same back-stack tag is used by closeScreen and
                    // closeScreenFromDiscardChanges, so all three close the same screen.
                    router.markForClosing("ClimateScheduleBackStackTag")
                }
            }, ::logError)

        // Registered so it is disposed with the presenter.
        addDisposable(thermostatListClosingDisposable)
    }

    override fun climateViewModel(): Flowable<ClimateSetpoint> = climatePublisher

    override fun isScheduleEnabled(): Flowable<Boolean> = isScheduleEnabledPublisher

    override fun toggleIsEnabled() {
        // Flips the last value, which requires onStart to have emitted one.
        isScheduleEnabledPublisher.onNext(!isScheduleEnabledPublisher.value!!)
    }

    /**
     * The new value is computed from the passed setpoint, not the stored one, and is clamped to
     * its metadata range: value 215, step 5, max 220 gives min(220, 220) = 220, and a further
     * increment stays 220. Any other Tweak value is ignored.
     */
    override fun tweakSetpointWithDirection(tweakDirection: Tweak, setpoint: ClimateSetpoint) {
        when (tweakDirection) {
            Tweak.INCREMENT -> climatePublisher.onNext(
                climatePublisher.value!!.copy(
                    metadata = setpoint.metadata,
                    type = setpoint.type,
                    value = min(setpoint.value + setpoint.metadata.stepSize, setpoint.metadata.maxValue)
                )
            )
            Tweak.DECREMENT -> climatePublisher.onNext(
                climatePublisher.value!!.copy(
                    metadata = setpoint.metadata,
                    type =  setpoint.type,
                    value = max(setpoint.value - setpoint.metadata.stepSize, setpoint.metadata.minValue)
                )
            )
            else->{

            }
        }
    }

    /**
     * Only the first schedule is ever used; an empty list yields EMPTY.
     */
    private fun getFirstSchedule(thermostatSchedules: List<ThermostatSchedule>): ThermostatSchedule {
        return thermostatSchedules.firstOrNull() ?: ThermostatSchedule.EMPTY
    }

    private fun getThermostatScheduleEvent(thermostatSchedule: ThermostatSchedule): ThermostatScheduleEvent {
        // A missing id yields EMPTY, which the onStart filter treats as a deleted event when
        // editing.
        val thermostatScheduleEvent = thermostatSchedule.events.find { it.id == scheduleEventId }
        return thermostatScheduleEvent ?: ThermostatScheduleEvent.EMPTY
    }

    private fun toThermostatScheduleEventAction(
        thermostatScheduleEvent: ThermostatScheduleEvent,
        supportedSetpoints: List<ThermostatSetpoint>
    ): (ClimateScheduleViewState) -> Unit {
        // Edit mode needs both a found event and a non-new id; an edit id whose event is absent
        // falls through to the new-schedule form.
        return if (thermostatScheduleEvent != ThermostatScheduleEvent.EMPTY && scheduleEventId != NEW_SCHEDULE_ID) {
            toExistingScheduleViewStateAction(thermostatScheduleEvent, supportedSetpoints)
        } else {
            toNewScheduleViewStateAction(supportedSetpoints)
        }
    }

    private fun toExistingScheduleViewStateAction(
        thermostatScheduleEvent: ThermostatScheduleEvent,
        supportedSetpoints: List<ThermostatSetpoint>
    ): (ClimateScheduleViewState) -> Unit {
        return {
            // Keeps only setpoints the thermostat supports, pairing the thermostat's metadata with
            // the event's stored setting, in the event's order.
            scheduleSetpoints = thermostatScheduleEvent.setpoints.mapNotNull { climateSetpoint ->
                supportedSetpoints.find { s -> s.type == climateSetpoint.type }
                    ?.let { setpoint -> ClimateSetpoint(setpoint.metadata, climateSetpoint.type, climateSetpoint.currentSetting) }
            }

            // Yields the event's own setpoints for supported types sorted by type ordinal,
            // matching the sort in buildThermostatScheduleEventModel so an untouched form compares
            // equal.
            val sortedSupportedSetpoints = supportedSetpoints.mapNotNull { setpoint ->
                thermostatScheduleEvent.setpoints.find { climateSetpoint -> setpoint.type == climateSetpoint.type }
            }.sortedBy { climateSetpoint -> climateSetpoint.type.ordinal }

            // Rebuilt rather than stored directly so the setpoint list has the filtered, sorted
            // form used in comparisons.
            currentThermostatScheduleEvent = with(thermostatScheduleEvent) {
                ThermostatScheduleEvent(
                    id,
                    name,
                    enabled,
                    daysOfWeek,
                    timeToExecute,
                    sortedSupportedSetpoints
                )
            }

            it.title = climateScheduleTranslations.editSchedule()
            it.scheduleActiveDays = thermostatScheduleEvent.daysOfWeek
            it.scheduleName = thermostatScheduleEvent.name
            it.isInEditMode = true
            it.climateSetpoints = scheduleSetpoints
            it.isScheduleEnabled = thermostatScheduleEvent.enabled
            // The stored time is formatted to a day time and parsed back into the picker's
            // Selection.
            it.timeToExecute = climateScheduleTranslations.parseIsoTime(thermostatScheduleEvent.timeToExecute.formatToDayTime())
        }
    }

    private fun toNewScheduleViewStateAction(supportedSetpoints: List<ThermostatSetpoint>): (ClimateScheduleViewState) -> Unit {
        return {
            // Every supported setpoint gets a default by type and unit, for example COOL in
            // DECI_FAHRENHEIT gives 750. currentThermostatScheduleEvent is not set on this path.
            scheduleSetpoints = supportedSetpoints.map { climateSetpoint ->
                ClimateSetpoint(
                    climateSetpoint.metadata,
                    climateSetpoint.type,
                    defaultSetpointValues[climateSetpoint.type]?.get(climateSetpoint.metadata.unit) ?: 0
                )
            }
            it.title = climateScheduleTranslations.newSchedule()
            // A new schedule starts active on every day.
            it.scheduleActiveDays = ScheduleDayOfWeek.values().toList()
            it.climateSetpoints = scheduleSetpoints
            it.isScheduleEnabled = false
        }
    }

    override fun showEditMenu(scheduleEventModel: ScheduleEventModel) {
        // Cancels a pending lookup so repeated taps do not open several menus.
        showCopyToAnotherThermostatDisposable.dispose()
        showCopyToAnotherThermostatDisposable = queryIsMoreThanOneThermostatAvailable().firstOrError().subscribeOn(backgroundScheduler)
            .subscribe({ isMoreThanOneThermostatAvailable ->
                    dispatchRoutingAction {
                        val featureMoreCategory = FeatureMoreCategory(
                            climateScheduleTranslations.editTitle(),
                            mutableListOf<FeatureMoreAction>().apply {
                                add(
                                    FeatureMoreAction.LeftFeatureMoreAction(
                                        climateScheduleTranslations.deleteSchedule()
                                    ) { deleteAction() }
                                )

                                // Copying is offered only when another thermostat exists.
                                if (isMoreThanOneThermostatAvailable) {
                                    add(copyToAnotherThermostatAction(scheduleEventModel))
                                }
                            }
                        )

                        it.showFeatureMore(arrayOf(featureMoreCategory))
                    }
            }, ::logError)
    }

    /**
     * Returns true on both paths, since showDiscardChangesPopup also returns true.
     */
    override fun close(scheduleEventModel: ScheduleEventModel): Boolean {
        return if (isScheduledEventChanged(scheduleEventModel)) {
            showDiscardChangesPopup()
        } else {
            closeScreen()
            true
        }
    }

    private fun isScheduledEventChanged(scheduleEventModel: ScheduleEventModel): Boolean {
        val scheduledEvent = buildThermostatScheduleEventModel(scheduleEventModel)
        // With no baseline, such as for a new schedule, any built event other than EMPTY counts as
        // a change; EMPTY is checked by identity.
        return if (currentThermostatScheduleEvent === ThermostatScheduleEvent.EMPTY) scheduledEvent != ThermostatScheduleEvent.EMPTY
        else scheduledEvent != currentThermostatScheduleEvent
    }

    override fun closeScreen() {
        dispatchRoutingAction { router -> router.markForClosing("ClimateScheduleBackStackTag") }
    }

    private fun copyToAnotherThermostatAction(scheduleEventModel: ScheduleEventModel): FeatureMoreAction.LeftFeatureMoreAction {
        return FeatureMoreAction.LeftFeatureMoreAction(climateScheduleTranslations.copyToAnotherThermostat()) {
            // Unsaved edits must be saved first; the save popup then continues to the thermostat
            // list after a successful save.
            dispatchRoutingAction { router ->
                if (isScheduledEventChanged(scheduleEventModel)) {
                    showSaveChangesPopup(scheduleEventModel)
                } else {
                    router.showThermostatsForScheduleEventCopy(thermostatId, scheduleEventModel)
                }
            }
        }
    }

    private fun showDiscardChangesPopup(): Boolean {
        dispatchRoutingAction { mainRouter ->
            mainRouter.showPopupMessage(
                PopupMessage(
                    title = climateScheduleTranslations.discardChangesWarning(),
                    leftButton = PopupMessageButton.RegularPopupMessageButton(climateScheduleTranslations.discard()) {
                        closeScreenFromDiscardChanges()
                    },
                    rightButton = PopupMessageButton.BoldPopupMessageButton(climateScheduleTranslations.cancel()) {
                        dispatchRoutingAction(MainRouter::goBack)
                    }
                )
            )
        }

        // Always true, matching the direct close path in close.
        return true
    }

    private fun showSaveChangesPopup(scheduleEventModel: ScheduleEventModel): Boolean {
        dispatchRoutingAction { mainRouter ->
            mainRouter.showPopupMessage(
                PopupMessage(
                    title = climateScheduleTranslations.saveChangesWarning(),
                    leftButton = PopupMessageButton.RegularPopupMessageButton(climateScheduleTranslations.cancel()) {
                        dispatchRoutingAction(MainRouter::goBack)
                    },
                    rightButton = PopupMessageButton.BoldPopupMessageButton(climateScheduleTranslations.save()) {
                        // On success this closes the popup and opens the thermostat list; on
                        // failure renderErrorState updates the form and no navigation happens.
                        saveScheduleInternal(scheduleEventModel) {
                            showThermostatsForCopy(scheduleEventModel)
                        }
                    }
                )
            )
        }
        // Always false, unlike showDiscardChangesPopup; the result is not used in
        // copyToAnotherThermostatAction.
        return false
    }

    private fun deleteAction() {
        dispatchRoutingAction { mainRouter ->
            mainRouter.showPopupMessage(
                PopupMessage(
                    title = climateScheduleTranslations.deleteWarning(currentThermostatScheduleEvent.name),
                    leftButton = PopupMessageButton.RegularPopupMessageButton(climateScheduleTranslations.cancel()) {
                        dispatchRoutingAction(MainRouter::goBack)
                    },
                    rightButton = PopupMessageButton.WarningPopupMessageButton(climateScheduleTranslations.deleteSchedule()) {
                        deleteSchedule()
                    }
                )
            )
        }
    }

    private fun deleteSchedule() {
        Analytics.logEvent(EventName.CLIMATE_SCHEDULED_EVENTS_DELETE)
        // Both completion and error only close the popup; the screen itself closes through the
        // onStart filter once the stream no longer contains the event.
        deleteSchedule(DeleteSchedule.Request(thermostatId, currentSchedule.id, scheduleEventId))
            .doOnComplete { closeScreenFromDeletePopup() }
            .doOnError {
                // The failure is logged and not shown to the user.
                logWarn(it)
                closeScreenFromDeletePopup()
            }
            .runCommand()
    }

    override fun saveSchedule(scheduleEventModel: ScheduleEventModel) {
        Analytics.logEvent(EventName.CLIMATE_SCHEDULED_EVENTS_CREATE_NEW)
        // After a successful save the screen closes; errors keep it open.
        saveScheduleInternal(scheduleEventModel, ::closeScreen)
    }

    private fun saveScheduleInternal(scheduleEventModel: ScheduleEventModel, onCompleteAction: () -> Unit) {
        addOrUpdateSchedule(
            AddOrUpdateSchedule.Request(
                thermostatId,
                currentSchedule.id,
                buildThermostatScheduleEventModel(scheduleEventModel)
            )
        )
            .doOnComplete { onCompleteAction() }
            .doOnError {
                // No completion action runs on error, so the form stays open with the error shown.
                renderErrorState(it, scheduleEventModel)
            }
            .runCommand()
    }

    private fun buildThermostatScheduleEventModel(scheduleEventModel: ScheduleEventModel): ThermostatScheduleEvent {
        // Hour, minute and day period from the form are converted into the ISO time the schedule
        // model stores.
        val timeToExecute = climateTranslations.convertToIsoTime(
            scheduleEventModel.hourToExecute,
            scheduleEventModel.minuteToExecute,
            scheduleEventModel.dayPeriod
        )

        // Sorting by type ordinal gives the same order as the baseline, so order alone never
        // counts as a change.
        val sortedSetpoints = scheduleEventModel.setpoints.sortedBy { it.type.ordinal }
        // Reuses the screen's scheduleEventId, so a new schedule carries NEW_SCHEDULE_ID.
        return ThermostatScheduleEvent(
            scheduleEventId,
            scheduleEventModel.scheduleName,
            scheduleEventModel.isEnabled,
            scheduleEventModel.scheduleDaysOfWeek,
            timeToExecute,
            sortedSetpoints
        )
    }

    private fun renderErrorState(error: Throwable, scheduleEventModel: ScheduleEventModel) {
        mutateViewState { viewState ->
            viewState.scheduleName = scheduleEventModel.scheduleName
            viewState.scheduleActiveDays = scheduleEventModel.scheduleDaysOfWeek
            // Name problems go to the name field; any other failure is logged and shown as a
            // general save error.
            when (error) {
                is InvalidScheduleNameException -> viewState.scheduleNameError.set(climateScheduleTranslations.invalidScheduleNameError())
                is DuplicateScheduleNameException -> viewState.scheduleNameError.set(climateScheduleTranslations.duplicateScheduleNameError())
                else -> {
                    logWarn(error)
                    viewState.scheduleSaveError.set(climateScheduleTranslations.someSettingsCouldNotBeApplied())
                }
            }
        }
    }

    private fun showThermostatsForCopy(scheduleEventModel: ScheduleEventModel) {
        dispatchRoutingAction { router ->
            router.closePopup()
            router.showThermostatsForScheduleEventCopy(thermostatId, scheduleEventModel)
        }
    }

    private fun closeScreenFromDeletePopup() {
        // Only the popup closes here; the screen closes through the filter set up in onStart.
        dispatchRoutingAction { router -> router.closePopup() }
    }

    private fun closeScreenFromDiscardChanges() {
        dispatchRoutingAction { router ->
            router.closePopup()
            router.markForClosing("ClimateScheduleBackStackTag")
        }
    }

    override fun onDestroy() {
        // This disposable was never passed to addDisposable, so it is disposed here before the
        // base cleanup.
        showCopyToAnotherThermostatDisposable.dispose()
        super.onDestroy()
    }
}
