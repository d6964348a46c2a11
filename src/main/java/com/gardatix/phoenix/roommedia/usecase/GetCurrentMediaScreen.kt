/*
 * Exposes the media screen source's current-screen stream as a query use case, returning that same
 * Flowable so subscribers receive its emissions directly.
 */
package com.gardatix.phoenix.roommedia.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.phoenixnavigation.model.MediaScreenType
import com.gardatix.phoenix.roommedia.source.MediaScreenSource

import io.reactivex.Flowable

class GetCurrentMediaScreen(
    private val mediaScreenSource: MediaScreenSource
) : QueryUseCase<MediaScreenType> {
    override fun invoke(): Flowable<MediaScreenType> = mediaScreenSource.currentSource
}
