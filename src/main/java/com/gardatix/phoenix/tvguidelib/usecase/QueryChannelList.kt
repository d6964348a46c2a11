/*
 * Fetches a provider's channel list once. Merging it with a never-ending source keeps the stream
 * open after that single result, so it never completes, though a fetch error still ends it.
 */
package com.gardatix.phoenix.tvguidelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.tvguidelib.model.TvGuideChannel
import com.gardatix.phoenix.tvguidelib.source.TvGuideDataSource
import io.reactivex.Flowable

class QueryChannelList(private val tvGuideDataSource: TvGuideDataSource) : QueryUseCaseWithCachedParam<QueryChannelListParams, List<TvGuideChannel>>() {
    override fun createQuery(param: QueryChannelListParams): Flowable<List<TvGuideChannel>> {
        return Flowable.merge(Flowable.never(), tvGuideDataSource.getChannelList(param.providerId, 0, 0).toFlowable())
    }
}
