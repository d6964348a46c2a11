/*
 * Exposes the scenes source's supported ramp times as a query with no parameter and no
 * transformation.
 */
package com.gardatix.phoenix.sceneslib.usecase.v2

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.sceneslib.source.ScenesSource

import io.reactivex.Flowable

class QuerySupportedRampTimes(
        private val scenesSource: ScenesSource
) : QueryUseCase<LongArray> {
    override fun invoke(): Flowable<LongArray> =
            scenesSource.supportedRampTimes()
}
