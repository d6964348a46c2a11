/*
 * Room access to the current_zone table by home id, which stores, streams and deletes each home's
 * zone row.
 */
package com.gardatix.phoenix.mobileinterruptscompositelib.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.gardatix.phoenix.mobileinterruptscompositelib.model.CurrentInterruptZoneEntity

import io.reactivex.Flowable

@Dao
interface CurrentInterruptZoneDao {
    /**
     * If a home_id already exists, its row is overwritten, so each home keeps one zone row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(interrupts: List<CurrentInterruptZoneEntity>)

    /**
     * The list is empty when no row exists for this home.
     */
    @Query("select * from current_zone where home_id = :homeId limit 1")
    fun currentDeviceZone(homeId: Int): Flowable<List<CurrentInterruptZoneEntity>>

    @Query("delete from current_zone where home_id = :homeId")
    fun delete(homeId: Int)
}
