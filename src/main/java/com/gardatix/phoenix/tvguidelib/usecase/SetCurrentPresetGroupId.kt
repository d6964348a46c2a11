/*
 * Makes a group current by writing the given group id to the current-preset-group property source.
 */
package com.gardatix.phoenix.tvguidelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.tvguidelib.source.CurrentPresetGroupPropertySource

import io.reactivex.Completable

class SetCurrentPresetGroupId(
        private val currentPresetGroupPropertySource: CurrentPresetGroupPropertySource
) : CommandUseCaseWithParam<Int> {
    /**
     * The plain Int parameter is the group id itself.
     */
    operator override fun invoke(param: Int): Completable {
        return currentPresetGroupPropertySource.setGroup(param)
    }
}
