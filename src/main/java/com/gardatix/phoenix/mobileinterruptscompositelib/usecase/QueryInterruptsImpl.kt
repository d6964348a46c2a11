/*
 * Produces the list of available interrupts, each paired with whether it is enabled in the active
 * home, sorted by message. For each active home, the repository's id/status entries are joined
 * with the available-interrupts list. The stream is built once in init, and every invoke returns
 * that same instance.
 */
package com.gardatix.phoenix.mobileinterruptscompositelib.usecase

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterrupts
import com.gardatix.phoenix.interruptslib.model.InterruptIdWithStatus
import com.gardatix.phoenix.interruptslib.model.InterruptList
import com.gardatix.phoenix.interruptslib.model.InterruptWithStatus
import com.gardatix.phoenix.interruptslib.repo.InterruptsRepository
import com.gardatix.phoenix.interruptslib.usecase.QueryAvailableInterrupts

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryInterruptsImpl(queryActiveHome: QueryActiveHome,
                          interruptsRepository: InterruptsRepository,
                          queryAvailableInterrupts: QueryAvailableInterrupts) : QueryInterrupts {

    /**
     * Compares interrupts by their message text using NaturalStringComparator.
     */
    private val comparator = NaturalStringComparator<InterruptWithStatus>({ it.interrupt.message })

    private val interruptsWithStatus: Flowable<List<InterruptWithStatus>>

    init {
        // switchMap discards the previous home's combined stream when the active home changes, so
        // an old home's statuses never mix into the new list. Nothing is emitted for a home until
        // both inner streams have emitted at least once.
        interruptsWithStatus = queryActiveHome()
            .switchMap { activeHome ->
                val interruptsWithStatus = interruptsRepository.interrupts(activeHome.id)
                val interrupts = queryAvailableInterrupts()

                Flowable.combineLatest(interruptsWithStatus,
                                       interrupts,
                                       BiFunction(::mapToInterruptWithStatus))
            }
            .distinctUntilChanged()
            .shareReplayLatest()
    }

    override operator fun invoke(): Flowable<List<InterruptWithStatus>> = interruptsWithStatus

    private fun mapToInterruptWithStatus(interruptWithStatusList: List<InterruptIdWithStatus>,
                                         interruptList: InterruptList): List<InterruptWithStatus> {
        // Indexes statuses by interrupt id; if an id appears twice, associateBy keeps the later
        // entry.
        val interruptWithStatusByIdMap = interruptWithStatusList.associateBy { it.interruptId }

        // Each available interrupt is kept, and one without a status entry counts as disabled. For
        // example, interrupts 1 and 2 with only an enabled status for 1 give 1 true and 2 false.
        // Statuses whose ids aren't available are dropped, and the result is sorted.
        return interruptList.interrupts
            .map { interrupt ->
                InterruptWithStatus(interrupt, interruptWithStatusByIdMap[interrupt.id]?.isEnabled ?: false)
            }
            .sortedWith<InterruptWithStatus>(comparator)
    }
}
