/*
 * Turns off the given interrupts for the home that is active when the returned Completable is
 * subscribed. It passes that home's id, the list and false to the repository.
 */
package com.gardatix.phoenix.mobileinterruptscompositelib.usecase

import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.DisableInterrupts
import com.gardatix.phoenix.interruptslib.repo.InterruptsRepository

import io.reactivex.Completable

class DisableInterruptsImpl(private val queryActiveHome: QueryActiveHome,
                            private val interruptsRepository: InterruptsRepository) : DisableInterrupts {

    /**
     * firstOrError reads only the current home, so the update runs once. If the home stream
     * completes without emitting, the Completable fails with NoSuchElementException.
     */
    override fun invoke(param: List<Int>): Completable =
        queryActiveHome()
            .firstOrError()
            .flatMapCompletable { interruptsRepository.updateInterrupts(it.id, param, false) }
}
