/*
 * Reports whether an interrupt's chime should play on a room's speakers, combining the interrupt's
 * speaker preference with the room's capabilities.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.interruptslib.model.InterruptRoomCapability
import com.gardatix.phoenix.interruptslib.usecase.QueryInterruptableRoom

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryShouldPlayChimeOnSpeakers internal constructor(
    private val queryInterruptForId: QueryInterruptForId,
    private val queryInterruptableRoom: QueryInterruptableRoom
) : QueryUseCaseWithParam<QueryShouldPlayChimeOnSpeakers.Param, Boolean> {

    /**
     * combineLatest stays silent until both sources have emitted, then recomputes whenever either
     * one changes.
     */
    override operator fun invoke(param: Param): Flowable<Boolean> = Flowable.combineLatest(
        queryInterruptForId(param.interruptId)
            .map { it.interrupt.preferRoomSpeakers },
        queryInterruptableRoom(param.roomId)
            .map { it.capabilities.contains(InterruptRoomCapability.CHIME_SPEAKER) },
        BiFunction { t1, t2 -> t1 to t2 }
    )
        .map {
            // Both must hold; for example, a room lacking CHIME_SPEAKER gives false even when the
            // interrupt prefers room speakers.
            it.first && it.second
        }

    data class Param(
        val interruptId: Int,
        val roomId: Int
    )
}
