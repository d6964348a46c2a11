/*
 * Query use case that keeps only groups with a non-empty activeSourceIds list.
 */
package com.gardatix.phoenix.mediagrouplib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup

import io.reactivex.Flowable

class QueryMediaGroupsWithActiveSources(queryMediaGroups: QueryMediaGroups) :
    QueryUseCase<List<MediaGroup>> {

    /**
     * Built once per instance. It emits only when the filtered list changes and is shared among
     * all callers of invoke.
     */
    private val groupsWithActiveSources: Flowable<List<MediaGroup>> = queryMediaGroups()
        .map { groups -> groups.filter { group -> group.activeSourceIds.isNotEmpty() } }
        .distinctUntilChanged()
        .shareReplayLatest()

    override fun invoke(): Flowable<List<MediaGroup>> = groupsWithActiveSources
}
