/*
 * Declares how channel and airing lists are fetched for a provider, each as a Maybe. The companion
 * holds the header name under which the implementation sends the subscription key.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.tvguidelib.model.TvGuideAiringList
import com.gardatix.phoenix.tvguidelib.model.TvGuideChannel

import io.reactivex.Maybe

interface TvGuideDataSource {

    companion object {
        const val SUBSRICPTION_KEY_HEADER = "Ocp-Apim-Subscription-Key"
    }

    fun getChannelList(
        providerId: String,
        channelCount: Int? = null,
        channelStartValue: Int? = null
    ): Maybe<List<TvGuideChannel>>

    fun getAiringList(
        providerId: String,
        channelIds: String,
        dateTime: String
    ): Maybe<List<TvGuideAiringList>>

}
