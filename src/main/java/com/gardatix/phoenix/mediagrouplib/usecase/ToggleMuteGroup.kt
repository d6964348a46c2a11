/*
 * Toggles mute for one media group by passing the group id straight to the command source and
 * returning its Completable.
 */
package com.gardatix.phoenix.mediagrouplib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediagrouplib.source.MediaGroupCommandSource

import io.reactivex.Completable

class ToggleMuteGroup(
    private val source: MediaGroupCommandSource
) : CommandUseCaseWithParam<Int> {
    override fun invoke(param: Int): Completable {
        return source.toggleMute(param)
    }
}
