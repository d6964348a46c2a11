/*
 * Query use case for one group, selected by id from the shared list.
 */
package com.gardatix.phoenix.mediagrouplib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup

import io.reactivex.Flowable

class QueryMediaGroup(private val queryMediaGroups: QueryMediaGroups) :
    QueryUseCaseWithParam<Int, MediaGroup> {

    /**
     * Emits MediaGroup.EMPTY while no group matches, and emits again only when the selected group
     * changes.
     */
    override operator fun invoke(param: Int): Flowable<MediaGroup> = queryMediaGroups()
        .map { groups -> groups.firstOrNull { group -> group.id == param } ?: MediaGroup.EMPTY }
        .distinctUntilChanged()
}
