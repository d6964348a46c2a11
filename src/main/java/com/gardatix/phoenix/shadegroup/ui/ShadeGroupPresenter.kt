/*
 * Builds the shade group screen's state from reactive room and shade queries, and closes the
 * screen when needed. onStart opens four streams: the room and its shade list give the header
 * names, and the group's shades with their states give the row models. The room's shade list and a
 * timer each trigger closing. The first two streams emit functions that mutate a
 * ShadeGroupViewState and pass them to query(); the last two dispatch a routing action, and their
 * subscriptions go to addDisposable.
 */
package com.gardatix.phoenix.shadegroup.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.usecase.QueryRoom
import com.gardatix.phoenix.shadeslib.model.ShadeCapability
import com.gardatix.phoenix.shadeslib.model.ShadeErrorType
import com.gardatix.phoenix.shadeslib.model.ShadeList
import com.gardatix.phoenix.shadeslib.model.ShadeWithState
import com.gardatix.phoenix.shadeslib.usecase.QueryRoomShades
import com.gardatix.phoenix.shadeslib.usecase.QueryShadesWithStatesFromGroup
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

class ShadeGroupPresenter(
    private val roomId: Int,
    private val groupId: Int,
    private val queryShadesWithStatesFromGroup: QueryShadesWithStatesFromGroup,
    private val queryRoomShades: QueryRoomShades,
    private val queryRoom: QueryRoom
) : BasePresenter<ShadeGroupContract.View, ShadeGroupViewState, MainRouter>(),
    ShadeGroupContract.Presenter {

    override fun initialViewState(): ShadeGroupViewState {
        return ShadeGroupViewState(
            shadeGroupName = "",
            roomName = "",
            groupedShades = emptyList()
        )
    }

    override fun onStart() {
        // combineLatest emits nothing until both the shade list and the room have emitted once,
        // then rebuilds the header on every later emission from either.
        Flowable
            .combineLatest<ShadeList, Room, (ShadeGroupViewState) -> Unit>(
                queryRoomShades.invoke(roomId)
                , queryRoom.invoke(roomId)
                , BiFunction { shadeList, room ->
                    toShadeGroupHeader(shadeList, room)
                }
            ).query()

        queryShadesWithStatesFromGroup.invoke(groupId)
            .map {
                toGroupedShadeViewModels(it)
            }
            .query()

        // Close the screen once the group is no longer part of the room
        queryRoomShades.invoke(roomId)
            .map {
                // True also when the room has no shades; e.g. ids [3, 7] with groupId 5 gives
                // true, so the screen closes.
                it.shades.none { it.id == groupId }
            }
            .filter { it == true }
            .subscribe(
                {
                    dispatchRoutingAction {
                        router ->
                            router.markForClosing("ShadeGroupBackStack")
                    }
                }, this::logError
            ).run(::addDisposable)

        // interval first fires two minutes after subscription and then every two minutes, each
        // tick requesting the same close.
        Flowable.interval(2, TimeUnit.MINUTES)
            .subscribe(
                {
                    dispatchRoutingAction {
                            router ->
                        router.markForClosing("ShadeGroupBackStack")
                    }
                }, this::logError
            ).run(::addDisposable)
    }

    private fun toGroupedShadeViewModels(groupedShades: List<ShadeWithState>) =
        { viewState: ShadeGroupViewState ->
            viewState.groupedShades = groupedShades
                .map {
                    GroupedShadeViewModel(
                        it.shade.id,
                        it.shade.name,
                        (it.shadeState.any {ShadeErrorType.BATTERY_LOW in  it.value.shadeErrors}),
                        isBatteryPowered = ShadeCapability.BATTERY_POWERED in it.shade.shadeCapabilities
                    )
                }
        }

    private fun toShadeGroupHeader(
        shadeList: ShadeList,
        room: Room
    ) = { viewState: ShadeGroupViewState ->
        viewState.roomName = room.name
        viewState.shadeGroupName =
            shadeList.shades.find { it.id == groupId }?.name.orEmpty()
    }

}
