/*
 * Converts RpcMediaSourceListChangedEventArgs to and from a JSON object with the keys "changes"
 * and "timestamp" using Moshi. The two field adapters come from the Moshi instance passed to the
 * constructor and are shared by both directions. fromJson streams the object key by key and builds
 * the result only after endObject. The JSON key "changes" maps to the property sourceChanges, and
 * "timestamp" maps to itself.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcChangeTypes
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

// Generated code from Moshi Kotlin codegen.
class RpcMediaSourceListChangedEventArgsJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaSourceListChangedEventArgs>() {
    /**
     * The order of these names sets the indexes that selectName returns, so 0 is "changes" and 1
     * is "timestamp" in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("changes", "timestamp")

    private val nullableMapOfRpcChangeTypesListOfRpcMediaSmartObjectSourceAdapter:
            JsonAdapter<Map<RpcChangeTypes, List<RpcMediaSmartObjectSource>?>?> = moshi.adapter<Map<RpcChangeTypes,
            List<RpcMediaSmartObjectSource>?>?>(Types.newParameterizedType(MutableMap::class.java,
            RpcChangeTypes::class.java, Types.newParameterizedType(MutableList::class.java,
            RpcMediaSmartObjectSource::class.java)), emptySet(), "sourceChanges")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "timestamp")

    override fun fromJson(reader: JsonReader): RpcMediaSourceListChangedEventArgs {
        var sourceChanges: Map<RpcChangeTypes, List<RpcMediaSmartObjectSource>?>? = null
        var timestamp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, and those keys are skipped whole.
            when (reader.selectName(options)) {
                0 -> sourceChanges =
                        nullableMapOfRpcChangeTypesListOfRpcMediaSmartObjectSourceAdapter.fromJson(reader)
                // A timestamp given as JSON null fails here, with the reader path in the message.
                1 -> timestamp = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'timestamp' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "changes" is absent, sourceChanges stays null, but an absent "timestamp" throws here.
        return RpcMediaSourceListChangedEventArgs(
                sourceChanges = sourceChanges,
                timestamp = timestamp ?: throw JsonDataException(
                        "Required property 'timestamp' missing at " + reader.path)
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaSourceListChangedEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are written every time, in the same order that options lists them.
        writer.name("changes")
        nullableMapOfRpcChangeTypesListOfRpcMediaSmartObjectSourceAdapter.toJson(writer,
                value.sourceChanges)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "RpcMediaSourceListChangedEventArgs)"
}
