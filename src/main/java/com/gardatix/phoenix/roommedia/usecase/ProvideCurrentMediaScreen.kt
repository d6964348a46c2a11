/*
 * Wraps the media screen source's setter as a command use case: invoking it with a screen type
 * returns the source's Completable for that write, unchanged.
 */
package com.gardatix.phoenix.roommedia.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.phoenixnavigation.model.MediaScreenType
import com.gardatix.phoenix.roommedia.source.MediaScreenSource

import io.reactivex.Completable

class ProvideCurrentMediaScreen(
    private val mediaScreenSource: MediaScreenSource
) : CommandUseCaseWithParam<MediaScreenType> {
    override fun invoke(param: MediaScreenType): Completable = mediaScreenSource.setCurrentSource(param)
}
