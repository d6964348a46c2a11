package com.gardatix.phoenix.securitycompositelib.repo

import com.gardatix.phoenix.securitycompositelib.model.SecurityPasscodeEntryEntity

import io.reactivex.Completable
import io.reactivex.Flowable

interface SecurityRepository {

    /**
     * Retrieves the SecurityPasscodeEntryEntity at the given homeId on the given systemId.
     * @param homeId the ID of the home to find the entry.
     * @param systemId the ID of the Security System to find the entry.
     * @return A [Flowable] wrapping the [SecurityPasscodeEntryEntity] created at the given homeId on the given systemId.
     */
    fun securityPasscodeEntry(homeId: Int, systemId: Int): Flowable<SecurityPasscodeEntryEntity>

    /**
     * @return A [Completable] which stores the given params
     * @param homeId the ID of the home to save the entry
     * @param systemId the ID of the security system to save the entry
     * @param shouldSave Whether or not to save to the local database.
     * @param passcode a passcode to store in the entry.
     */
    fun insertSecurityPasscodeEntryEntity(
            homeId: Int,
            systemId: Int,
            shouldSave: Boolean,
            passcode: String
    ): Completable

    /**
     * @return A [Completable] which overwrites the existing data for the given params
     * @param homeId the ID of the home to save the entry
     * @param systemId the ID of the security system to save the entry
     * @param shouldSave Whether or not to save to the local database.
     * @param passcode a passcode to store in the entry.
     */
    fun updateSecurityPasscodeEntryEntity(
            homeId: Int,
            systemId: Int,
            shouldSave: Boolean,
            passcode: String
    ): Completable

    /**
     * @return a completable that deletes the SecurityPasscodeEntryEntity at the given systemId of the given homeId
     */
    fun deleteSecurityPasscodeEntry(homeId: Int, systemId: Int): Completable

    /**
     * @return a completable that deletes the SecurityPasscodeEntryEntity at the given systemIds of the given homeId
     */
    fun deleteSecurityPasscodeEntries(homeId: Int, systemIds: List<Int>): Completable

    /**
     * @return a completable that deletes all saved SecurityPasscodeEntries for the given home
     * @param homeId the ID of the home whose passcodes will be deleted
     */
    fun deleteSavedPasscodeForWholeHouse(homeId: Int): Completable


    /**
    *  Save area id to Hide at the given systemId of the given homeId
    */
    fun hideSecurityArea(homeId: Int, securityId: Int, areaId: Int): Completable

    /**
    *  Save area ids to Hide at the given systemId of the given homeId
    */
    fun hideSecurityAreas(homeId: Int, securityId: Int, areaIds: List<Int>): Completable

    /**
     * @return a completable that deletes the Security Areas at systemId which are to be hidden for the given homeId
     */
    fun unhideSecurityArea(homeId: Int, securityId: Int, areaId: Int): Completable

    /**
     * @return a completable that deletes the Security Areas at systemId which are to be hidden for the given homeId
     */
    fun unhideSecurityAreas(homeId: Int, securityId: Int, areaIds: List<Int>): Completable

    /**
     * @return a completable that deletes the Security Areas at one or more systemId which are to be hidden for the given homeId
     */
    fun unhideSecurityAreas(homeId: Int, securityIds: List<Int>): Completable

    /**
     * @return a flowable that returns the Security Areas at the given systemId which are to be hidden for the given homeId
     */
    fun hiddenAreaIds(homeId: Int, securityId: Int): Flowable<List<Int>>

    /**
     * @return a completable that deletes the areas hidden for the whole house for given home id
     */
    fun wipeHiddenSecurityAreas(homeId: Int): Completable


    /**
     * @return a flowable that returns the Security Systems, which have a saved passcode, for the given homeId
     */
    fun savedSecuritySystemIds(homeId: Int): Flowable<List<Int>>

    /**
     * @return a flowable that returns the Security Systems,which have hidden areas, for the given homeId
     */
    fun securitySystemsWithHiddenAreas(homeId: Int): Flowable<List<Int>>

    /**
    *  Save system id to Hide, for the given homeId
    */
    fun hideSecuritySystem(homeId: Int, securityId: Int): Completable

    /**
    *  Remove system id to Hide, for the given homeId
    */
    fun unhideSecuritySystem(homeId: Int, securityId: Int): Completable

    /**
    *  Remove system ids to Hide, for the given homeId
    */
    fun unhideSecuritySystems(homeId: Int, systemIds: List<Int>): Completable

    /**
     * to unhide all the systems for whole house
     */
    fun unhideSecuritySystemsForWholeHouse(homeId: Int): Completable

    /**
     * Gives all the hidden systems for whole house -- Flowable
     */
    fun hiddenSecuritySystems(homeId: Int): Flowable<List<Int>>
}
