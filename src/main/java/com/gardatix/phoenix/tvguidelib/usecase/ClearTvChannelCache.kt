/*
 * Use case that forwards to TvChannelCache.clearCache. With TvChannelCacheImpl, the next channel
 * list request then queries again.
 */
package com.gardatix.phoenix.tvguidelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.tvguidelib.source.TvChannelCache

import io.reactivex.Completable

class ClearTvChannelCache(private val tvChannelCache: TvChannelCache) : CommandUseCase {

    override fun invoke(): Completable =
        tvChannelCache.clearCache()
}
