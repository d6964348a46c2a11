/*
 * Deletes presets by passing the Int list in DeletePresetsParams to
 * MediaPresetSource.deletePresets, and returns that Completable unchanged.
 */
package com.gardatix.phoenix.tvguidelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.tvguidelib.source.MediaPresetSource

import io.reactivex.Completable

class DeletePreset(
    private val mediaPresetsSource: MediaPresetSource
) : CommandUseCaseWithParam<DeletePresetsParams> {

    override fun invoke(param: DeletePresetsParams): Completable =
        mediaPresetsSource.deletePresets(param.presetId)
}
