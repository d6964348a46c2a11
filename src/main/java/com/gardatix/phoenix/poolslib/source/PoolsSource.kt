/*
 * Declares the data feed for pools and their states, as two separate streams, plus commands that
 * identify a pool by Int id and complete without a value.
 */
package com.gardatix.phoenix.poolslib.source

import com.gardatix.phoenix.poolslib.model.PoolList
import com.gardatix.phoenix.poolslib.model.PoolStateList

import io.reactivex.Completable
import io.reactivex.Flowable

interface PoolsSource {

    fun pools(): Flowable<PoolList>

    fun poolStates(): Flowable<PoolStateList>

    fun recallPreset(poolId: Int, poolPresetId: String): Completable

    fun setValue(poolId: Int, poolPartId: String, propertyKey: String, value: String): Completable

}
