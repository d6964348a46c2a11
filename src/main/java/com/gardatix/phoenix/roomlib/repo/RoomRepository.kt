/*
 * Declares the room data contract: streams of rooms and room groups, plus per-home sets of
 * favorite and hidden room ids. Each set can be read as a stream of id lists and changed by adding
 * one id, removing one or many, or wiping the whole set, with every change returned as a
 * Completable.
 */
package com.gardatix.phoenix.roomlib.repo

import com.gardatix.phoenix.roomlib.model.RoomGroupList
import com.gardatix.phoenix.roomlib.model.RoomList
import io.reactivex.Completable
import io.reactivex.Flowable

interface RoomRepository {
    fun rooms(): Flowable<RoomList>
    fun roomGroups(): Flowable<RoomGroupList>
    fun favoriteRoomIds(homeId: Int): Flowable<List<Int>>
    fun favoriteRoom(homeId: Int, roomId: Int): Completable
    fun unfavoriteRoom(homeId: Int, roomId: Int): Completable
    fun unfavoriteRooms(homeId: Int, roomIds: List<Int>): Completable
    fun wipeFavorites(homeId: Int): Completable
    fun hiddenRoomIds(homeId: Int): Flowable<List<Int>>
    fun hideRoom(homeId: Int, roomId: Int): Completable
    fun unhideRoom(homeId: Int, roomId: Int): Completable
    fun unhideRooms(homeId: Int, roomIds: List<Int>): Completable
    fun wipeHiddenRooms(homeId: Int): Completable
}
