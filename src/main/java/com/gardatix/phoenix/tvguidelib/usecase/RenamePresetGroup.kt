/*
 * Renames a preset group by forwarding the group id and new name, unchecked, to the media preset
 * source and returning its Completable.
 */
package com.gardatix.phoenix.tvguidelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.tvguidelib.source.MediaPresetSource

import io.reactivex.Completable

class RenamePresetGroup(
    private val mediaPresetSource: MediaPresetSource
) : CommandUseCaseWithParam<RenamePresetParams> {
    operator override fun invoke(param: RenamePresetParams): Completable =
        mediaPresetSource.setPresetGroupName(param.groupId, param.newName)
}
