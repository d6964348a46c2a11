/*
 * Room DAO whose save inserts an ActiveHomeEntity, replacing any stored row with a conflicting
 * key.
 */
package com.gardatix.phoenix.homelibskeleton.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.gardatix.phoenix.homelibskeleton.model.ActiveHomeEntity

@Dao
interface ActiveHomeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(activeHomeEntity: ActiveHomeEntity)
}
