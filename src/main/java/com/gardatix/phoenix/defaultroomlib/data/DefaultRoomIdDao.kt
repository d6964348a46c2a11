/*
 * Room DAO that stores one default-room row and streams it reactively.
 */
package com.gardatix.phoenix.defaultroomlib.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.gardatix.phoenix.defaultroomlib.model.DefaultRoomIdEntity
import io.reactivex.Flowable

@Dao
interface DefaultRoomIdDao {
    /**
     * Every entity defaults to id 1, so REPLACE overwrites the existing row and the table keeps at
     * most one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(entity: DefaultRoomIdEntity)

    @Query("SELECT * FROM DefaultRoomId LIMIT 1")
    fun activeHomeEntities(): Flowable<List<DefaultRoomIdEntity>>

    @Query("DELETE FROM DefaultRoomId")
    fun deleteDefaultRoomIdEntity()
}
