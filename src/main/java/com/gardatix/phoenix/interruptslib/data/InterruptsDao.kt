package com.gardatix.phoenix.interruptslib.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.gardatix.phoenix.interruptslib.model.InterruptEntity

import io.reactivex.Flowable

/**
 * Rows are keyed by (homeId, id). save with REPLACE overwrites a row that has the same key. The
 * Flowable queries re-emit on table changes. The single-row query emits nothing while no row
 * matches.
 */
@Dao
interface InterruptsDao {
    /**
     * Save interrupts
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(interrupts: List<InterruptEntity>)

    /**
     * Delete all interrupts
     */
    @Query("DELETE FROM Interrupts")
    fun deleteAll()

    /**
     * Get all interrupts for specific home id
     */
    @Query("SELECT * FROM Interrupts WHERE homeId IS :homeId")
    fun getAllInterrupts(homeId:Int): Flowable<List<InterruptEntity>>

    /**
     * Get interrupts by id for specific home id
     */
    @Query("SELECT * FROM Interrupts WHERE homeId IS :homeId AND id IS :id")
    fun getInterruptsById(homeId: Int, id:Int): Flowable<InterruptEntity>

    /**
     * Update interrupts for specific home id
     */
    @Query("UPDATE Interrupts SET isEnabled = :isEnabled WHERE homeId IS :homeId AND id IN (:interruptIds)")
    fun updateInterrupts(homeId: Int, interruptIds: List<Int>, isEnabled: Boolean)

    /**
     * This matches on the primary key (homeId, id). When no row matches, nothing changes and
     * nothing is inserted.
     */
    @Update
    fun update(interrupt: InterruptEntity)

    /**
     * Delete all interrupts for specific home id
     */
    @Query("DELETE FROM Interrupts WHERE homeId IS :homeId")
    fun delete(homeId: Int)

    /**
     * Delete all interrupts for specific home and ids
     */
    @Query("DELETE FROM Interrupts WHERE homeId IS :homeId AND id IN (:interruptIds)")
    fun delete(homeId: Int, interruptIds: List<Int>)

    /**
     * Delete interrupts for specific home and id
     */
    @Query("DELETE FROM Interrupts WHERE homeId IS :homeId AND id IS :id")
    fun delete(homeId: Int, id:Int)
}
