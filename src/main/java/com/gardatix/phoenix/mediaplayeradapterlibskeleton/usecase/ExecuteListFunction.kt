/*
 * Runs the repository command that matches a chosen list function for a source and returns that
 * command's Completable. Params pairs the source id with the function. invoke makes one repository
 * call for each ListFunction value and passes the source id through unchanged.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayerlib.menusource.model.ListFunction

import io.reactivex.Completable

class ExecuteListFunction(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository):
        CommandUseCaseWithParam<ExecuteListFunction.Params>{

    /**
     * This when is used as an expression and has no else branch, so it must cover every
     * ListFunction value. Any new value needs its own branch here.
     */
    override fun invoke(param: Params): Completable = when (param.listFunction) {
        ListFunction.CREATE -> mediaPlayerAdapterRepository.create(param.sourceId)
        ListFunction.PLAY_ALL -> mediaPlayerAdapterRepository.playAll(param.sourceId)
        ListFunction.QUICK_LIST -> mediaPlayerAdapterRepository.quickList(param.sourceId)
        ListFunction.ADVANCED -> mediaPlayerAdapterRepository.advanced(param.sourceId)
        ListFunction.FAVORITES -> mediaPlayerAdapterRepository.favorites(param.sourceId)
        ListFunction.BACK_TO_TOP -> mediaPlayerAdapterRepository.backToTop(param.sourceId)
        ListFunction.BACK -> mediaPlayerAdapterRepository.back(param.sourceId)
    }

    data class Params(
            val sourceId: Int,
            val listFunction: ListFunction)
}
