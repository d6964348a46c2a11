/*
 * Passes one property write (pool id, part id, property key and value, all taken from Param)
 * straight to PoolsSource.setValue, whose Completable decides success or failure.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.poolslib.source.PoolsSource

import io.reactivex.Completable

class SetPoolPropertyValue(private val poolsSource: PoolsSource) : CommandUseCaseWithParam<Param> {
    override fun invoke(param: Param): Completable {
        return poolsSource.setValue(param.poolId, param.partId, param.propertyKey, param.value)
    }
}
