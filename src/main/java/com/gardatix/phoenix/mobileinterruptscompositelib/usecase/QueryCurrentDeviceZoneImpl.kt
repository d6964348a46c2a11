/*
 * Streams the interrupt zone chosen for this device in the active home. The active home picks the
 * stored zone name, and that name is then looked up as a full zone object.
 */
package com.gardatix.phoenix.mobileinterruptscompositelib.usecase

import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.interruptscompositelibskeleton.model.InterruptableZone
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryCurrentInterruptZone
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptableZoneByName
import com.gardatix.phoenix.mobileinterruptscompositelib.repository.CurrentInterruptZoneRepository

import io.reactivex.Flowable

class QueryCurrentDeviceZoneImpl(private val currentDeviceZoneRepository: CurrentInterruptZoneRepository,
                                 private val queryInterruptableZoneByName: QueryInterruptableZoneByName,
                                 private val queryActiveHome: QueryActiveHome) : QueryCurrentInterruptZone {

    override fun invoke(): Flowable<InterruptableZone> {
        // Each switchMap drops its previous inner stream when a new value arrives. Changing home
        // stops following the old home's zone name, and a new name abandons the earlier lookup.
        // distinctUntilChanged then drops a zone equal to the one just emitted.
        return queryActiveHome()
            .switchMap { home ->
                currentDeviceZoneRepository.currentInterruptZoneName(home.id)
            }.switchMap { currentDeviceZoneName ->
                queryInterruptableZoneByName(currentDeviceZoneName)
            }.distinctUntilChanged()
    }
}
