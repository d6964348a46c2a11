/*
 * Creates a preset group from the given string, always passing 0 as the first argument to
 * MediaPresetSource.createPresetsGroup, and returns its Completable.
 */
package com.gardatix.phoenix.tvguidelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.tvguidelib.source.MediaPresetSource

import io.reactivex.Completable

class CreatePresetGroup(
    private val mediaPresetSource: MediaPresetSource
) : CommandUseCaseWithParam<String> {
    override fun invoke(param: String): Completable =
        mediaPresetSource.createPresetsGroup(0, param)
}
