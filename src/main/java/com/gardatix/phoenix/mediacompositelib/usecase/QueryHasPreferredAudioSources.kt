/*
 * Reports whether a media id has any preferred audio sources, emitting only when that answer flips
 * between true and false.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId

class QueryHasPreferredAudioSources(
    private val queryPreferredAudioSources: QueryPreferredAudioSources
) : QueryUseCaseWithParam<MediaId, Boolean> {
    override fun invoke(param: MediaId) = queryPreferredAudioSources(param)
        .map { it.isNotEmpty() }
        .distinctUntilChanged()
}
