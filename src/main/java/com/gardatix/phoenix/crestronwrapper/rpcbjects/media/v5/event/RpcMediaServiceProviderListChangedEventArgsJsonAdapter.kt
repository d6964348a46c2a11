/*
 * Converts the provider-list change event to and from JSON with Moshi, and its class name matches
 * the adapter name that the event's generateAdapter flag makes Moshi look for. Reading walks the
 * object once and picks each known key by its index in the options table. It hands each value to a
 * per-field delegate adapter, which is fetched from the Moshi instance at construction, and it
 * skips unknown keys. Writing sends all three keys in a fixed order through the same delegates.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaServiceProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaServiceProviderListChangedEventArgsJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaServiceProviderListChangedEventArgs>() {
    /**
     * The order of these keys fixes the indexes that selectName returns, so the when branches 0, 1
     * and 2 must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AddedOrUpdatedProviders", "RemovedProviders", "SystemRevstamp")

    private val nullableListOfRpcMediaServiceProviderAdapter: JsonAdapter<List<RpcMediaServiceProvider>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RpcMediaServiceProvider::class.java), emptySet(), "addedOrUpdatedProviders")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "removedProviders")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "revstamp")

    override fun fromJson(reader: JsonReader): RpcMediaServiceProviderListChangedEventArgs {
        var addedOrUpdatedProviders: List<RpcMediaServiceProvider>? = null
        var removedProviders: List<String>? = null
        // This is nullable so that a missing key can be told apart, and it falls back to 0 when
        // the key never appears.
        var revstamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    addedOrUpdatedProviders = nullableListOfRpcMediaServiceProviderAdapter.fromJson(reader)
                }
                1 -> {
                    removedProviders = nullableListOfStringAdapter.fromJson(reader)
                }
                2 -> {
                    // An explicit JSON null here is an error, while the two list fields accept
                    // null.
                    revstamp = longAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'revstamp' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // This builds the object with the default revstamp and then copies in the value that was
        // read, so {"SystemRevstamp": 42} gives revstamp 42 and an object without that key gives
        // 0.
        return RpcMediaServiceProviderListChangedEventArgs(
                addedOrUpdatedProviders = addedOrUpdatedProviders,
                removedProviders = removedProviders
        ).copy(revstamp = revstamp ?: 0)
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaServiceProviderListChangedEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("AddedOrUpdatedProviders")
        nullableListOfRpcMediaServiceProviderAdapter.toJson(writer, value.addedOrUpdatedProviders)
        
        writer.name("RemovedProviders")
        nullableListOfStringAdapter.toJson(writer, value.removedProviders)
        
        writer.name("SystemRevstamp")
        longAdapter.toJson(writer, value.revstamp)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RpcMediaServiceProviderListChangedEventArgs)"
    }
}
