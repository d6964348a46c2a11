/*
 * Implements the subsystem source on top of a DAO. Reads pass the DAO's Flowable straight through.
 * Each write wraps a single DAO call in Completable.fromAction, so nothing reaches the DAO until
 * the Completable is subscribed, and the work runs on the subscribing thread.
 */
package com.gardatix.phoenix.hidesubsystemslib.source

import com.gardatix.phoenix.hidesubsystemslib.data.SubsystemDao
import com.gardatix.phoenix.hidesubsystemslib.model.HiddenSubsystemEntity
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.util.SubsystemMapping
import io.reactivex.Completable
import io.reactivex.Flowable

class SubsystemSourceImpl(
    private val subsystemMapping: SubsystemMapping,
    private val subsystemDao: SubsystemDao
) : SubsystemSource {

    /**
     * Returned as-is, so when it emits and on which thread follow the DAO's Flowable.
     */
    override fun hiddenSubsystems(homeId: Int): Flowable<List<SubsystemType>> =
        subsystemDao.hiddenSubsystems(homeId)

    override fun hideSubsystem(homeId: Int, subsystemType: SubsystemType): Completable =
        Completable.fromAction {
            // The entity is built only at subscription time, from the two arguments.
            val hiddenSubsystemEntity = HiddenSubsystemEntity(homeId, subsystemType)
            subsystemDao.hideSubsystem(hiddenSubsystemEntity)
        }

    override fun unhideSubsystem(homeId: Int, subsystemType: SubsystemType): Completable =
        Completable.fromAction {
            subsystemDao.unhideSubsystem(homeId, subsystemType)
        }

    override fun unhideSubsystems(homeId: Int, subsystemTypes: List<SubsystemType>): Completable =
        Completable.fromAction {
            subsystemDao.unhideSubsystems(homeId, subsystemTypes)
        }

    override fun unhideAllSubsystemsForHome(homeId: Int): Completable =
        Completable.fromAction {
            // No type list is passed, so this DAO call is scoped only by homeId.
            subsystemDao.deleteHiddenSubsystems(homeId)
        }
}
