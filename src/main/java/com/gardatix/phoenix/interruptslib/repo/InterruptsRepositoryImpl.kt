package com.gardatix.phoenix.interruptslib.repo

import com.gardatix.phoenix.interruptslib.data.InterruptsDao
import com.gardatix.phoenix.interruptslib.model.InterruptEntity
import com.gardatix.phoenix.interruptslib.model.InterruptIdWithStatus
import io.reactivex.Completable
import io.reactivex.Flowable

class InterruptsRepositoryImpl(private val interruptDao: InterruptsDao) : InterruptsRepository {

    /**
     * This is the local db. It will return a flowable of the current data that is saved here locally.
     */
    override fun interrupts(homeId: Int): Flowable<List<InterruptIdWithStatus>> =
        interruptDao.getAllInterrupts(homeId).map(this::mapFromInterruptEntity)

    /**
     * This is the local db. It will update the local interrupts states.
     * Note: It will not make a call directly to the processor.
     */
    override fun updateInterrupts(homeId: Int, interruptIds: List<Int>, isEnabled: Boolean): Completable =
        Completable.fromAction {
            // Deferred: the DAO runs only when the Completable is subscribed, and any exception it
            // throws surfaces as onError.
            interruptDao.updateInterrupts(homeId, interruptIds, isEnabled)
        }

    override fun insertInterrupts(activeHomeId: Int, interruptWithStatus: List<InterruptIdWithStatus>): Completable =
        Completable.fromAction {
            // Each entity gets activeHomeId as its home key; an empty list still calls save, with
            // no entities.
            interruptDao.save(mapToInterruptEntity(activeHomeId, interruptWithStatus))
        }

    override fun deleteInterrupts(homeId: Int, interrupts: List<Int>): Completable =
        Completable.fromAction {
            interruptDao.delete(homeId, interrupts)
        }

    override fun deleteWholeHouse(homeId: Int): Completable =
        Completable.fromAction {
            // Calls the delete overload that takes only the home id, with no interrupt id list.
            interruptDao.delete(homeId)
        }

    /**
     * Drops the home id; callers see only each id and its enabled flag.
     */
    private fun mapFromInterruptEntity(interruptEntities: List<InterruptEntity>): List<InterruptIdWithStatus> =
        interruptEntities.map { InterruptIdWithStatus(it.id, it.isEnabled) }

    private fun mapToInterruptEntity(activeHomeId: Int, interruptWithStatus: List<InterruptIdWithStatus>): List<InterruptEntity> =
        interruptWithStatus.map {
                InterruptEntity(
                    activeHomeId,
                    it.interruptId,
                    it.isEnabled
                )
        }
}
