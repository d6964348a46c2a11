/*
 * Fetches channel and airing lists from TvGuideService for a provider, with the subscription key
 * header on every request. Each request is retried once on error. If the retry also fails, the
 * error is logged and turned into an empty completion, so callers get no item rather than an
 * error.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.tvguidelib.model.TvGuideAiringList
import com.gardatix.phoenix.tvguidelib.model.TvGuideChannel
import com.gardatix.phoenix.tvguidelib.network.TvGuideService
import com.gardatix.phoenix.tvguidelib.util.TvGuideServiceInformation

import io.reactivex.Maybe

import kotlin.collections.mapOf

import timber.log.Timber

internal class TvGuideDataSourceImpl(
    private val tvGuideService: TvGuideService,
    tvGuideServiceInformation: TvGuideServiceInformation
) : TvGuideDataSource {

    /**
     * Built once at construction, so the subscription key is read a single time and reused for
     * every request.
     */
    private val headers: Map<String, String> =
        mapOf(
            TvGuideDataSource.SUBSRICPTION_KEY_HEADER to tvGuideServiceInformation.subscriptionKey()
        )

    override fun getChannelList(
        providerId: String,
        channelCount: Int?,
        channelStartValue: Int?
    ): Maybe<List<TvGuideChannel>> {
        Timber.w(
            "TvGuideDataSourceImpl:getChannelList: providerId=$providerId"
                    + " channelCount=$channelCount channelStartValue=$channelStartValue"
        )

        // The optional counts are sent as strings, and a null count or start value is passed on as
        // null.
        return tvGuideService.getChannels(
            providerId,
            headers,
            channelCount?.toString(),
            channelStartValue?.toString()
        ).retry(1)
            .onErrorComplete {
                Timber.w(it, "Channels request for $providerId failed")
                // Returning true completes on every error, so no error reaches the subscriber
                // after the single retry.
                true
            }
    }

    override fun getAiringList(
        providerId: String,
        channelIds: String,
        dateTime: String
    ): Maybe<List<TvGuideAiringList>> {

        // Logs only the length of channelIds rather than the ids themselves.
        Timber.w(
            "TvGuideDataSourceImpl:getAiringList: providerId=$providerId"
                    + " channelIdsLen=${channelIds.length} dateTime=$dateTime"
        )

        return tvGuideService.getAirings(
            providerId,
            headers,
            channelIds,
            dateTime
        ).retry(1)
            .onErrorComplete {
                Timber.w(
                    it,
                    "Airings request for channels $channelIds on provider $providerId failed"
                )
                // Same as for channels: after one retry, any error ends as an empty Maybe.
                true
            }
    }

}
