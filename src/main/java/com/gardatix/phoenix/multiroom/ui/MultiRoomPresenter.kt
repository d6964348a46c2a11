/*
 * Drives the multi-room menu entry for one media id. On start, it combines the group's room list
 * with a short timer to build reducers that set the view model. Separately, it fetches the value
 * that openManageGroups later passes to the router. The state begins as the placeholder.
 */
package com.gardatix.phoenix.multiroom.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaRoomsForGroup
import com.gardatix.phoenix.multiroom.usecase.QueryManageGroupsInitialValue
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Delay, in milliseconds, before any rooms may replace the placeholder.
 */
private const val MULTIROOM_DELAY_MS = 350L

class MultiRoomPresenter(
        private val mediaId: NavigationMediaId,
        private val queryManageGroupsInitialValue: QueryManageGroupsInitialValue,
        private val queryMediaRoomsForGroup: QueryMediaRoomsForGroup)
    : BasePresenter<MultiRoomContract.View, MultiRoomViewState, MainRouter>(), MultiRoomContract.Presenter {

    /**
     * Written on the background scheduler and read whenever openManageGroups runs. It keeps
     * mediaId until the initial-value query succeeds, and keeps it if the query fails.
     */
    @Volatile
    private var manageGroupsInitialState = mediaId

    override fun initialViewState(): MultiRoomViewState = MultiRoomViewState(
            viewModel = MultiRoomViewModel.PlaceholderViewModel
    )

    override fun onStart() {
        // The rooms are shown only once the delay has elapsed; until then the placeholder stays.
        val queryMediaRoomsSingle = Flowable.combineLatest(queryMediaRoomsForGroup(mediaId).doOnNext {
            Timber.w("MultiRoom Media Group Size: ${it.size}")
        }, Flowable.timer(MULTIROOM_DELAY_MS, TimeUnit.MILLISECONDS).map { true }.startWith(false),
                BiFunction { offPhoneRooms: List<QueryMediaRoomsForGroup.Result>, delayMultiRoom: Boolean ->
                    { state: MultiRoomViewState ->
                        state.viewModel = if (offPhoneRooms.isNotEmpty() && delayMultiRoom) {
                            // Both conditions must hold. For example, two rooms arriving at 100 ms
                            // pair with the timer's initial false and give the placeholder. At 350
                            // ms the timer's true yields this model with two items. An empty list
                            // stays on the placeholder even after the delay.
                            MultiRoomViewModel.ManageGroupViewModel(
                                    rooms = offPhoneRooms.map { room ->
                                        MultiRoomItemViewModel(
                                                room.room.id,
                                                room.room.name,
                                                room.isPlaying
                                        )
                                    })
                        } else {
                            MultiRoomViewModel.PlaceholderViewModel
                        }
                    }
                })
        query(queryMediaRoomsSingle)

        queryManageGroupsInitialValue(mediaId)
                .subscribeOn(backgroundScheduler)
                .subscribe({
                    manageGroupsInitialState = it
                }, {
                    Timber.e(it)
                })
                .let { disposable ->
                    addDisposable(disposable)
                }
    }

    override fun openManageGroups() {
        dispatchRoutingAction { it.showManageGroups(manageGroupsInitialState) }
    }
}
