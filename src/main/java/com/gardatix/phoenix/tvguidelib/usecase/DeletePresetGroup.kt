/*
 * Deletes a preset group by forwarding the given Int to MediaPresetSource.deletePresetGroup and
 * returning the resulting Completable.
 */
package com.gardatix.phoenix.tvguidelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.tvguidelib.source.MediaPresetSource

import io.reactivex.Completable

class DeletePresetGroup(
    private val mediaPresetSource: MediaPresetSource
) : CommandUseCaseWithParam<Int> {
    override fun invoke(param: Int): Completable =
        mediaPresetSource.deletePresetGroup(param)

}
