/*
 * Polls a TV guide source for a provider's channel airings and emits a growing combined list. An
 * interval timer, led by one immediate tick, starts each refresh, and a new tick cancels any
 * refresh still running. Every refresh after the first waits a random delay of up to two minutes
 * before it requests the channels chunk by chunk.
 */
package com.gardatix.phoenix.tvguidelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.tvguidelib.model.TvGuideAiringList
import com.gardatix.phoenix.tvguidelib.source.TvGuideDataSource
import io.reactivex.Flowable
import io.reactivex.Single
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

private const val CHANNEL_CHUNK_SIZE = 10

/**
 * Placeholder tick that triggers the first query right away
 */
private const val INITIAL_REFRESH_EVENT = 1000L

/**
 * Maximum random delay in seconds before a refresh request is made to the Web Service
 */
private const val MAX_QUERY_OFFSET_SECONDS = 120

class QueryAiringList(
    private val tvGuideDataSource: TvGuideDataSource
) : QueryUseCaseWithCachedParam<QueryAiringListParams, List<TvGuideAiringList>>() {
    private val programStartEndDateFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'"

    private val dateFormat = SimpleDateFormat(programStartEndDateFormat).apply { timeZone = TimeZone.getTimeZone("UTC") }

    override fun createQuery(param: QueryAiringListParams): Flowable<List<TvGuideAiringList>> {
        // Example: 25 ids become three comma-joined strings of 10, 10 and 5 ids, which means one
        // request for each string.
        val channelIdStrings = param.channelIds.chunked(CHANNEL_CHUNK_SIZE).map { it.joinToString(",") }
        var isFirstRun = true

        // Subscribers first get an empty list; with no channel ids, no other list follows it.
        return Flowable.interval(param.initialRefreshTime, param.refreshTime, TimeUnit.MINUTES)
            .startWith(INITIAL_REFRESH_EVENT)
            .switchMap {
                (if (isFirstRun) Single.just(INITIAL_REFRESH_EVENT) else Single.timer(ceil(Math.random() * MAX_QUERY_OFFSET_SECONDS).toLong(), TimeUnit.SECONDS))
                    .toFlowable()
                    .flatMap {
                        // All subscribers of this query share this flag, so only the very first
                        // refresh skips the random delay.
                        isFirstRun = false

                        // concatMapEager keeps the results in chunk order, and scan emits running
                        // totals: first chunk one, then chunks one and two, and so on.
                        Flowable.fromIterable(channelIdStrings)
                            .concatMapEager { channelIdListString ->
                                Timber.i("Tv Guide request for channels $channelIdListString on provider ${param.providerId}")

                                tvGuideDataSource.getAiringList(param.providerId, channelIdListString, Date().toISO8601UTC())
                                    .toFlowable()
                            }.scan { oldValue, newValue -> oldValue + newValue }
                    }
            }
            .startWith(emptyList<TvGuideAiringList>())
    }

    /**
     * SimpleDateFormat isn't thread-safe, so calls on the shared instance are serialized.
     */
    private fun Date.toISO8601UTC(): String = synchronized(dateFormat) { dateFormat.format(this) }
}
