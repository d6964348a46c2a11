/*
 * Selects a browse list item on a media source by passing the source id and item number from
 * Params straight to the repository's select call, and returns that Completable unchanged.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository

import io.reactivex.Completable

class SelectBrowseItem(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository) :
        CommandUseCaseWithParam<SelectBrowseItem.Params> {
    override fun invoke(param: Params): Completable {
        return mediaPlayerAdapterRepository.select(param.sourceId, param.item)
    }

    data class Params(val sourceId: Int, val item: Int)
}
