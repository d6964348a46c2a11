/*
 * Builds the sorted list of interrupts for the active home, each paired with an enabled flag. On
 * every active-home emission, switchMap drops the previous home's streams. It then combines that
 * home's per-interrupt status from InterruptsRepository with the interrupt list from
 * QueryAvailableInterrupts. mapToInterruptWithStatus joins the two by interrupt id and sorts by
 * message, and the result is deduplicated and shared through shareReplayLatest.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.interruptslib.model.InterruptIdWithStatus
import com.gardatix.phoenix.interruptslib.model.InterruptList
import com.gardatix.phoenix.interruptslib.model.InterruptWithStatus
import com.gardatix.phoenix.interruptslib.repo.InterruptsRepository
import com.gardatix.phoenix.interruptslib.usecase.QueryAvailableInterrupts

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryInterruptsForDevice constructor(
        queryActiveHome: QueryActiveHome,
        interruptsRepository: InterruptsRepository,
        queryAvailableInterrupts: QueryAvailableInterrupts
) : QueryUseCase<List<InterruptWithStatus>> {

    override operator fun invoke(): Flowable<List<InterruptWithStatus>> = interruptsWithStatus

    private val comparator: NaturalStringComparator<InterruptWithStatus> = NaturalStringComparator({ it.interrupt.message })


    /**
     * switchMap unsubscribes from the prior home's repository stream, so a late emission for an
     * old home cannot replace the new home's list.
     */
    private val interruptsWithStatus: Flowable<List<InterruptWithStatus>> =
            queryActiveHome()
                    .switchMap { home ->
                        val interruptsWithStatus = interruptsRepository.interrupts(home.id)
                        val availability = queryAvailableInterrupts()
                        Flowable.combineLatest<List<InterruptIdWithStatus>, InterruptList, List<InterruptWithStatus>>(
                                interruptsWithStatus,
                                availability,
                                BiFunction { interruptWithStatusList, interruptList ->
                                    mapToInterruptWithStatus(interruptWithStatusList, interruptList)
                                })
                    }.distinctUntilChanged().shareReplayLatest()


    private fun mapToInterruptWithStatus(interruptWithStatusList: List<InterruptIdWithStatus>, interruptList: InterruptList): List<InterruptWithStatus> {
        val interruptsWithStatusMap = interruptWithStatusList.associateBy { it.interruptId }

        return interruptList.interrupts.map {
            // The output follows the available list, so status entries for ids not in it are
            // ignored. An available interrupt with no status entry, say id 5, gets enabled false.
            val status = interruptsWithStatusMap[it.id]?.isEnabled ?: false
            InterruptWithStatus(it, status)
        }.sortedWith(comparator)
    }
}
