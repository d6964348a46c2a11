/*
 * Keeps per-home hidden-room records in step with the rooms and homes that still exist. Two
 * independent chains share the inherited compositeDisposable: one follows the active home's room
 * list and unhides ids of rooms that are gone, the other wipes hidden rooms for each deleted home.
 * An error in either chain is logged and ends that chain.
 */
package com.gardatix.phoenix.roomhiddencompositelib.robot

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryDeletedHome
import com.gardatix.phoenix.roomlib.repo.RoomRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import timber.log.Timber

class RoomHiddenRobot(
    private val roomRepository: RoomRepository,
    private val queryActiveHome: QueryActiveHome,
    private val queryDeletedHome: QueryDeletedHome,
    private val backgroundScheduler: Scheduler
) : BaseRobot() {

    /**
     * Both chains are added to compositeDisposable, so disposing it cancels them.
     */
    override fun onBootUp() {
        bootDeletedHiddenRoomDisposable()
        bootRemovedHomeHiddenRoomDisposable()
    }

    private fun bootDeletedHiddenRoomDisposable() {
        // Keying distinctUntilChanged on the id keeps a re-emitted same-id home from restarting
        // the work, and switchMapCompletable drops the old home's room watch when the id changes.
        // Hidden ids are read once per room-list emission, so a change to hidden ids alone starts
        // no pass.
        compositeDisposable.add(queryActiveHome()
            .observeOn(backgroundScheduler)
            .distinctUntilChanged { home -> home.id }
            .resubscribeWhen { it !== Home.EMPTY }
            .switchMapCompletable { activeHome ->
                roomRepository.rooms()
                    .switchMapCompletable { roomList ->
                        roomRepository.hiddenRoomIds(activeHome.id)
                            .firstOrError()
                            .flatMapCompletable { hiddenRoomIds ->
                                if (roomList.isInvalidated) {
                                    // An invalidated list is skipped, so nothing is unhidden from
                                    // it.
                                    return@flatMapCompletable Completable.complete()
                                }
                                // Hidden ids that no longer match any existing room get unhidden
                                val roomIds = roomList.rooms.map { it.id }.toSet()
                                // Example: room ids 1 and 2 with hidden ids 2 and 5 give [5].
                                val deletedHiddenRooms = hiddenRoomIds.filter { hiddenRoomId ->
                                    !roomIds.contains(hiddenRoomId)
                                }
                                roomRepository.unhideRooms(activeHome.id, deletedHiddenRooms)
                            }
                    }
            }
            .subscribeOn(backgroundScheduler)
            .subscribe(
                {},
                { Timber.e(it, "Error while maintaining hidden rooms database - Removing deleted hidden room") })
        )
    }

    private fun bootRemovedHomeHiddenRoomDisposable() {
        // A newly deleted home cancels a wipe still running for the previous one.
        compositeDisposable.add(queryDeletedHome()
            .switchMapCompletable {roomRepository.wipeHiddenRooms(it)  }
            .subscribeOn(backgroundScheduler)
            .subscribe(
                {},
                { Timber.e(it, "Error while maintaining hidden database") })
        )
    }
}
