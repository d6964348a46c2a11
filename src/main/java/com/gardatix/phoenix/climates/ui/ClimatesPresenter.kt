/*
 * Feeds the climates screen by joining the rooms stream with the thermostats-with-state stream.
 * Each emission becomes an action that rewrites both lists of the view state: thermostats grouped
 * under their rooms, plus counts of offline and low-battery thermostats. A separate subscription
 * to the thermostat stream leaves the screen whenever it emits an empty list. User actions either
 * open a thermostat's details after logging an analytics event, or send a setpoint request.
 */
package com.gardatix.phoenix.climates.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName
import com.gardatix.phoenix.climatelib.model.ThermostatWithState
import com.gardatix.phoenix.climatelib.model.viewmodel.ThermostatViewModel
import com.gardatix.phoenix.climatelib.resources.ClimateResources
import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatsWithState
import com.gardatix.phoenix.climatelib.usecase.SetThermostatSetpoint
import com.gardatix.phoenix.climates.ui.status.ClimateStatusViewModel
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.usecase.QueryRooms
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class ClimatesPresenter(
    private val queryRooms: QueryRooms,
    private val queryThermostatsWithStates: QueryThermostatsWithState,
    private val climateTranslations: ClimateTranslations,
    private val setThermostatSetpoint: SetThermostatSetpoint,
    private val climateResources: ClimateResources,
    private val commonIcons: CommonIcons
) : BasePresenter<ClimatesContract.View, ClimatesViewState, MainRouter>(), ClimatesContract.Presenter {

    override fun initialViewState() =
        ClimatesViewState(climateStatusListViewModels = emptyList(), climateListViewModels = emptyList())

    override fun onStart() {
        // combineLatest emits only after both streams have emitted once. After that it emits again
        // on each later emission of either stream, pairing it with the other stream's latest list.
        Flowable.combineLatest(
                queryRooms(),
                queryThermostatsWithStates(),
                BiFunction<List<Room>, List<ThermostatWithState>, (ClimatesViewState) -> Unit> { rooms, thermostatsWithStates ->
                    toViewStateAction(rooms, thermostatsWithStates)
                }
            )
            .also { query(it) }

        // This subscribes to the thermostat stream a second time. Every empty list it emits, not
        // only the first, dispatches the routing that closes the popup and then the climates
        // screen.
        queryThermostatsWithStates()
            .filter { it.isEmpty() }
            .subscribeOn(backgroundScheduler)
            .subscribe({
                // No thermostats left: leave the climates screen
                dispatchRoutingAction {
                    it.closePopup()
                    it.closeClimates()
                }
            }, {
                logError(it) }).also { addDisposable(it) }
    }

    private fun toViewStateAction(
        rooms: List<Room>,
        thermostatsWithStates: List<ThermostatWithState>
    ): (ClimatesViewState) -> Unit {
        // The returned action overwrites both lists of whatever view state it is given instead of
        // creating a new state.
        return { climatesViewState ->
            val thermostatsPerRoom = mutableMapOf<Int?, MutableList<ThermostatWithState>>()
            for (thermostatState in thermostatsWithStates) {
                // Thermostats are bucketed by roomId, which may be null, and each bucket keeps the
                // order of the input list.
                val entry = thermostatsPerRoom.getOrPut(thermostatState.thermostat.roomId) { mutableListOf() }
                entry.add(thermostatState)
            }

            // Rooms with no thermostats are dropped, and thermostats whose roomId matches no
            // listed room, including null, never reach this list. Example: rooms 1 and 2,
            // thermostats t1 and t2 in room 1, and t3 with a null room give [room 1, t1, t2].
            val climateListViewModels = rooms
                .filter { room -> thermostatsPerRoom.keys.contains(room.id) }
                .flatMap { room ->
                    val thermostatWithStates = thermostatsPerRoom.entries.firstOrNull { it.key == room.id }
                        ?.value ?: emptyList()
                    room.toClimateListViewModels(thermostatWithStates)
                }

            climatesViewState.climateListViewModels = climateListViewModels

            var offlineCount = 0
            var lowBatteryCount = 0

            val climateStatusListViewModels = mutableListOf<ClimateStatusViewModel>()
            // The counts cover every thermostat, including those left out of the list above, and
            // one thermostat can add to both counts.
            thermostatsWithStates.forEach {
                if (it.thermostatState.isOffline) {
                    offlineCount++
                }
                if (it.thermostatState.hasLowBattery) {
                    lowBatteryCount++
                }
            }

            // Each status entry appears only when its count is above zero, so with no problems the
            // status list is empty. When both apply, the offline entry comes first.
            if (offlineCount > 0) {
                climateStatusListViewModels.add(
                    ClimateStatusViewModel(1, climateTranslations.offline(offlineCount))
                )
            }

            if (lowBatteryCount > 0) {
                climateStatusListViewModels.add(
                    ClimateStatusViewModel(
                        0,
                        climateTranslations.lowBattery(lowBatteryCount), commonIcons.lowBattery()
                    )
                )
            }

            climatesViewState.climateStatusListViewModels = climateStatusListViewModels
        }
    }

    override fun openThermostat(thermostatId: Int) {
        Analytics.logEvent(EventName.HOME_CLIMATELIST_TILE_ENTER,
                EventParameter(EventParameterName.THERMOSTAT_ID, thermostatId))
        dispatchRoutingAction { it.showClimateDetails(thermostatId) }
    }

    override fun setSetpoint(request: SetThermostatSetpoint.Request) {
        setThermostatSetpoint(request).runCommand()
    }

    private fun ThermostatWithState.toThermostatViewModel() = ClimateViewModel(
        ThermostatViewModel.from(this, climateResources, climateTranslations)
    )

    private fun Room.toRoomViewModel() = RoomViewModel(id, name)

    /**
     * Each room becomes a header entry followed by one entry per thermostat, in the order they
     * were given.
     */
    private fun Room.toClimateListViewModels(thermostatWithStates: List<ThermostatWithState>): List<ClimateListViewModel> =
        mutableListOf<ClimateListViewModel>(toRoomViewModel()).apply {
            addAll(thermostatWithStates.map { it.toThermostatViewModel() })
        }
}
