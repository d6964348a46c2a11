/*
 * Use case that passes the new or changed presets straight to MediaPresetSource.addOrUpdatePresets
 * and returns its Completable, with no logic of its own.
 */
package com.gardatix.phoenix.tvguidelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.tvguidelib.source.MediaPresetSource

import io.reactivex.Completable

class AddOrUpdatePreset(
    private val mediaPresetsSource: MediaPresetSource
) : CommandUseCaseWithParam<AddOrUpdatePresetParams> {

    override fun invoke(param: AddOrUpdatePresetParams): Completable =
        mediaPresetsSource.addOrUpdatePresets(param.newOrModifiedPresets)
}
