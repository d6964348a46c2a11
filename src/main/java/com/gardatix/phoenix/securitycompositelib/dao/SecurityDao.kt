package com.gardatix.phoenix.securitycompositelib.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.gardatix.phoenix.securitycompositelib.model.HiddenSecurityAreaEntity
import com.gardatix.phoenix.securitycompositelib.model.HiddenSecuritySystemEntity
import com.gardatix.phoenix.securitycompositelib.model.SecurityPasscodeEntryEntity

import io.reactivex.Flowable

@Dao
interface SecurityDao {


    /**
     * Saves the given [SecurityPasscodeEntryEntity]. This action will overwrite the existing instance of the entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(securityPasscodeEntryEntity: SecurityPasscodeEntryEntity)

    /**
     * Updates the given [SecurityPasscodeEntryEntity]. This action will overwrite the existing instance of the entry.
     */
    @Update
    fun update(securityPasscodeEntryEntity: SecurityPasscodeEntryEntity)

    @Query("SELECT * FROM securityPasscodeEntryEntity WHERE homeId = :homeId AND systemId = :systemId")
    fun retrieveEntry(homeId: Int, systemId: Int): Flowable<List<SecurityPasscodeEntryEntity>>


    @Query("DELETE FROM securityPasscodeEntryEntity WHERE homeId = :homeId AND systemId = :systemId")
    fun delete(homeId: Int, systemId: Int)

    @Query("DELETE FROM securityPasscodeEntryEntity WHERE homeId = :homeId AND systemId IN (:systemIds)")
    fun delete(homeId: Int, systemIds: List<Int>)

    /**
     * Deletes any data stored for the given homeIds.
     */
    @Query("DELETE FROM securityPasscodeEntryEntity WHERE homeId IN (:homeIds)")
    fun deleteWholeHomes(homeIds: List<Int>)


    /**
     * Hides the given [HiddenSecurityAreaEntity].
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun hideArea(hideRoomEntity: HiddenSecurityAreaEntity)

    /**
     * Retrieves the areaIds which have been hidden for the given systemId.
     */
    @Query("SELECT areaId FROM hiddenSecurityAreaEntity WHERE homeId = :homeId AND systemId = :systemId")
    fun hiddenSecurityAreas(homeId: Int, systemId: Int): Flowable<List<Int>>

    /**
     * Deletes the [HiddenSecurityAreaEntity] hidden at the [systemId] with the [areaId] in the given [homeId].
     */
    @Query("DELETE FROM hiddenSecurityAreaEntity WHERE homeId = :homeId AND systemId = :systemId AND areaId = :areaId")
    fun unhideArea(homeId: Int, systemId: Int, areaId: Int)

    /**
     * Deletes the [HiddenSecurityAreaEntity] hidden at the [systemId] with the [areaIds] in the given [homeId].
     */
    @Query("DELETE FROM hiddenSecurityAreaEntity WHERE homeId = :homeId AND systemId = :systemId AND areaId IN (:areaIds)")
    fun unhideAreas(homeId: Int, systemId: Int, areaIds: List<Int>)

    /**
     * Deletes the [HiddenSecurityAreaEntity] hidden at the given [systemIds] in the given [homeId].
     */
    @Query("DELETE FROM hiddenSecurityAreaEntity WHERE homeId = :homeId AND systemId IN (:systemIds)")
    fun deleteHiddenAreas(homeId: Int, systemIds: List<Int>)

    /**
     * Deletes the [HiddenSecurityAreaEntity] hidden for the whole house of the given [homeId].
     */
    @Query("DELETE FROM hiddenSecurityAreaEntity WHERE homeId  = :homeId")
    fun deleteHiddenAreasFromWholeHouse(homeId: Int)


    /**
     * Retrieves the systemIds for all security systems with passcode saved for whole home
     */
    @Query("SELECT DISTINCT(systemId) FROM securityPasscodeEntryEntity WHERE homeId = :homeId AND isSaved = 1")
    fun savedSecuritySystems(homeId: Int): Flowable<List<Int>>


    /**
     * Saves the given [HiddenSecuritySystemEntity]. This action will overwrite the existing instance of the entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun hideSecuritySystem(hideRoomEntity: HiddenSecuritySystemEntity)

    /**
     * Retrieves the systemIds which have been hidden for the given homeId
     */
    @Query("SELECT DISTINCT(systemId) FROM hiddenSecuritySystemEntity WHERE homeId = :homeId")
    fun hiddenSecuritySystems(homeId: Int): Flowable<List<Int>>

    /**
     * Retrieves the systems, with any hidden areas, for the given homeId.
     */
    @Query("SELECT DISTINCT(systemId) FROM hiddenSecurityAreaEntity WHERE homeId = :homeId")
    fun hiddenSystemIds(homeId: Int): Flowable<List<Int>>

    /**
     * Deletes the [HiddenSecuritySystemEntity] hidden for the given [systemId] in the given [homeId].
     */
    @Query("DELETE FROM hiddenSecuritySystemEntity WHERE homeId = :homeId AND systemId = :systemId")
    fun unhideSecuritySystem(homeId: Int, systemId: Int)

    /**
     * Deletes the [HiddenSecuritySystemEntity] hidden for the given [systemIds] in the given [homeId].
     */
    @Query("DELETE FROM hiddenSecuritySystemEntity WHERE homeId = :homeId AND systemId IN (:systemIds)")
    fun unhideSecuritySystems(homeId: Int, systemIds: List<Int>)

    /**
     * Deletes the [HiddenSecuritySystemEntity] hidden for the whole house of the given [homeId].
     */
    @Query("DELETE FROM hiddenSecuritySystemEntity WHERE homeId  = :homeId")
    fun deleteHiddenSystemsFromWholeHouse(homeId: Int)

}
