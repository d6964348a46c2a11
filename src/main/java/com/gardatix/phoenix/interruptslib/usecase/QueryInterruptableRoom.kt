/*
 * Narrows the shared interruptable rooms list to the one room with the given id, re-emitting on
 * each list update.
 */
package com.gardatix.phoenix.interruptslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.interruptslib.model.InterruptableRoom
import io.reactivex.Flowable

class QueryInterruptableRoom(
        private val queryInterruptableRooms: QueryInterruptableRooms
) : QueryUseCaseWithParam<Int, InterruptableRoom> {

    /**
     * An unknown id, or an empty list, yields InterruptableRoom.EMPTY; duplicate ids resolve to
     * the first match.
     */
    override fun invoke(param: Int): Flowable<InterruptableRoom> =
        queryInterruptableRooms.invoke()
                .map { roomList ->
                    roomList.find { it.id == param } ?: InterruptableRoom.EMPTY
                }

}
