/*
 * Applies a HardkeyBehaviorType through HardkeyBehaviorSelector rather than through the touchpanel
 * source that most sibling use cases call.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.settingslib.model.HardkeyBehaviorType
import com.gardatix.phoenix.settingslib.source.HardkeyBehaviorSelector

import io.reactivex.Completable

class SetHardkeyBehavior(
    private val hardkeyBehaviorSelector: HardkeyBehaviorSelector
) : CommandUseCaseWithParam<HardkeyBehaviorType> {
    /**
     * The selector's Completable is returned unmodified, so any error it signals reaches whoever
     * subscribes to this use case.
     */
    override fun invoke(param: HardkeyBehaviorType): Completable {
        return hardkeyBehaviorSelector.setCurrentHardkeyBehavior(param)
    }
}
