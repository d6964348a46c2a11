/*
 * Resets the stored selected room group to RoomGroup.ID_ALL when the selected id is missing from
 * the active home's room groups, and whenever the active home changes. onBootUp starts two
 * independent subscriptions held in the inherited compositeDisposable, both subscribed on
 * backgroundScheduler. Each one only logs an error, which ends that subscription.
 */
package com.gardatix.phoenix.roomfavoritescompositelib.robot

import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHomeChanged
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.source.SelectedRoomGroupSource
import com.gardatix.phoenix.roomlib.usecase.QueryAllRoomGroups
import io.reactivex.Completable
import io.reactivex.Scheduler
import timber.log.Timber

class SelectedGroupRobot(
    private val queryActiveHome: QueryActiveHome,
    private val queryAllRoomGroups: QueryAllRoomGroups,
    private val selectedRoomGroupSource: SelectedRoomGroupSource,
    private val queryActiveHomeChanged: QueryActiveHomeChanged,
    private val backgroundScheduler: Scheduler
) : BaseRobot() {

    override fun onBootUp() {
        bootRemovedGroupDisposable()
        bootActiveHomeChangedDisposable()
    }

    /**
     * switchMap drops the group query of a previous home once the active home changes.
     * switchMapCompletable abandons a pending check when a newer group list arrives. firstOrError
     * reads the current selected id once per list, so changing the selection alone triggers no
     * check.
     */
    private fun bootRemovedGroupDisposable() = compositeDisposable.add(
        queryActiveHome()
            .switchMap { queryAllRoomGroups.invoke(it.id) }
            .switchMapCompletable { groups ->
                selectedRoomGroupSource.selectedRoomGroupId()
                    .firstOrError()
                    .flatMapCompletable { selectedGroupId ->
                        deselectRemovedGroup(selectedGroupId, groups)
                    }
            }
            .subscribeOn(backgroundScheduler)
            .subscribe(
                {},
                { Timber.e(it, "Error while maintaining selected group") }
            )
    )

    private fun bootActiveHomeChangedDisposable() = compositeDisposable.add(
        queryActiveHomeChanged()
            .observeOn(backgroundScheduler)
            // -1 clears the selected group
            .switchMapCompletable { selectedRoomGroupSource.selectRoomGroupId(RoomGroup.ID_ALL) }
            .subscribeOn(backgroundScheduler)
            .subscribe(
                {},
                { Timber.e(it, "Error while observing active home for selected group maintenance") }
            )
    )

    /**
     * Example: a selected id of 7 with groups 3 and 5 writes ID_ALL; with groups 3 and 7 it
     * completes without writing.
     */
    private fun deselectRemovedGroup(selectedGroupId: Int, groups: List<RoomGroup>): Completable =
        if (groups.none { it.id == selectedGroupId }) selectedRoomGroupSource.selectRoomGroupId(RoomGroup.ID_ALL)
        else Completable.complete()
}
