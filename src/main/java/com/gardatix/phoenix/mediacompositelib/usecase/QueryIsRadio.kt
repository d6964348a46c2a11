/*
 * Emits whether the preferred active audio source for a MediaId is a radio. A source counts as a
 * radio when it supports tuning up or down. createQuery follows the preferred source and, for each
 * distinct source id, looks up that source's supported commands.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryMediaSource
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

import io.reactivex.Flowable

class QueryIsRadio(
        private val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource,
        private val queryMediaSource: QueryMediaSource
) : QueryUseCaseWithCachedParam<MediaId, Boolean>() {

    /**
     * Filtering by source id first means switchMap restarts the source lookup only when a
     * different source becomes preferred, not on every update of the same source.
     */
    override fun createQuery(param: MediaId): Flowable<Boolean> =
            queryPreferredAudioActiveSource.invoke(
                    QueryPreferredAudioActiveSource.Params(param, true)
            )
                    .distinctUntilChanged { it: AdaptedMediaSource -> it.id }
                    .switchMap { mediaSource ->
                        queryMediaSource.invoke(mediaSource.id)
                                .map {
                                    // Either tuner command is enough. A source with only
                                    // TUNER_TUNE_UP gives true, while one with no tuner commands,
                                    // or no commands at all, gives false.
                                    it.supportedCommands.any { command ->
                                        command == MediaSourceCommand.TUNER_TUNE_UP ||
                                                command == MediaSourceCommand.TUNER_TUNE_DOWN
                                    }
                                }
                    }
                    .distinctUntilChanged()
}
