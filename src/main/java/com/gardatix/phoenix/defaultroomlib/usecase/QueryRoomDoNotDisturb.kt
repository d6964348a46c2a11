/*
 * Maps the resolved default room to its do-not-disturb flag.
 */
package com.gardatix.phoenix.defaultroomlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase

import io.reactivex.Flowable

class QueryRoomDoNotDisturb internal constructor(
    private val queryDefaultRoom: QueryDefaultRoom
) : QueryUseCase<Boolean> {

    /**
     * A null flag, or no matching room, reads as false.
     */
    override operator fun invoke(): Flowable<Boolean> =
        queryDefaultRoom()
            .map { it.doNotDisturb ?: false }
}
