package com.gardatix.phoenix.securitycompositelib.repo

import com.gardatix.phoenix.securitycompositelib.dao.SecurityDao
import com.gardatix.phoenix.securitycompositelib.model.HiddenSecurityAreaEntity
import com.gardatix.phoenix.securitycompositelib.model.HiddenSecuritySystemEntity
import com.gardatix.phoenix.securitycompositelib.model.SecurityPasscodeEntryEntity

import io.reactivex.Completable
import io.reactivex.Flowable

class SecurityRepositoryImpl(private val securityDao: SecurityDao) : SecurityRepository {

    /**
     * Retrieves the SecurityPasscodeEntryEntity at the given homeId on the given systemId.
     * @param homeId the ID of the home to find the entry.
     * @param systemId the ID of the Security System to find the entry.
     * @return A [Flowable] wrapping the [SecurityPasscodeEntryEntity] created at the given homeId on the given systemId.
     */
    override fun securityPasscodeEntry(homeId: Int, systemId: Int): Flowable<SecurityPasscodeEntryEntity> {
        return securityDao.retrieveEntry(homeId, systemId).map { it.firstOrNull() ?: SecurityPasscodeEntryEntity.EMPTY }
    }

    /**
     * @return A [Completable] which stores the given params
     * @param homeId the ID of the home to save the entry
     * @param systemId the ID of the security system to save the entry
     * @param shouldSave Whether or not to save to the local database.
     * @param passcode a passcode to store in the entry.
     */
    override fun insertSecurityPasscodeEntryEntity(
            homeId: Int,
            systemId: Int,
            shouldSave: Boolean,
            passcode: String
    ): Completable {
        return Completable.fromAction {
            securityDao.save(SecurityPasscodeEntryEntity(homeId, systemId, shouldSave, passcode))
        }
    }

    /**
     * @return A [Completable] which overwrites the existing data for the given params
     * @param homeId the ID of the home to save the entry
     * @param systemId the ID of the security system to save the entry
     * @param shouldSave Whether or not to save to the local database.
     * @param passcode a passcode to store in the entry.
     */
    override fun updateSecurityPasscodeEntryEntity(
            homeId: Int,
            systemId: Int,
            shouldSave: Boolean,
            passcode: String
    ): Completable {
        return Completable.fromAction {
            securityDao.update(SecurityPasscodeEntryEntity(homeId, systemId, shouldSave, passcode))
        }
    }

    /**
     * @return a completable that deletes the SecurityPasscodeEntryEntity at the given systemId of the given homeId
     */
    override fun deleteSecurityPasscodeEntry(homeId: Int, systemId: Int): Completable {
        return Completable.fromAction {
            securityDao.delete(homeId, systemId)
        }
    }

    /**
     * @return a completable that deletes the SecurityPasscodeEntryEntity at the given systemIds of the given homeId
     */
    override fun deleteSecurityPasscodeEntries(homeId: Int, systemIds: List<Int>): Completable {
        return Completable.fromAction {
            securityDao.delete(homeId, systemIds)
        }
    }

    /**
     * @return a completable that deletes all saved SecurityPasscodeEntries for the given home
     */
    override fun deleteSavedPasscodeForWholeHouse(homeId: Int): Completable {
        return Completable.fromAction {
            securityDao.deleteWholeHomes(listOf(homeId))
        }
    }

    /**
     *  Save area id to Hide at the given systemId of the given homeId
     */
    override fun hideSecurityArea(homeId: Int, securityId: Int, areaId: Int): Completable {
        return Completable.fromAction {
            securityDao.hideArea(HiddenSecurityAreaEntity(homeId, securityId, areaId))
        }
    }

    /**
     * @return a completable that deletes the Security Areas at systemId which are to be hidden for the given homeId
     */
    override fun unhideSecurityArea(homeId: Int, securityId: Int, areaId: Int): Completable {
        return Completable.fromAction {
            securityDao.unhideArea(homeId, securityId, areaId)
        }
    }

    override fun unhideSecurityAreas(homeId: Int, securityId: Int, areaIds: List<Int>): Completable {
        return Completable.fromAction {
            securityDao.unhideAreas(homeId, securityId, areaIds)
        }
    }

    override fun hideSecurityAreas(homeId: Int, securityId: Int, areaIds: List<Int>): Completable {
        val completables = areaIds.map { hideSecurityArea(homeId, securityId, it) }
        return Completable.merge(completables)
    }

    override fun unhideSecurityAreas(homeId: Int, securityIds: List<Int>): Completable {
        return Completable.fromAction {
            securityDao.deleteHiddenAreas(homeId, securityIds)
        }
    }

    override fun hiddenAreaIds(homeId: Int, securityId: Int): Flowable<List<Int>> {
        return securityDao.hiddenSecurityAreas(homeId, securityId)
    }

    /**
     * @return a completable that deletes the areas hidden for the whole house for given home id
     */
    override fun wipeHiddenSecurityAreas(homeId: Int): Completable {
        return Completable.fromAction {
            securityDao.deleteHiddenAreasFromWholeHouse(homeId)
        }
    }

    override fun savedSecuritySystemIds(homeId: Int): Flowable<List<Int>> {
        return securityDao.savedSecuritySystems(homeId)
    }

    override fun securitySystemsWithHiddenAreas(homeId: Int): Flowable<List<Int>> {
        return securityDao.hiddenSystemIds(homeId)
    }

    /**
     *  Save system id to Hide, for the given homeId
     */
    override fun hideSecuritySystem(homeId: Int, securityId: Int): Completable {
        return Completable.fromAction { securityDao.hideSecuritySystem(HiddenSecuritySystemEntity(homeId, securityId)) }
    }

    /**
     *  Remove system id to hide, for the given homeId
     */
    override fun unhideSecuritySystem(homeId: Int, securityId: Int): Completable {
        return Completable.fromAction { securityDao.unhideSecuritySystem(homeId, securityId) }
    }

    /**
     *  Remove system ids to hide, for the given homeId
     */
    override fun unhideSecuritySystems(homeId: Int, systemIds: List<Int>): Completable {
        return Completable.fromAction { securityDao.unhideSecuritySystems(homeId, systemIds) }
    }

    /**
     * to unhide all the systems for whole house
     */
    override fun unhideSecuritySystemsForWholeHouse(homeId: Int): Completable {
        return Completable.fromAction { securityDao.deleteHiddenSystemsFromWholeHouse(homeId) }
    }


    /**
     * Gives all the hidden systems for whole house -- Flowable
     */
    override fun hiddenSecuritySystems(homeId: Int): Flowable<List<Int>> {
        return securityDao.hiddenSecuritySystems(homeId)
    }
}
