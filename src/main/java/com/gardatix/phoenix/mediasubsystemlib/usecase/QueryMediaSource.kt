package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSource
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Flowable

class QueryMediaSource(private val mediaSubsystemSource: MediaSubsystemSource): QueryUseCaseWithParam<Int, MediaSource> {
    /**
     * Follows one media source by id. startWith makes MediaSource.EMPTY the first emission at
     * once, before sources() emits anything. If the first real list also lacks the id,
     * distinctUntilChanged suppresses the repeated EMPTY.
     */
    override operator fun invoke(param: Int): Flowable<MediaSource> =
            mediaSubsystemSource.sources()
                    .startWith(listOf<MediaSource>())
                    .map { list -> list.firstOrNull { it.id == param } ?: MediaSource.EMPTY }
                    .distinctUntilChanged()
}
