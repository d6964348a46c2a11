/*
 * Implements RoomRepository by passing room and room group streams straight through from
 * RoomSource and keeping favorite and hidden room ids in RoomsDao, scoped by homeId. Reads return
 * the DAO Flowables unchanged. Each write wraps a single DAO call in Completable.fromAction, so
 * nothing touches storage until the caller subscribes. A second subscription repeats the call, and
 * any exception the DAO throws reaches the subscriber as onError. No scheduler is set here, so the
 * DAO call runs on whatever thread the caller subscribes on.
 */
package com.gardatix.phoenix.roomlib.repo

import com.gardatix.phoenix.roomlib.data.RoomsDao
import com.gardatix.phoenix.roomlib.model.FavoriteRoomEntity
import com.gardatix.phoenix.roomlib.model.HiddenRoomEntity
import com.gardatix.phoenix.roomlib.model.RoomGroupList
import com.gardatix.phoenix.roomlib.model.RoomList
import com.gardatix.phoenix.roomlib.source.RoomSource
import io.reactivex.Completable
import io.reactivex.Flowable

class RoomRepositoryImpl(private val roomsDao: RoomsDao,
                         private val roomSource: RoomSource) : RoomRepository {

    override fun rooms(): Flowable<RoomList> {
        return roomSource.rooms()
    }

    override fun roomGroups(): Flowable<RoomGroupList> {
        return roomSource.roomGroups()
    }

    override fun favoriteRoomIds(homeId: Int): Flowable<List<Int>> {
        return roomsDao.favoriteRooms(homeId)
    }

    /**
     * Builds the entity from the (homeId, roomId) pair; what a second save of the same pair does
     * is left to RoomsDao.
     */
    override fun favoriteRoom(homeId: Int, roomId: Int): Completable {
        return Completable.fromAction {
            roomsDao.save(FavoriteRoomEntity(homeId, roomId))
        }
    }

    override fun unfavoriteRoom(homeId: Int, roomId: Int): Completable {
        return Completable.fromAction {
            roomsDao.delete(homeId, roomId)
        }
    }

    /**
     * Hands the whole id list to one DAO call rather than deleting id by id.
     */
    override fun unfavoriteRooms(homeId: Int, roomIds: List<Int>): Completable {
        return Completable.fromAction {
            roomsDao.delete(homeId, roomIds)
        }
    }

    override fun wipeFavorites(homeId: Int): Completable {
        return Completable.fromAction {
            roomsDao.deleteFavorites(homeId)
        }
    }

    override fun hideRoom(homeId: Int, roomId: Int): Completable {
        return Completable.fromAction {
            roomsDao.hideRoom(HiddenRoomEntity(homeId, roomId))
        }
    }

    override fun unhideRoom(homeId: Int, roomId: Int): Completable {
        return Completable.fromAction {
            roomsDao.unhideRoom(homeId, roomId)
        }
    }

    override fun unhideRooms(homeId: Int, roomIds: List<Int>): Completable {
        return Completable.fromAction {
            roomsDao.unhideRooms(homeId, roomIds)
        }
    }

    override fun hiddenRoomIds(homeId: Int): Flowable<List<Int>> {
        return roomsDao.hiddenRooms(homeId)
    }

    override fun wipeHiddenRooms(homeId: Int): Completable {
        return Completable.fromAction {
            roomsDao.deleteHiddenRooms(homeId)
        }
    }
}
