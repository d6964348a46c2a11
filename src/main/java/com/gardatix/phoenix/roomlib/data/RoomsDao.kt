/*
 * Room DAO that stores favorite and hidden rooms as (homeId, roomId) rows per home, with single
 * and bulk deletes and observable lists of room ids for one home.
 */
package com.gardatix.phoenix.roomlib.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.IGNORE
import androidx.room.Query
import androidx.room.Transaction
import com.gardatix.phoenix.roomlib.model.FavoriteRoomEntity
import com.gardatix.phoenix.roomlib.model.HiddenRoomEntity
import io.reactivex.Flowable

@Dao
interface RoomsDao {

    /**
     * IGNORE skips a pair that already exists, so saving the same favorite twice leaves one row
     * and raises no error.
     */
    @Insert(onConflict = IGNORE)
    fun save(favoriteRoomEntity: FavoriteRoomEntity)

    @Insert(onConflict = IGNORE)
    fun hideRoom(hideRoomEntity: HiddenRoomEntity)

    @Query("DELETE FROM FavoriteRooms WHERE homeId = :homeId AND roomId = :roomId")
    fun delete(homeId: Int, roomId: Int)

    @Query("DELETE FROM HiddenRooms WHERE homeId = :homeId AND roomId = :roomId")
    fun unhideRoom(homeId: Int, roomId: Int)

    /**
     * Removes only the listed rooms of that home. Ids that are not hidden are skipped without
     * error.
     */
    @Query("DELETE FROM HiddenRooms WHERE homeId = :homeId AND roomId in (:roomIds)")
    fun unhideRooms(homeId: Int, roomIds: List<Int>)

    /**
     * Keeps only the listed favorites. For home 3 with rooms 1, 2 and 5 stored, roomIds [2]
     * removes rows 1 and 5.
     */
    @Transaction
    @Query("DELETE FROM FavoriteRooms WHERE homeId = :homeId AND roomId not in (:roomIds)")
    fun delete(homeId: Int, roomIds: List<Int>)

    @Transaction
    @Query("DELETE FROM HiddenRooms WHERE homeId = :homeId")
    fun deleteHiddenRooms(homeId: Int)

    @Transaction
    @Query("DELETE FROM FavoriteRooms WHERE homeId = :homeId")
    fun deleteFavorites(homeId: Int)

    /**
     * Room's Flowable emits the current id list and re-emits it whenever the FavoriteRooms table
     * changes. A home with no rows gives an empty list.
     */
    @Query("SELECT roomId FROM FavoriteRooms WHERE homeId = :homeId")
    fun favoriteRooms(homeId: Int): Flowable<List<Int>>

    @Query("SELECT roomId FROM HiddenRooms WHERE homeId = :homeId")
    fun hiddenRooms(homeId: Int): Flowable<List<Int>>
}
