/*
 * Saves a zone name as the current device zone for the home that is active when the returned
 * Completable is subscribed.
 */
package com.gardatix.phoenix.mobileinterruptscompositelib.usecase

import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.SetCurrentInterruptZone
import com.gardatix.phoenix.mobileinterruptscompositelib.repository.CurrentInterruptZoneRepository

import io.reactivex.Completable

class SetCurrentDeviceZoneImpl(private val currentDeviceZoneRepository: CurrentInterruptZoneRepository,
                               private val queryActiveHome: QueryActiveHome) : SetCurrentInterruptZone {

    override fun invoke(param: String): Completable {
        // firstOrError takes just the current home, so the write happens once and later home
        // changes don't repeat it. If the home stream completes empty, the Completable fails with
        // NoSuchElementException.
        return queryActiveHome()
            .firstOrError()
            .flatMapCompletable { home ->
                return@flatMapCompletable currentDeviceZoneRepository.setCurrentInterruptZone(home.id, param)
            }
    }
}
