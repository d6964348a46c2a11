/*
 * Fetches a page of browse menu items for a source from the repository, starting at index and
 * asking for count items, and returns it as a Flowable for the query use-case interface.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuItem

class QueryBrowseData(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository):
        QueryUseCaseWithParam<QueryBrowseData.Params, List<MenuItem>>{

    override fun invoke(param: Params)=
            mediaPlayerAdapterRepository.getData(param.sourceId, param.index, param.count).toFlowable()

    class Params(
            val sourceId: Int,
            val index: Int,
            val count: Int)
}
