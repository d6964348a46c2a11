/*
 * Turns on the given interrupts for the home that is active when the returned Completable is
 * subscribed. It passes that home's id, the list and true to the repository.
 */
package com.gardatix.phoenix.mobileinterruptscompositelib.usecase

import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.EnableInterrupts
import com.gardatix.phoenix.interruptslib.repo.InterruptsRepository

import io.reactivex.Completable

class EnableInterruptsImpl(private val queryActiveHome: QueryActiveHome,
                           private val interruptsRepository: InterruptsRepository) : EnableInterrupts {

    /**
     * firstOrError reads only the current home, so the update runs once and later home changes
     * don't repeat it. An empty, completed home stream makes the Completable fail.
     */
    override fun invoke(param: List<Int>): Completable =
        queryActiveHome()
            .firstOrError()
            .flatMapCompletable { interruptsRepository.updateInterrupts(it.id, param, true) }
}
