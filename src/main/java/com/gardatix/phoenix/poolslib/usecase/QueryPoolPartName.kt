/*
 * Narrows the pool part stream from QueryPoolPart to just the part's name text.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.poolslib.model.PoolPart

import io.reactivex.Flowable

class QueryPoolPartName(
        private val queryPoolPart: QueryPoolPart
) : QueryUseCaseWithParam<QueryPoolPartName.Request, String> {

    data class Request(val poolId: Int, val poolPartId: String)

    override fun invoke(param: Request): Flowable<String> {
        return queryPoolPart(QueryPoolPart.Request(param.poolId, param.poolPartId))
                .map(PoolPart::name)
                .distinctUntilChanged()
    }
}
