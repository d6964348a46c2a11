/*
 * Declares a channel cache: a list is stored through a setter, read back per provider id as a
 * Flowable, and cleared through a Completable.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.tvguidelib.model.TvGuideChannel
import io.reactivex.Completable
import io.reactivex.Flowable

interface TvChannelCache {
	fun setTvChannelCacheList(cache: MutableList<TvGuideChannel>)

	fun getTvChannelCacheList(providerId: String): Flowable<List<TvGuideChannel>>

	fun clearCache(): Completable
}
