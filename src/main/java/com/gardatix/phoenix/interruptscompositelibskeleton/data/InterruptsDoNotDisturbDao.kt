/*
 * Room access to per-home do-not-disturb rows: a batch insert and two kinds of update write them,
 * and one query streams them back.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.gardatix.phoenix.interruptscompositelibskeleton.model.RoomDoNotDisturbEnabledEntity
import io.reactivex.Flowable

@Dao
interface InterruptsDoNotDisturbDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(doNotDisturbs: List<RoomDoNotDisturbEnabledEntity>)

    /**
     * Room re-emits this list whenever the table changes, so subscribers see later inserts and
     * updates.
     */
    @Query("SELECT * FROM RoomDoNotDisturbEnabledEntity WHERE homeId=:homeId")
    fun getAllInterruptsDoNotDisturb(homeId: Int): Flowable<List<RoomDoNotDisturbEnabledEntity>>

    @Update
    fun update(roomDoNotDisturbEnabled: RoomDoNotDisturbEnabledEntity)

    /**
     * Sets the flag on every row of the home in one statement; a home with no rows is left
     * unchanged.
     */
    @Query("UPDATE RoomDoNotDisturbEnabledEntity SET isEnabled = :isEnabled WHERE homeId=:homeId")
    fun updateInterruptsDoNotDisturb(homeId: Int, isEnabled: Boolean)
}
