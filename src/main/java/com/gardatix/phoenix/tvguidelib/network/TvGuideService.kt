/*
 * Declares two Retrofit GET calls that return RxJava Maybe lists. providerId fills the path, and
 * the headers map is sent with each call.
 */
package com.gardatix.phoenix.tvguidelib.network

import com.gardatix.phoenix.tvguidelib.model.TvGuideAiringList
import com.gardatix.phoenix.tvguidelib.model.TvGuideChannel

import io.reactivex.Maybe

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query

interface TvGuideService {
    /**
     * count and from are nullable, and Retrofit leaves a null query value out of the URL.
     */
    @GET("providers/{providerId}/channels")
    fun getChannels(
        @Path("providerId") providerId: String,
        @HeaderMap headers: @JvmSuppressWildcards Map<String, String>,
        @Query("count") count: String?,
        @Query("from") from: String?
    ): Maybe<List<TvGuideChannel>>

    @GET("provider/{providerId}/schedule")
    fun getAirings(
        @Path("providerId") providerId: String,
        @HeaderMap headers: @JvmSuppressWildcards Map<String, String>,
        @Query("channels") channels: String,
        @Query("datetime") dateTime: String
    ): Maybe<List<TvGuideAiringList>>
}
