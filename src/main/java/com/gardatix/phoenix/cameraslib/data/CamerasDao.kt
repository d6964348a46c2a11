/*
 * Stores favorite cameras per home through Room: saving replaces any conflicting row, reading
 * gives a live list of one home's camera ids, and deleting prunes by one camera, by a kept list
 * within a home or by kept homes.
 */
package com.gardatix.phoenix.cameraslib.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.gardatix.phoenix.cameraslib.model.FavoriteCameraEntity

import io.reactivex.Flowable

@Dao
interface CamerasDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(favoriteCameraEntity: FavoriteCameraEntity)

    /**
     * DISTINCT lists each camera id of the home once, even if several rows hold it.
     */
    @Query("SELECT cameraId FROM (" +
            "SELECT DISTINCT cameraId " +
            "FROM Cameras " +
            "WHERE homeId = :homeId ) AS  C")
    fun favoriteCameras(homeId: Int): Flowable<List<Int>>

    /**
     * For cameraIds [1, 2], camera 3 of that home is removed and other homes stay untouched.
     */
    @Query("DELETE FROM Cameras " +
            "WHERE homeId = :homeId AND cameraId NOT IN (:cameraIds)")
    fun delete(homeId: Int, cameraIds: List<Int>?)

    @Query("DELETE FROM Cameras " +
            "WHERE homeId = :homeId AND cameraId = :cameraId")
    fun delete(homeId: Int, cameraId: Int)

    /**
     * Keeps only the favorites of the listed homes.
     */
    @Query("DELETE FROM Cameras WHERE homeId NOT IN (:homeIds)")
    fun deleteFavorites(homeIds: List<Int>)
}
