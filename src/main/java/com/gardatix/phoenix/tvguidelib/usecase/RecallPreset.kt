/*
 * Recalls a preset by passing the source id and preset id to the media preset source unchanged,
 * and returns that source's own Completable.
 */
package com.gardatix.phoenix.tvguidelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.tvguidelib.source.MediaPresetSource

import io.reactivex.Completable

class RecallPreset(
        private val mediaPresetSource: MediaPresetSource
): CommandUseCaseWithParam<RecallPresetParams> {
    operator override fun invoke(param: RecallPresetParams): Completable =
            mediaPresetSource.recallPreset(param.sourceId, param.presetId)
}
