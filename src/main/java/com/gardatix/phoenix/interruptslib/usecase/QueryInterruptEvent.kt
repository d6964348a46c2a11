/*
 * Passes the source's interrupt-occurred events through as Ints, with no API version gate or
 * sharing, unlike the other queries.
 */
package com.gardatix.phoenix.interruptslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.interruptslib.source.InterruptsSource
import io.reactivex.Flowable

class QueryInterruptEvent(
        private val interruptsSource: InterruptsSource
): QueryUseCase<Int> {

    override fun invoke(): Flowable<Int> =
        interruptsSource.interruptOccurredEvent()
}
