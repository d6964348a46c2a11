/*
 * Lets the user pick other thermostats and copy one scheduled event into the first schedule of
 * each picked thermostat. onStart builds a flat list of room headers, each followed by its
 * thermostat rows, leaving out the thermostat being edited. It also turns each copy result into a
 * toast. onSelectedChanged toggles (thermostat, schedule) pairs in a mutable list. Both row
 * building and applyToAll read that list. applyToAll saves the event once per pair, reports one
 * result and then marks the screen for closing.
 */
package com.gardatix.phoenix.climateschedulethermostats.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.climatelib.model.ThermostatSchedule
import com.gardatix.phoenix.climatelib.model.ThermostatScheduleEvent
import com.gardatix.phoenix.climatelib.model.ThermostatWithState
import com.gardatix.phoenix.climatelib.resources.ClimateResources
import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import com.gardatix.phoenix.climatelib.usecase.AddOrUpdateSchedule
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatsWithState
import com.gardatix.phoenix.climateschedulethermostats.translations.ClimateScheduleThermostatsTranslations
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.model.ScheduleEventModel
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.usecase.QueryRooms

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.PublishProcessor

internal class ClimateScheduleThermostatsPresenter(
  private val thermostatId: Int,
  private val scheduleEventModel: ScheduleEventModel,
  private val queryRooms: QueryRooms,
  private val queryThermostatsWithStates: QueryThermostatsWithState,
  private val addOrUpdateSchedule: AddOrUpdateSchedule,
  private val climateTranslations: ClimateTranslations,
  private val climateResources: ClimateResources,
  private val climateScheduleThermostatsTranslations: ClimateScheduleThermostatsTranslations
) : BasePresenter<ClimateScheduleThermostatsContract.View, ClimateScheduleThermostatsViewState, MainRouter>(),
  ClimateScheduleThermostatsContract.Presenter {

  /**
   * Carries one result per applyToAll call into the toast. As a PublishProcessor it does not
   * replay, so a result emitted before onStart subscribes is lost.
   */
  private val copyThermostatsResultPublisher = PublishProcessor.create<Boolean>()
  /**
   * Holds the selected pairs in tap order, which is also the order of the save requests. A pair is
   * never stored twice, because a second tap removes it.
   */
  private val scheduleThermostatIds = mutableListOf<ThermostatWithSchedule>()

  override fun initialViewState(): ClimateScheduleThermostatsViewState {
    return ClimateScheduleThermostatsViewState(emptyList())
  }

  override fun onStart() {
    // combineLatest waits until both queries have emitted. After that, every change in either one
    // rebuilds all rows, and each rebuild reads isSelected again from scheduleThermostatIds.
    Flowable
      .combineLatest(queryRooms(), queryThermostatsWithStates(),
        BiFunction<List<Room>, List<ThermostatWithState>, (ClimateScheduleThermostatsViewState) -> Unit> { rooms, thermostatsWithStates ->
          toViewStateAction(rooms, thermostatsWithStates)
        })
      .query()

    copyThermostatsResultPublisher
      .map<(ClimateScheduleThermostatsViewState) -> Unit> { succeeded ->
        { viewState ->
          viewState.toastBox = viewState.toastBox.set(
            if (succeeded)
              climateScheduleThermostatsTranslations.scheduleEventsCopySuccess()
            else
              climateScheduleThermostatsTranslations.scheduleEventsCopyError()
          )
        }
      }
      .query()
  }

  override fun onSelectedChanged(thermostatId: Int, scheduleId: Int) {
    val item = ThermostatWithSchedule(thermostatId, scheduleId)
    when {
      // Data class equality compares both ids, so the same thermostat with another scheduleId
      // counts as a separate entry.
      !scheduleThermostatIds.contains(item) -> scheduleThermostatIds.add(item)
      else -> scheduleThermostatIds.remove(item)
    }
    // The row's isSelected follows the selection, so a recycled row redraws the right checkmark.
    mutateViewState { viewState ->
      viewState.climateScheduleThermostats = viewState.climateScheduleThermostats.map {
        // Matches on both ids so that only the tapped row is copied.
        if (it is ThermostatViewModel && it.id == thermostatId && it.scheduleId == scheduleId)
          it.copy(isSelected = item in scheduleThermostatIds) else it
      }
    }
  }

  override fun applyToAll() {
    Analytics.logEvent(EventName.CLIMATE_SCHEDULED_EVENT_COPY)
    // With nothing selected, mergeDelayError over an empty list completes at once, so the success
    // toast still shows and the screen closes.
    scheduleThermostatIds
      .map { (thermostatId, scheduleId) ->
        addOrUpdateSchedule(AddOrUpdateSchedule.Request(thermostatId, scheduleId, buildThermostatScheduleEventModel(scheduleEventModel)))
      }
      .let { Completable.mergeDelayError(it) }
      .doOnComplete {
        // mergeDelayError lets every save run even after one fails, then signals at most one
        // error, so each call emits exactly one result.
        copyThermostatsResultPublisher.onNext(true)
      }
      .doOnError { throwable ->
        copyThermostatsResultPublisher.onNext(false)
        logError(throwable)
      }
      .doFinally {
        // doFinally runs on both completion and error, so the screen closes whether or not the
        // copy worked.
        dispatchRoutingAction { it.markForClosing("ClimateScheduleThermostatsBackStackTag") }
      }
      .runCommand()
  }

  private fun buildThermostatScheduleEventModel(scheduleEventModel: ScheduleEventModel): ThermostatScheduleEvent {
    // Each request gets its own event built from the same model. Setpoints are sorted by the
    // ordinal of their type enum, so every copy lists them in the same order.
    return ThermostatScheduleEvent(
      id = NEW_SCHEDULE_ID,
      name = scheduleEventModel.scheduleName,
      enabled = scheduleEventModel.isEnabled,
      daysOfWeek = scheduleEventModel.scheduleDaysOfWeek,
      timeToExecute = climateTranslations.convertToIsoTime(
        scheduleEventModel.hourToExecute,
        scheduleEventModel.minuteToExecute,
        scheduleEventModel.dayPeriod
      ),
      setpoints = scheduleEventModel.setpoints
        .sortedBy { it.type.ordinal }
    )
  }

  // Lists each room that has other thermostats, followed by those thermostats, in room order.
  private fun toViewStateAction(rooms: List<Room>, thermostatsWithStates: List<ThermostatWithState>): (ClimateScheduleThermostatsViewState) -> Unit {
    // The rooms list sets the output order. A room left with no other thermostats is dropped, and
    // a thermostat whose roomId matches no room never shows. Example: with rooms A and B,
    // thermostat 1 (the one being edited) in A and thermostat 2 in B, the result is [B header,
    // thermostat 2].
    return { climateScheduleThermostatsViewState ->
      val thermostatsByRoom = thermostatsWithStates
              .filter { thermostat -> thermostat.thermostat.id != thermostatId }
              .groupBy { it.thermostat.roomId }
      climateScheduleThermostatsViewState.climateScheduleThermostats =
          rooms
              .filter { room -> room.id in thermostatsByRoom.keys }
              .flatMap { room ->
            this.toClimateListViewModels(room, thermostatsByRoom.entries.find { it.key == room.id }?.value
                ?: emptyList())
          }
    }
  }

  private fun toThermostatViewModel(thermostatWithState: ThermostatWithState): ThermostatViewModel {
    // Only the first schedule is shown and copied into. A thermostat with no schedule falls back
    // to ThermostatSchedule.EMPTY, so it still gets a row.
    val schedule = thermostatWithState.thermostat.schedule.firstOrNull() ?: ThermostatSchedule.EMPTY
    return ThermostatViewModel(
      id = thermostatWithState.thermostat.id,
      scheduleId = schedule.id,
      thermostatTitle = thermostatWithState.thermostat.name,
      thermostatSubtitle = if (schedule.events.isEmpty())
        climateResources.noScheduledEvents()
      else
        climateTranslations.getScheduledEventsCount(schedule.events.size),
      isEnabled = schedule.enabled,
      isSelected = ThermostatWithSchedule(thermostatWithState.thermostat.id, schedule.id) in scheduleThermostatIds
    )
  }

  private fun toRoomViewModel(room: Room): ThermostatRoomNameViewModel {
    return ThermostatRoomNameViewModel(
      id = room.id,
      name = room.name
    )
  }

  private fun toClimateListViewModels(room: Room, thermostatWithState: List<ThermostatWithState>): List<ThermostatsListViewModel> {
    return mutableListOf<ThermostatsListViewModel>()
      .apply {
        add(toRoomViewModel(room))
        addAll(thermostatWithState.map { toThermostatViewModel(it) })
      }
  }

  /**
   * Key for the selection list. Equality compares both ids.
   */
  data class ThermostatWithSchedule(val thermostatId: Int, val scheduleId: Int)
}
