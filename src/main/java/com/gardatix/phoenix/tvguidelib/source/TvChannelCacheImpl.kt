/*
 * Keeps one in-memory channel list and the provider it was fetched for, and answers channel
 * requests from it when it can. getTvChannelCacheList falls back to QueryChannelList and stores
 * the first non-empty result. clearCache empties the list, so the next request queries again.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.tvguidelib.model.TvGuideChannel
import com.gardatix.phoenix.tvguidelib.usecase.QueryChannelList
import com.gardatix.phoenix.tvguidelib.usecase.QueryChannelListParams

import io.reactivex.Completable
import io.reactivex.Flowable

internal class TvChannelCacheImpl(val queryChannelList: QueryChannelList) : TvChannelCache {

    private var tvChannelCache: MutableList<TvGuideChannel>? = mutableListOf()

    private var tvChannelCacheProviderId: String? = null

    /**
     * Deferred so that each subscription reads tvChannelCache at that moment, not the value held
     * at construction.
     */
    private val tvChannelCacheFlowable: Flowable<List<TvGuideChannel>> =
        Flowable.defer {
            Flowable.just(tvChannelCache)
        }

    // Serves the cached list if it is not empty and was fetched for this provider, otherwise queries the channel list and caches the result
    override fun getTvChannelCacheList(providerId: String): Flowable<List<TvGuideChannel>> =
        Flowable.concat(
            tvChannelCacheFlowable.filter { tvChannelCacheProviderId == null || tvChannelCacheProviderId == providerId },
            queryChannelList(QueryChannelListParams(providerId))
        ).filter { it.isNotEmpty() }
            .firstElement()
            .toFlowable()
            .doOnNext {
                // Stores a new list, so a later clearCache empties the cache without changing the
                // list already emitted.
                setTvChannelCacheList(it.toMutableList())
                tvChannelCacheProviderId = providerId
            }
            .shareReplayLatest()

    override fun setTvChannelCacheList(cache: MutableList<TvGuideChannel>) {
        tvChannelCache = cache
    }

    override fun clearCache(): Completable =
        Completable.fromAction {
            // The provider id is kept, but the empty list is filtered out in
            // getTvChannelCacheList, so the next call reaches QueryChannelList.
            tvChannelCache?.clear()
        }
}
