/*
 * Forwards a preset recall for one pool to PoolsSource and returns its Completable unchanged, so
 * completion and any error come from that source.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.poolslib.source.PoolsSource

import io.reactivex.Completable

class RecallPoolPreset(private val poolsSource: PoolsSource) : CommandUseCaseWithParam<RecallPresetParam> {
    override fun invoke(param: RecallPresetParam): Completable {
        return poolsSource.recallPreset(param.poolId, param.poolPresetId)
    }
}
