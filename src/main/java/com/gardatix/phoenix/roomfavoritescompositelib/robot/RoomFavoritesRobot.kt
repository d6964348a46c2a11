/*
 * Keeps stored room favorites in step with the rooms and homes that still exist, once onBootUp
 * starts two independent Rx streams on the background scheduler. Both subscriptions are added to
 * the inherited compositeDisposable. One removes the active home's favorites whose rooms left the
 * room list, and the other wipes all favorites of each deleted home. Errors reaching subscribe are
 * only logged.
 */
package com.gardatix.phoenix.roomfavoritescompositelib.robot

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryDeletedHome
import com.gardatix.phoenix.roomlib.repo.RoomRepository

import io.reactivex.Completable
import io.reactivex.Scheduler

import timber.log.Timber

class RoomFavoritesRobot(
    internal val roomRepository: RoomRepository,
    private val queryActiveHome: QueryActiveHome,
    private val queryDeletedHome: QueryDeletedHome,
    private val backgroundScheduler: Scheduler
) : BaseRobot() {

    override fun onBootUp() {
        bootDeletedRoomFavoritesDisposable()
        bootDeletedHomeFavoritesRoomDisposable()
    }

    /**
     * A newer active home id cancels the previous home's work, and repeats of the same id are
     * ignored. Each room list emission reads that home's favorites once through firstOrError, so
     * later favorite changes, including this removal, don't rerun it.
     */
    private fun bootDeletedRoomFavoritesDisposable() {
        compositeDisposable.add(
            queryActiveHome()
                .observeOn(backgroundScheduler)
                .distinctUntilChanged { home: Home -> home.id }
                .resubscribeWhen { it != Home.EMPTY }
                .switchMapCompletable { activeHome ->
                    roomRepository.rooms().switchMapCompletable { roomList ->
                        roomRepository.favoriteRoomIds(activeHome.id).firstOrError()
                            .flatMapCompletable { favoriteRoomIds ->
                                if (roomList.isInvalidated) {
                                    // Invalidated room lists are skipped
                                    return@flatMapCompletable Completable.complete()
                                }
                                // For example, rooms 1 and 2 with favorites [1, 3] leave [3] to
                                // unfavorite. If every favorite still exists, the list passed is
                                // empty.
                                val roomIds = roomList.rooms.map { it.id }.toSet()
                                val list = favoriteRoomIds.filter { !roomIds.contains(it) }
                                roomRepository.unfavoriteRooms(activeHome.id, list)
                            }
                    }
                }
                .subscribeOn(backgroundScheduler)
                .subscribe({}) {
                    Timber.e(it, "Error while maintaining favorites database - Removing deleted room favorites")
                }
        )
    }

    /**
     * Each emitted deleted home id starts a wipe, and a newer id cancels a wipe still running.
     */
    private fun bootDeletedHomeFavoritesRoomDisposable() {
        compositeDisposable.add(
            queryDeletedHome()
                .switchMapCompletable { deletedHomeId ->
                    roomRepository.wipeFavorites(deletedHomeId)
                }
                .subscribeOn(backgroundScheduler)
                .subscribe({}) {
                    Timber.e(it, "Error while maintaining favorites database - Removing deleted/changed home room favorites")
                }
        )
    }
}
