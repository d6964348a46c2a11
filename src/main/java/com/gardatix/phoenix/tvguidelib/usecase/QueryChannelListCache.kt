/*
 * Returns the channel cache's stream for the given provider. It implements invoke directly rather
 * than building a query through createQuery like the other query classes here.
 */
package com.gardatix.phoenix.tvguidelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.tvguidelib.model.TvGuideChannel
import com.gardatix.phoenix.tvguidelib.source.TvChannelCache
import io.reactivex.Flowable

class QueryChannelListCache(private val tvChannelCache: TvChannelCache) : QueryUseCaseWithParam<QueryChannelListCacheParams, List<TvGuideChannel>> {
    override operator fun invoke(param: QueryChannelListCacheParams): Flowable<List<TvGuideChannel>> {
        return tvChannelCache.getTvChannelCacheList(param.providerId)
    }
}
