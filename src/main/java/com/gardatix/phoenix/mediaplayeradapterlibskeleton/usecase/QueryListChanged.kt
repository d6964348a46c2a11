/*
 * Pairs each list-change notice for a player with the menu items it covers, fetched from the
 * repository using the notice's item and count.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayerlib.menusource.model.ListChanged
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuItem
import io.reactivex.Flowable

class QueryListChanged(private val menuPlayerAdapterRepository: MediaPlayerAdapterRepository) :
    QueryUseCaseWithParam<Int, QueryListChanged.Result> {
    override fun invoke(param: Int): Flowable<Result> {
        // switchMapSingle drops a pending fetch when a newer notice arrives, so only the latest
        // change yields a Result; a failed fetch gives an empty item list instead of ending the
        // stream.
        return menuPlayerAdapterRepository.listChanged(param)
                .switchMapSingle { listChanged ->
                    menuPlayerAdapterRepository.getData(param, listChanged.item, listChanged.count)
                            .onErrorReturnItem(emptyList())
                            .map { Result(listChanged, it) }
                }
    }

    data class Result(val listChanged: ListChanged, val items: List<MenuItem>)
}
