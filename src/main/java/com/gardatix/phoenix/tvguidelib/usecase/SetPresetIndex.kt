/*
 * Moves a preset to a target index by forwarding the preset id, the provider id list and the
 * index, in that order, to the media preset source.
 */
package com.gardatix.phoenix.tvguidelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.tvguidelib.source.MediaPresetSource

import io.reactivex.Completable

class SetPresetIndex(
        private val mediaPresetsSource: MediaPresetSource
) : CommandUseCaseWithParam<SetPresetIndexParams> {
    operator override fun invoke(param: SetPresetIndexParams): Completable {
        return mediaPresetsSource.setPresetIndex(
                param.presetId,
                param.setOfProviderIds,
                param.moveToIndex)
    }
}
