/*
 * Disables the given interrupt ids for the active home by passing false to the repository's
 * updateInterrupts.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.interruptslib.repo.InterruptsRepository

import io.reactivex.Completable

class DisableInterruptsForDevice(
    private val queryActiveHome: QueryActiveHome,
    private val interruptsRepository: InterruptsRepository
) :
    CommandUseCaseWithParam<List<Int>> {

    /**
     * Only the first active home is used. If that stream completes without one, firstOrError fails
     * the Completable.
     */
    override fun invoke(param: List<Int>): Completable =
        queryActiveHome()
            .firstOrError()
            .flatMapCompletable {
                interruptsRepository.updateInterrupts(it.id, param, false)
            }
}
