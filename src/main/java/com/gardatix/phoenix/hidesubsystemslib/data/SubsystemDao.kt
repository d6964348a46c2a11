/*
 * Room data access for the HiddenSubsystems table, keyed by home id: one reactive query reads the
 * hidden types, and the other calls insert or delete rows, which makes that Flowable emit again.
 */
package com.gardatix.phoenix.hidesubsystemslib.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.gardatix.phoenix.hidesubsystemslib.model.HiddenSubsystemEntity
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType

import io.reactivex.Flowable

@Dao
interface SubsystemDao {

    @Query("SELECT subsystemType FROM HiddenSubsystems WHERE homeId = :homeId")
    fun hiddenSubsystems(homeId: Int): Flowable<List<SubsystemType>>

    @Insert
    fun hideSubsystem(hiddenSubsystemEntity: HiddenSubsystemEntity)

    /**
     * An empty list matches no rows, so nothing is deleted.
     */
    @Query("DELETE FROM HiddenSubsystems WHERE homeId = :homeId AND subsystemType IN (:subsystemTypes)")
    fun unhideSubsystems(homeId: Int, subsystemTypes: List<SubsystemType>)

    @Query("DELETE FROM HiddenSubsystems WHERE homeId = :homeId AND subsystemType = :subsystemType")
    fun unhideSubsystem(homeId: Int, subsystemType: SubsystemType)

    @Query("DELETE FROM HiddenSubsystems WHERE homeId = :homeId")
    fun deleteHiddenSubsystems(homeId: Int)
}
