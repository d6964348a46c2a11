/*
 * Reports whether every lock, garage door and gate status reads as offline, and recomputes the
 * answer whenever any of the three status queries emits.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.extension.hasItemsAndAll
import com.gardatix.phoenix.core.usecase.QueryUseCase

import io.reactivex.Flowable

class QueryAllDoorsOffline(
        private val queryLocksStatus: QueryLocksStatus,
        private val queryGarageStatus: QueryGarageStatus,
        private val queryGateStatus: QueryGateStatus) : QueryUseCase<Boolean> {

    override fun invoke(): Flowable<Boolean> {
        // combineLatest emits nothing until all three status streams have emitted at least once.
        return Flowable.combineLatest(queryLocksStatus.invoke(), queryGarageStatus.invoke(), queryGateStatus.invoke(), this::areAllDoorsOffline)
    }

    /**
     * A status counts as offline when it is ALL_OFFLINE, or SINGLE_OFFLINE with count exactly 1,
     * because && binds tighter than ||; SINGLE_OFFLINE with count 2 fails the check.
     */
    private fun areAllDoorsOffline(
            locksStatuses: List<DoorStatus>,
            garageStatuses: List<DoorStatus>,
            gateStatuses: List<DoorStatus>) = locksStatuses.hasItemsAndAll { it.action == DoorAction.ALL_OFFLINE || it.action == DoorAction.SINGLE_OFFLINE && it.count == 1 }
            && garageStatuses.hasItemsAndAll {  it.action == DoorAction.ALL_OFFLINE || it.action == DoorAction.SINGLE_OFFLINE && it.count == 1 }
            && gateStatuses.hasItemsAndAll {  it.action == DoorAction.ALL_OFFLINE || it.action == DoorAction.SINGLE_OFFLINE && it.count == 1 }
}
