/*
 * Starts holding a list item on a source by forwarding the source id and item index from Params to
 * the repository's startHoldingListItem and returning its Completable.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository

import io.reactivex.Completable

class StartHoldingMenuItem(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository) :
    CommandUseCaseWithParam<StartHoldingMenuItem.Params> {

    override fun invoke(param: Params): Completable =
        mediaPlayerAdapterRepository.startHoldingListItem(param.sourceId, param.itemIndex)

    data class Params(val sourceId: Int, val itemIndex: Int)
}
