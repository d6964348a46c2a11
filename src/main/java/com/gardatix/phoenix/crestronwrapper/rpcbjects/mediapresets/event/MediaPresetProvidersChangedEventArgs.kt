/*
 * Holds the payload of a preset provider change event, with nullable lists of removed provider ids
 * and added or updated providers. @Json maps each field to its capitalised JSON key, and Moshi
 * generates the adapter.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetProvider
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaPresetProvidersChangedEventArgs(
    @Json(name = "RemovedPresetProviderIds")
    val removedPresetProviderIds: List<String>?,

    @Json(name = "AddedOrUpdatedPresetProviders")
    val addedOrUpdatedPresetProviders: List<RpcMediaPresetProvider>?
)
