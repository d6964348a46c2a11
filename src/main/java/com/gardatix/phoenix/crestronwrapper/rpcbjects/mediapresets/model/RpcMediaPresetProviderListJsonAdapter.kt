/*
 * Reads and writes RpcMediaPresetProviderList as a JSON object with the single key "Providers".
 * The array goes through a List<RpcMediaPresetProvider> adapter that Moshi resolves from the
 * parameterized type, and that adapter decodes each element as a provider object. Unlike the
 * provider adapter, nothing here is required.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class RpcMediaPresetProviderListJsonAdapter(moshi: Moshi) :
    JsonAdapter<RpcMediaPresetProviderList>() {

    companion object {
        const val PROVIDERS = "Providers"
    }

    private val options: JsonReader.Options = JsonReader.Options.of(PROVIDERS)

    /**
     * Types.newParameterizedType keeps the element type, so each array element is decoded as a
     * provider.
     */
    private val nullableListOfRpcMediaPresetProviderAdapter: JsonAdapter<List<RpcMediaPresetProvider>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RpcMediaPresetProvider::class.java
            ),
            emptySet(),
            "providers"
        )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RpcMediaPresetProviderList {
        var providers: List<RpcMediaPresetProvider>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check, so JSON null and a missing key both leave providers
                // null, and a repeated key keeps its last value.
                0 -> providers = nullableListOfRpcMediaPresetProviderAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RpcMediaPresetProviderList(
            providers
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RpcMediaPresetProviderList?) {
        // This adapter refuses a null list object itself; a caller that needs null output wraps it
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name(PROVIDERS)
        nullableListOfRpcMediaPresetProviderAdapter.toJson(writer, value.providers)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RpcMediaPresetProviderList)"
    }
}
