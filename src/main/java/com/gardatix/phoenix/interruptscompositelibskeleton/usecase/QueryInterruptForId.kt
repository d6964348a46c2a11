/*
 * Picks one interrupt by id from the QueryInterrupts stream, emitting InterruptWithStatus.EMPTY
 * when no entry matches.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.interruptslib.model.InterruptWithStatus

import io.reactivex.Flowable

class QueryInterruptForId(private val queryInterrupts: QueryInterrupts)
    : QueryUseCaseWithParam<Int, InterruptWithStatus> {

    override fun invoke(param: Int): Flowable<InterruptWithStatus> {
        // Each emitted list is searched in turn, and distinctUntilChanged drops repeats, so list
        // changes that leave this entry equal emit nothing.
        return queryInterrupts.invoke()
                .map { list -> list.find { it.interrupt.id == param } ?: InterruptWithStatus.EMPTY }
                .distinctUntilChanged()
    }
}
