/*
 * Wraps the "Providers" array of a JSON object; the list is nullable, so an absent or null array
 * yields null instead of an error.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaPresetProviderList(
    @Json(name = PROVIDERS) val providers: List<RpcMediaPresetProvider>?
) {
    companion object {
        const val PROVIDERS = "Providers"
    }
}
