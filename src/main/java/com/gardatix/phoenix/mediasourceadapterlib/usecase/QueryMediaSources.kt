/*
 * Exposes the repository's media source list as one stream built once at construction, so every
 * invoke call returns the same Flowable instance.
 */
package com.gardatix.phoenix.mediasourceadapterlib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.repo.MediaSourceAdapterRepository

import io.reactivex.Flowable

class QueryMediaSources
(
    private val repo: MediaSourceAdapterRepository
)
    :
    QueryUseCase<List<AdaptedMediaSource>>
{
    // Consecutive equal lists are dropped before the stream goes through shareReplayLatest, so
    // subscribers see only changed lists.
    private val sources: Flowable<List<AdaptedMediaSource>> =
            repo.run {
                sources()
                    .distinctUntilChanged()
                    .shareReplayLatest()
            }

    override operator fun invoke ()
    :
        Flowable<List<AdaptedMediaSource>>
=
        sources
}
