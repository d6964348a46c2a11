/*
 * Exposes the hardkey behaviour as a Flowable of HardkeyBehaviorType and changes it through a
 * Completable.
 */
package com.gardatix.phoenix.settingslib.source

import com.gardatix.phoenix.settingslib.model.HardkeyBehaviorType

import io.reactivex.Completable
import io.reactivex.Flowable

interface HardkeyBehaviorSelector {
    val currentHardkeyBehavior: Flowable<HardkeyBehaviorType>
    fun setCurrentHardkeyBehavior(hardkeyBehaviorType: HardkeyBehaviorType): Completable
}
