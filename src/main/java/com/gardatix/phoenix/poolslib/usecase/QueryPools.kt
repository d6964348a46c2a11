/*
 * Exposes the pool list stream from PoolsSource unchanged, as a query use case with no parameter.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.poolslib.model.PoolList
import com.gardatix.phoenix.poolslib.source.PoolsSource

import io.reactivex.Flowable

class QueryPools constructor(private val poolsSource: PoolsSource) : QueryUseCase<PoolList> {

    override fun invoke(): Flowable<PoolList> = poolsSource.pools()

}
