/*
 * Carries one change to the media service provider list: providers that were added or updated, the
 * providers that were removed, and a system revision stamp, each bound to its JSON key.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaServiceProvider
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaServiceProviderListChangedEventArgs(
        @Json(name = "AddedOrUpdatedProviders")
        val addedOrUpdatedProviders: List<RpcMediaServiceProvider>?,
        @Json(name = "RemovedProviders")
        val removedProviders: List<String>?,
        @Json(name = "SystemRevstamp")
        val revstamp: Long = 0
)
