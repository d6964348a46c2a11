/*
 * Room DAO for the HomeEntity table: inserts fail on a key conflict, the narrow updates change one
 * column of the row with the given id, and each query returns a Flowable that Room re-emits
 * whenever the table changes.
 */
package com.gardatix.phoenix.homelibskeleton.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.gardatix.phoenix.homelibskeleton.model.HomeEntity
import io.reactivex.Flowable

@Dao
interface HomeDao {

    /**
     * Returns the new row id; FAIL makes a conflicting insert throw instead of overwriting.
     */
    @Insert(onConflict = OnConflictStrategy.FAIL)
    fun insert(homeEntity: HomeEntity): Long

    @Update
    fun update(homeEntity: HomeEntity)

    @Query("UPDATE HomeEntity set primaryImageKey = :imageKey  where id = :id")
    fun updateHomePrimaryImageKey(id: Int, imageKey: String?)

    @Query("UPDATE HomeEntity set generatedUUIDName = :uuid  where id = :id")
    fun updateUUID(id: Int, uuid: String?)

    @Query("SELECT * FROM HomeEntity WHERE id = :id")
    fun home(id: Int): Flowable<List<HomeEntity>>

    /**
     * Matches rows whose isdefault column is 1, so the list may be empty or hold several homes.
     */
    @Query("SELECT * FROM HomeEntity where isdefault = 1")
    fun activeHome(): Flowable<List<HomeEntity>>

    @Query("SELECT * FROM HomeEntity")
    fun homes(): Flowable<List<HomeEntity>>

    /**
     * Returns the count of rows removed, 0 when no home has this id.
     */
    @Query("DELETE FROM HomeEntity WHERE id = :id")
    fun delete(id: Int): Int
}
