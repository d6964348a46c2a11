/*
 * Maps each list from QueryInterruptableZones to the first zone whose zoneName equals the
 * parameter exactly, or to InterruptableZone.EMPTY if none matches. Equal consecutive results are
 * emitted again, because no distinctUntilChanged is applied.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.interruptscompositelibskeleton.model.InterruptableZone

import io.reactivex.Flowable

class QueryInterruptableZoneByName(
        private val queryInterruptableZones: QueryInterruptableZones

) : QueryUseCaseWithParam<String, InterruptableZone> {

    override operator fun invoke(param: String): Flowable<InterruptableZone> = queryInterruptableZones()
            .map { list -> list.find { it.zoneName == param } ?: InterruptableZone.EMPTY }
}
