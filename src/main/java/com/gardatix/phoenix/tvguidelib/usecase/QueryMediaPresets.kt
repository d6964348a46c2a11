/*
 * Returns the preset source's stream for the group id and providers in the parameters, built
 * through createQuery of the cached-parameter base class.
 */
package com.gardatix.phoenix.tvguidelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.tvguidelib.model.MediaPresetList
import com.gardatix.phoenix.tvguidelib.source.MediaPresetSource
import io.reactivex.Flowable

class QueryMediaPresets(private val mediaPresetsSource: MediaPresetSource) : QueryUseCaseWithCachedParam<QueryPresetsParams, MediaPresetList>() {
    override fun createQuery(param: QueryPresetsParams): Flowable<MediaPresetList> {
        return mediaPresetsSource.presets(param.groupId, param.providers)
    }
}
