/*
 * Exposes the PoolsSource pool-state stream as it is, with no parameter, filtering or
 * deduplication.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.poolslib.model.PoolStateList
import com.gardatix.phoenix.poolslib.source.PoolsSource

import io.reactivex.Flowable

class QueryPoolStates(private val poolsSource: PoolsSource) : QueryUseCase<PoolStateList> {

    override fun invoke(): Flowable<PoolStateList> =
        poolsSource.poolStates()

}
